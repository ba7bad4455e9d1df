/*
 * Holds a resource id, not a color value; resolve it through a Context before drawing.
 */
package unnamed;

import org.valrito.noormags.R;

/** Color resources used by the item views. */
public class ColorIds {
    public static final int highlight = R.color.highlight;
}
