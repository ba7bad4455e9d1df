package unnamed;

public final class StyleableAttrs {

    /**
     * Kept in ascending order, as obtainStyledAttributes expects. The index constants below depend
     * on entry positions.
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
    /**
     * indexB is 10, the first entry after the ten leading values.
     */
    public static final int indexB = 10;
    public static final int indexC = 11;
    public static final int indexD = 12;
    public static final int indexE = 13;


}
