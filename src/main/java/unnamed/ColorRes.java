/*
 * Each constant is a color resource id, not an ARGB value; resolve it through
 * ContextCompat.getColor or the resources before drawing.
 */
package unnamed;

import org.valrito.noormags.R;

/** Color resources of the custom widgets. */
public class ColorRes {
    public static final int colorOn = R.color.anim_button_on;
    public static final int colorOff = R.color.anim_button_off;
    public static final int colorDefault = R.color.cpb_default_color;
    public static final int colorSubtitle = R.color.toolbar_subtitle;
}
