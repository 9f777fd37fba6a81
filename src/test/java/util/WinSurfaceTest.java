/*
 * Pins down the geometry of WinSurface against a 1000 by 800 screen. It covers centring one
 * surface over another, and pulling a surface inside bounds with an 8-pixel margin, either by
 * moving it or by shrinking it.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The placement rules the main window and the dialogs rest on. */
class WinSurfaceTest {
	private final WinSurface screen = new WinSurface(0, 0, 1000, 800);

	private static void assertSurface(int x, int y, int maxX, int maxY, WinSurface ws) {
		// Comparing a single string shows all four coordinates in a failure message.
		assertEquals(x + "," + y + " " + maxX + "," + maxY,
				ws.min.x + "," + ws.min.y + " " + ws.max.x + "," + ws.max.y);
	}

	@Test
	void centerPlacesTheSurfaceOverTheMiddleOfAnother() {
		WinSurface parent = new WinSurface(100, 50, 500, 350);
		WinSurface win = new WinSurface(200, 100);

		// The parent's centre is (300,200), so a 200 by 100 surface centred there spans 200 to 400
		// by 150 to 250, while win itself stays at the origin.
		assertSurface(200, 150, 400, 250, win.center(parent));
		assertSurface(0, 0, 200, 100, win);
		assertSurface(200, 150, 400, 250, parent.center(200, 100));
	}

	@Test
	void adjustAtBoundsMovesASurfacePastTheLeftAndTopInside() {
		WinSurface win = new WinSurface(-50, -20, 150, 80);
		win.adjustAtBounds(screen, 8);
		assertSurface(8, 8, 208, 108, win);
	}

	@Test
	void adjustAtBoundsMovesASurfacePastTheRightAndBottomInside() {
		WinSurface win = new WinSurface(900, 750, 1100, 850);
		win.adjustAtBounds(screen, 8);
		// The right edge of 1100 comes back to 1000 minus 8, which is 992, so the 200-wide surface
		// starts at 792.
		assertSurface(792, 692, 992, 792, win);
	}

	@Test
	void adjustAtBoundsShrinksASurfaceLargerThanTheBounds() {
		WinSurface win = new WinSurface(1200, 900).center(screen);
		win.adjustAtBounds(screen, 8);
		// The surface is too large on both axes, so it is cut to the screen less 8 pixels on each
		// side.
		assertSurface(8, 8, 992, 792, win);
	}
}
