/*
 * FlowLayout's attribute array and indices, re-exposed from R.styleable for the layout and its
 * layout params.
 */
package unnamed;

import org.valrito.noormags.R;

/** Styleables of FlowLayout. */
public class Styleable {
    /**
     * Passed to obtainStyledAttributes; the index constants below then read entries from the
     * returned TypedArray.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_horizontalSpacing = R.styleable.FlowLayout_horizontalSpacing;
    public static final int FlowLayout_verticalSpacing = R.styleable.FlowLayout_verticalSpacing;
    public static final int FlowLayout_direction = R.styleable.FlowLayout_direction;
    public static final int[] FlowLayout_LayoutParams = R.styleable.FlowLayout_LayoutParams;
    public static final int FlowLayout_LayoutParams_spacing = R.styleable.FlowLayout_LayoutParams_spacing;
}
