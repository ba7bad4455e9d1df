/*
 * Attribute id tables and index constants for reading styled XML attributes of custom views.
 */
package unnamed;

import org.valrito.noormags.R;

public final class StyleableAttrs {

    /**
     * Order matters here. indexB to indexE (10 to 13) select the 11th to 14th ids, so inserting or
     * reordering entries shifts what those constants select.
     */
    public static final int[] ATTRS = {
            16843033,
            16843062,
            16843063,
            16843065,
            16843069,
            16843105,
            16843106,
            16843107,
            16843108,
            16843173,
            2130968805,
            2130968806,
            2130968807,
            2130968808,
            2130969114,
            2130969115,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121
    };
    public static final int indexB = 10;
    public static final int indexC = 11;
    public static final int indexD = 12;
    public static final int indexE = 13;

    /**
     * Aliases to generated R.styleable arrays and indexes. Go by the right-hand constant, not the
     * field name: circularMinSpeed is cpb_sweep_speed, circularMaxSpeed is cpb_rotation_speed,
     * circularDuration is cpb_min_sweep_angle and circularDelay is cpb_max_sweep_angle.
     */
    public static final int[] circularAttrs = R.styleable.CircularProgressBar;
    public static final int circularAttrs_circularColor = R.styleable.CircularProgressBar_cpb_color;
    public static final int circularAttrs_circularStrokeWidth = R.styleable.CircularProgressBar_cpb_stroke_width;
    public static final int circularAttrs_circularMinSpeed = R.styleable.CircularProgressBar_cpb_sweep_speed;
    public static final int circularAttrs_circularMaxSpeed = R.styleable.CircularProgressBar_cpb_rotation_speed;
    public static final int circularAttrs_circularDuration = R.styleable.CircularProgressBar_cpb_min_sweep_angle;
    public static final int circularAttrs_circularDelay = R.styleable.CircularProgressBar_cpb_max_sweep_angle;

    /**
     * Indexes into the NoorColorButton array, each named after the attribute it reads.
     */
    public static final int[] colorButtonAttrs = R.styleable.NoorColorButton;
    public static final int colorButtonAttrs_buttonCornerRadius = R.styleable.NoorColorButton_buttonCornerRadius;
    public static final int colorButtonAttrs_buttonStrokeWidth = R.styleable.NoorColorButton_buttonStrokeWidth;
    public static final int colorButtonAttrs_buttonStrokeColor = R.styleable.NoorColorButton_buttonStrokeColor;
    public static final int colorButtonAttrs_buttonFillColor = R.styleable.NoorColorButton_buttonFillColor;
    public static final int colorButtonAttrs_buttonPaddingHorizontal = R.styleable.NoorColorButton_buttonPaddingHorizontal;
    public static final int colorButtonAttrs_buttonPaddingVertical = R.styleable.NoorColorButton_buttonPaddingVertical;


}
