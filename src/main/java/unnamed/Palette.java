/*
 * Keeps its own copy of the colours and ranks them by straight-line RGB distance to a target on
 * every query.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A fixed set of colours that answers which of them lie nearest to a given colour (by distance in
 * RGB space).
 */
public class Palette<T extends Palette.RgbColor> {
    public final List<T> colors;

    public Palette(List<T> colors) {
        // Copied so later changes to the caller's list don't alter the palette.
        this.colors = new ArrayList<>(colors);
    }

    /**
     * The k colours nearest to target, nearest first; fewer when the palette is smaller.
     */
    public Collection<T> findNearest(int k, RgbColor target) {
        List<T> sorted = new ArrayList<>(colors);
        // Sorts a fresh copy on each call, and the sort is stable, so equally distant colours keep
        // palette order; for example, with target black, (1,1,1) at about 1.73 comes before
        // (3,4,0) at 5.
        Collections.sort(sorted, (a, b) -> Double.compare(a.distanceTo(target), b.distanceTo(target)));
        // A negative k makes subList throw; the result is a view of the sorted copy.
        return sorted.subList(0, Math.min(k, sorted.size()));
    }

    public static class RgbColor {
        public final double red;
        public final double green;
        public final double blue;

        public RgbColor(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public double getRed() {
            return red;
        }

        public double getGreen() {
            return green;
        }

        public double getBlue() {
            return blue;
        }

        public double distanceTo(RgbColor other) {
            double dr = red - other.red;
            double dg = green - other.green;
            double db = blue - other.blue;
            return Math.sqrt(dr * dr + dg * dg + db * db);
        }
    }
}
