package util;

import java.awt.Dimension;
import java.awt.Toolkit;

public final class WinSurfaceUtil {

	/**
	 * Gets a WinSurface representing the screen surface.
	 * 
	 * @return Screen surface.
	 */
	public static final WinSurface getScreenSurface() {
		// Full screen size from the default toolkit, anchored at (0,0), with taskbar areas
		// included.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dimension = toolkit.getScreenSize();

		WinSurface screenSurface = new WinSurface(dimension.width,
				dimension.height);

		return screenSurface;
	}
}
