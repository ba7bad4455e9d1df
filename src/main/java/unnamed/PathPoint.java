/*
 * Mutable x and y of one point read off a path.
 */
package unnamed;

/** A point on a PathData. */
public class PathPoint {
    public float x;
    public float y;
}
