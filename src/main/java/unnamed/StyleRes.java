/*
 * The attribute id of the circular progress bar's style.
 */
package unnamed;

import org.valrito.noormags.R;

/** Style attributes of the custom widgets. */
public class StyleRes {
    public static final int circularProgressBarStyle = R.attr.cpbStyle;
}
