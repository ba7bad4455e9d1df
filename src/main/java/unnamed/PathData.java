/*
 * Keeps a Path together with a PathMeasure built from it once, so callers can read lengths and
 * points along the path; forceClosed decides whether the measure treats the path as closed.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

/** A path with its measure, for reading points along it. */
public class PathData {
    private final Path path;
    private final PathMeasure pathMeasure;

    public PathData(Path path, boolean forceClosed) {
        this.path = path;
        // The measure is made here and never rebuilt, so later calls read the path as it stood at
        // construction.
        this.pathMeasure = new PathMeasure(path, forceClosed);
    }

    public static PathData create(Path path, boolean forceClosed) {
        return new PathData(path, forceClosed);
    }

    public Path getPath() {
        return path;
    }

    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }
}
