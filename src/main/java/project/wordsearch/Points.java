/*
 * Mutable integer x and y pair with field-by-field equality tests; the default is (0,0).
 */
package project.wordsearch;

class Points
{
	public int x;
	public int y;
	Points()
	{
		this.x = 0;
		this.y = 0;
	}

	Points(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	boolean equal(Points rhs)
	{
		return x == rhs.x && y == rhs.y;
	}

	boolean not_equal(Points rhs)
	{
		return x != rhs.x || y != rhs.y;
	}
}
