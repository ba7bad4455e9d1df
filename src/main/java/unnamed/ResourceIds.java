/*
 * Gathers attribute arrays and the index constants that point into them. Some pairs come from the
 * generated R.styleable class, and the rest are literal arrays and ints assigned in the static
 * block. The remaining ints are small fixed values, and no array in this file is indexed by them.
 */
package unnamed;

import org.valrito.noormags.R;

public final class ResourceIds {
    /**
     * Fields without initializers are blank finals, so Java requires the static block to assign
     * each one exactly once; a new one that is left unassigned fails to compile.
     */
    public static final int EDIT_TEXT_EX_TYPEFACE;
    public static final int COUNT_ONE;
    public static final int COUNT_THREE;
    public static final int COUNT_TWO;
    public static final int[] AUTO_COMPLETE_TEXT_VIEW_EX;
    public static final int[] BUTTON_EX;
    public static final int[] CHECKED_TEXT_VIEW_EX;
    public static final int[] EDIT_TEXT_EX;
    public static final int[] ICON_ATTRS_I;
    public static final int[] ICON_ATTRS_T;
    public static final int[] TEXT_VIEW_EX;
    public static final int KIND_NONE;
    public static final int KIND_ONE;
    public static final int KIND_TWO;
    public static final int CHECKED_TEXT_VIEW_EX_TYPEFACE;
    public static final int BUTTON_EX_TYPEFACE;
    public static final int AUTO_COMPLETE_TEXT_VIEW_EX_TYPEFACE;
    public static final int SHADOW_NONE;
    public static final int STYLE_NONE;
    public static final int[] TEXT_ATTRS;
    public static final int[] TEXT_ATTRS_SUBSET;
    public static final int TEXT_VIEW_EX_TYPEFACE;
    public static final int GRAVITY_NONE;

    /**
     * Each R.styleable Name_attr constant is the position of that attribute inside the Name array,
     * so an index must only be used with the array from the same styleable.
     */
    public static final int[] RADIO_BUTTON_EX = R.styleable.RadioButtonEx;
    public static final int RADIO_BUTTON_EX_TYPEFACE = R.styleable.RadioButtonEx_typeface;
    public static final int[] TEXT_INPUT_EDIT_TEXT_EX = R.styleable.TextInputEditTextEx;
    public static final int TEXT_INPUT_EDIT_TEXT_EX_TYPEFACE = R.styleable.TextInputEditTextEx_typeface;
    public static final int[] LAZY_TEXT_VIEW = R.styleable.RecyclerLazyTextView;
    public static final int LAZY_TEXT_VIEW_ITEM_BACKGROUND = R.styleable.RecyclerLazyTextView_itemBackground;
    public static final int LAZY_TEXT_VIEW_SELECTION_COLOR = R.styleable.RecyclerLazyTextView_selectionColor;
    public static final int LAZY_TEXT_VIEW_END_THUMB = R.styleable.RecyclerLazyTextView_endThumb;
    public static final int LAZY_TEXT_VIEW_START_THUMB = R.styleable.RecyclerLazyTextView_startThumb;
    public static final int[] SELECTABLE_TEXT_VIEW = R.styleable.SelectableTextView;
    public static final int SELECTABLE_TEXT_VIEW_SELECTION_COLOR = R.styleable.SelectableTextView_selectionColor;
    public static final int SELECTABLE_TEXT_VIEW_LEFT_THUMBNAIL = R.styleable.SelectableTextView_leftThumbnail;
    public static final int SELECTABLE_TEXT_VIEW_RIGHT_THUMBNAIL = R.styleable.SelectableTextView_rightThumbnail;

    static {
        // Each typeface index is 0, the only valid position in its one-entry array.
        AUTO_COMPLETE_TEXT_VIEW_EX_TYPEFACE = 0;
        BUTTON_EX_TYPEFACE = 0;
        CHECKED_TEXT_VIEW_EX_TYPEFACE = 0;
        EDIT_TEXT_EX_TYPEFACE = 0;
        SHADOW_NONE = 0;
        TEXT_VIEW_EX_TYPEFACE = 0;
        // COUNT_ values run from 1 to 3 and KIND_ values from 0 to 2.
        COUNT_ONE = 1;
        COUNT_TWO = 2;
        COUNT_THREE = 3;
        KIND_NONE = 0;
        KIND_ONE = 1;
        KIND_TWO = 2;
        STYLE_NONE = 0;
        GRAVITY_NONE = 0;
        // Every one-entry array holds the same single attribute id.
        AUTO_COMPLETE_TEXT_VIEW_EX = new int[]{2130969903};
        BUTTON_EX = new int[]{2130969903};
        CHECKED_TEXT_VIEW_EX = new int[]{2130969903};
        EDIT_TEXT_EX = new int[]{2130969903};
        ICON_ATTRS_I = new int[]{2130969903};
        TEXT_ATTRS = new int[]{2130969230, 2130969917, 2130969918, 2130969919};
        // Holds the last three entries of TEXT_ATTRS, so each entry sits one index lower: the
        // second TEXT_ATTRS value is at index 1 there and at index 0 here.
        TEXT_ATTRS_SUBSET = new int[]{2130969917, 2130969918, 2130969919};
        ICON_ATTRS_T = new int[]{2130969903};
        TEXT_VIEW_EX = new int[]{2130969903};
    }
}
