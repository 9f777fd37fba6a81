package util;

/**
 * This class represents a point in the screen, used as a corner of a WinSurface.
 */
public class Coordinates {

	/**
	 * Position in the x axis.
	 */
	public int x;
	/**
	 * Position in the y axis.
	 */
	public int y;

	/**
	 * Constructor. The point starts at the origin.
	 */
	public Coordinates() {
		this(0, 0);
	}

	/**
	 * Constructor.
	 * 
	 * @param x
	 *            Position in the x axis
	 * @param y
	 *            Position in the y axis
	 */
	public Coordinates(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the point.
	 * 
	 * @return A new point with the same position.
	 */
	@Override
	public Coordinates clone() {
		return new Coordinates(x, y);
	}

	/**
	 * Adds a displacement to this point, leaving it unchanged.
	 * 
	 * @param x
	 *            X displacement.
	 * @param y
	 *            Y displacement.
	 * @return The displaced point.
	 */
	public Coordinates add(int x, int y) {
		return new Coordinates(this.x + x, this.y + y);
	}

	/**
	 * Subtracts a displacement from this point, leaving it unchanged.
	 * 
	 * @param x
	 *            X displacement.
	 * @param y
	 *            Y displacement.
	 * @return The displaced point.
	 */
	public Coordinates sub(int x, int y) {
		return new Coordinates(this.x - x, this.y - y);
	}

	/**
	 * Subtracts a point from this one, leaving it unchanged; corner max minus corner min gives
	 * the size.
	 * 
	 * @param c
	 *            Point to subtract.
	 * @return The difference.
	 */
	public Coordinates sub(Coordinates c) {
		return sub(c.x, c.y);
	}
}
