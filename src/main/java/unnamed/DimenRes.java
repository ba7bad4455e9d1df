/*
 * Gathers three dimension resource ids under short names, so widget code refers to them in one
 * place.
 */
package unnamed;

import org.valrito.noormags.R;

/** Dimension resources of the custom widgets. */
public class DimenRes {
    public static final int defaultStrokeWidth = R.dimen.cpb_default_stroke_width;
    public static final int paddingHorizontal = R.dimen.color_button_padding_horizontal;
    public static final int paddingVertical = R.dimen.color_button_padding_vertical;
}
