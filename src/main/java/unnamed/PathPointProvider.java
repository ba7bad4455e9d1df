/*
 * PathPointProvider builds its path from createPath() on first use and answers length and point
 * queries through that path's PathMeasure. If createPath() returns null, it is called again on
 * each query, the length is 0, and getPointAt returns the reused point unchanged.
 */
package unnamed;

public abstract class PathPointProvider implements PathSource
{
    public float[] coordinates;
    public PathPoint position;
    private PathData pathInfo;

    /** The path of createPath(), built on first use. */
    public PathData getPathInfo() {
        if (this.pathInfo == null) {
            this.pathInfo = createPath();
        }
        return this.pathInfo;
    }

    /**
     * Returns the same PathPoint object on every call, so a caller must copy x and y before the
     * next query overwrites them.
     */
    public PathPoint getPointAt(final float n) {
        if (this.position == null) {
            this.position = new PathPoint();
        }
        if (this.coordinates == null) {
            this.coordinates = new float[2];
        }
        if (this.getPathInfo() != null) {
            this.getPathInfo().getPathMeasure().getPosTan(n, this.coordinates, null);
            this.position.x = this.coordinates[0];
            this.position.y = this.coordinates[1];
        }
        return this.position;
    }

    public float getPathLength() {
        if (this.getPathInfo() != null) {
            return this.getPathInfo().getPathMeasure().getLength();
        }
        return 0.0f;
    }

    public float getStartOffset() {
        return 0.0f;
    }
}
