package util;

import javax.swing.JFrame;

/**
 * This class represents the dimensions of a graphic object.
 */
public class WinSurface {

	/**
	 * <code>min</code> holds the upper-left corner and <code>max</code> the
	 * lower-right corner of the surface.
	 */
	public Coordinates min;
	/**
	 * Width and height are always derived as max minus min.
	 */
	public Coordinates max;

	/**
	 * Constructor.
	 * 
	 * @param x
	 *            Start position in the x axis
	 * @param y
	 *            Start position in the y axis
	 * @param maxX
	 *            End position in the x axis
	 * @param maxY
	 *            End position in the y axis
	 */
	public WinSurface(int x, int y, int maxX, int maxY) {
		this.min = new Coordinates(x, y);
		this.max = new Coordinates(maxX, maxY);
	}

	/**
	 * Constructor.
	 * 
	 * @param width
	 *            Width value
	 * @param height
	 *            Height value
	 */
	public WinSurface(int width, int height) {
		// A surface of the given size anchored at the origin, ready to be centered.
		this.min = new Coordinates(0, 0);
		this.max = new Coordinates(width, height);
	}

	/**
	 * Constructor.
	 * 
	 * @param minPoint
	 *            Minimum point
	 * @param maxPoint
	 *            Maximum point
	 */
	public WinSurface(Coordinates minPoint, Coordinates maxPoint) {
		this.min = minPoint.clone();
		this.max = maxPoint.clone();
	}

	/**
	 * Constructor. Generate a WinSurface with a point and width and height
	 * values.
	 * 
	 * @param c
	 *            Position (point)
	 * @param width
	 *            World width value
	 * @param height
	 *            World height value
	 */
	public WinSurface(Coordinates c, int width, int height) {
		this.min = c.clone();
		this.max = c.add(width, height);
	}

	/**
	 * Constructor.
	 */
	public WinSurface() {
		this.min = new Coordinates();
		this.max = new Coordinates();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param frame
	 *            Window frame
	 * 
	 */
	public WinSurface(JFrame frame) {
		this.min = new Coordinates(frame.getX(), frame.getY());
		this.max = new Coordinates(min.x + frame.getWidth(), min.y + frame.getHeight());
	}

	/**
	 * Centers the surface with width and height received parameters.
	 * 
	 * @param width
	 *            Width value
	 * @param height
	 *            Height value
	 * 
	 * @return Coordinates of the centered surface.
	 */
	public WinSurface center(int width, int height) {
		// Gets the real size
		Coordinates rs = max.sub(min);

		// Calculates the subsurface
		Coordinates c = rs.sub(width, height);
		// The offset is half the leftover space, counted from min, and the shift floors odd
		// leftovers. For a 1920x1080 surface at the origin and a 565x390 size, the result spans
		// (677,345) to (1242,735).
		Coordinates nwmin = min.add(c.x >> 1, c.y >> 1);
		Coordinates nw = nwmin.add(width, height);

		return new WinSurface(nwmin, nw);
	}

	/**
	 * This function panned the winsurface incrementing the position values by a
	 * specified amount.
	 * 
	 * @param x
	 *            X position value.
	 * @param y
	 *            Y position value.
	 */
	public void increment(int x, int y) {
		// Both corners move by the same amount, so width and height are unchanged.
		min.x += x;
		max.x += x;
		min.y += y;
		max.y += y;
	}

	/**
	 * This function panned the winsurface decrementing the position values by a
	 * specified quantity.
	 * 
	 * @param x
	 *            X position value.
	 * @param y
	 *            Y position value.
	 */
	public void decrement(int x, int y) {
		min.x -= x;
		max.x -= x;
		min.y -= y;
		max.y -= y;
	}

	/**
	 * Adjusts this surface so that it lies within the limits of a specified
	 * surface: if the width/height is larger than the specified surface (minus
	 * the borders) it is reduced, and if the surface goes beyond the limits it
	 * is moved to place it inside the specified surface.
	 * 
	 * @param ws
	 *            Bounding surface.
	 * 
	 * @param border
	 *            Left, right, top and bottom border in pixels.
	 */
	public void adjustAtBounds(WinSurface ws, int border) {
		// Width/Height of the specified winsurface is small?
		if (width() > ws.width() - (border * 2))
			setWidth(ws.width() - (border * 2));

		if (height() > ws.height() - (border * 2))
			setHeight(ws.height() - (border * 2));

		// Shrinking happens first and keeps min fixed, so the moves below place a surface that
		// fits. The moves read the unmoved corners and write into a copy.
		WinSurface nws = new WinSurface();
		nws.min = min.clone();
		nws.max = max.clone();

		// Upper left border?
		if (min.x < ws.min.x + border) {
			// With border 8 and a bounding min.x of 0, a 565-wide surface at min.x -50 moves to
			// 8..573.
			nws.min.x = ws.min.x + border;
			nws.max.x = max.x - min.x + ws.min.x + border;
		}

		if (min.y < ws.min.y + border) {
			nws.min.y = ws.min.y + border;
			nws.max.y = max.y - min.y + ws.min.y + border;
		}

		// Bottom right border?
		if (max.x > ws.max.x - border) {
			// The right and bottom checks run after the left and top ones, so when both apply on
			// an axis they decide the result.
			nws.max.x = ws.max.x - border;
			nws.min.x = min.x - max.x + ws.max.x - border;
		}

		if (max.y > ws.max.y - border) {
			nws.max.y = ws.max.y - border;
			nws.min.y = min.y - max.y + ws.max.y - border;
		}

		min = nws.min.clone();
		max = nws.max.clone();
	}

	/**
	 * Set width
	 * 
	 * @param width
	 *            Width value
	 */
	public void setWidth(int width) {
		// min stays fixed and only max moves.
		max.x = min.x + width;
	}

	/**
	 * Set height
	 * 
	 * @param height
	 *            Height value
	 */
	public void setHeight(int height) {
		max.y = min.y + height;
	}

	/**
	 * Centers this WinSurface in the WinSurface specified.
	 * 
	 * @param ws
	 *            WinSurface specified.
	 * 
	 * @return Coordinates of the centered surface.
	 */
	public WinSurface center(WinSurface ws) {
		// Calculates the subsurface
		WinSurface nws = new WinSurface();

		// Each new edge is the midpoint of ws plus or minus half this width. For ws 0..1920 and
		// width 565 that gives 677..1242. The result is a new surface and this one is left
		// unchanged.
		nws.min.x = (ws.min.x + ws.max.x - max.x + min.x) / 2;
		nws.max.x = (ws.min.x + ws.max.x + max.x - min.x) / 2;
		nws.min.y = (ws.min.y + ws.max.y - max.y + min.y) / 2;
		nws.max.y = (ws.min.y + ws.max.y + max.y - min.y) / 2;

		return nws;
	}

	/**
	 * Gets the width.
	 * 
	 * @return Width value.
	 */
	public int width() {
		return max.x - min.x;
	}

	/**
	 * Gets the height.
	 * 
	 * @return Height value.
	 */
	public int height() {
		return max.y - min.y;
	}
}
