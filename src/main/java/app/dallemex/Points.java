/*
 * Mutable integer grid coordinate with field-by-field equality tests, defaulting to the origin.
 */
package app.dallemex;

class Points {
    public int x, y;

    Points() { x = y = 0; }
    Points(int newX, int newY) { x = newX; y = newY; }

    boolean equal(Points rhs) { return x == rhs.x && y == rhs.y; }
    boolean not_equal(Points rhs) { return x != rhs.x || y != rhs.y; }
}
