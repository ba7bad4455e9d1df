/*
 * Holds seven static int arrays and a set of small int constants. The arrays are declared blank
 * final and are each filled once in the static initializer when the class loads. The constants are
 * compile-time values, so code that uses them copies their values in and does not load this class.
 */
package unnamed;

public final class ResourceIds4 {

    /**
     * Assigned only in the static block below; each array gets its own new allocation.
     */
    public static final int[] ATTR_IDS_W;

    public static final int[] ATTR_IDS_J;
    public static final int[] ATTR_IDS_O;
    public static final int[] ATTR_IDS_K;
    public static final int[] ATTR_IDS_C;
    public static final int[] ATTR_IDS_V;
    public static final int[] ATTR_IDS_A;

    /**
     * Values run from 0 to 12 and some repeat; for example ATTR_X and ATTR_M are both 1, and
     * ATTR_Z, ATTR_O and ATTR_A are all 3.
     */
    public static final int ATTR_E = 7;
    public static final int ATTR_X = 1;
    public static final int ATTR_R = 6;
    public static final int ATTR_Y = 2;
    public static final int ATTR_B = 4;
    public static final int ATTR_T = 8;
    public static final int ATTR_M = 1;
    public static final int ATTR_Z = 3;
    public static final int ATTR_P = 4;
    public static final int ATTR_N = 2;
    public static final int ATTR_L = 0;
    public static final int ATTR_I = 11;
    public static final int ATTR_Q = 5;
    public static final int ATTR_J = 12;
    public static final int ATTR_G = 9;
    public static final int ATTR_W = 0;
    public static final int ATTR_S = 7;
    public static final int ATTR_U = 9;
    public static final int ATTR_O = 3;
    public static final int ATTR_H = 10;
    public static final int ATTR_F = 8;
    public static final int ATTR_D = 6;
    public static final int ATTR_A = 3;
    public static final int ATTR_C = 5;

    /**
     * Values run from 0 to 7, with several names sharing a value, such as the five constants equal
     * to 0.
     */
    public static final int ATTR_GROUP_E = 1;
    public static final int ATTR_GROUP_V = 7;
    public static final int ATTR_GROUP_Q = 1;
    public static final int ATTR_GROUP_U = 6;
    public static final int ATTR_GROUP_T = 5;
    public static final int ATTR_GROUP_Z = 2;
    public static final int ATTR_GROUP_F = 2;
    public static final int ATTR_GROUP_S = 4;
    public static final int ATTR_GROUP_B = 0;
    public static final int ATTR_GROUP_M = 2;
    public static final int ATTR_GROUP_Y = 1;
    public static final int ATTR_GROUP_L = 1;
    public static final int ATTR_GROUP_I = 5;
    public static final int ATTR_GROUP_D = 0;
    public static final int ATTR_GROUP_X = 0;
    public static final int ATTR_GROUP_N = 3;
    public static final int ATTR_GROUP_P = 0;
    public static final int ATTR_GROUP_H = 4;
    public static final int ATTR_GROUP_K = 0;
    public static final int ATTR_GROUP_R = 2;
    public static final int ATTR_GROUP_G = 3;

    static {
        // One local variable is reused, but each step assigns a freshly created array, so the
        // fields never share storage. Sizes are: A 1, C 6, J 4, O 9, W 13, K 10, V 4.
        int[] ids = new int[]{2130969587};
        ATTR_IDS_A = ids;
        ids = new int[]{2130969197, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004};
        ATTR_IDS_C = ids;
        ids = new int[]{2130968615, 2130968616, 2130968617, 2130968618};
        ATTR_IDS_J = ids;
        ids = new int[]{2130968702, 2130968811, 2130969020, 2130969194, 2130969365, 2130969650, 2130969731, 2130969972, 2130970010};
        ATTR_IDS_O = ids;
        ids = new int[]{2130969553, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817};
        ATTR_IDS_W = ids;
        ids = new int[]{2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641};
        ATTR_IDS_K = ids;
        ids = new int[]{2130969959, 2130969960, 2130969961, 2130969962};
        ATTR_IDS_V = ids;
    }
}
