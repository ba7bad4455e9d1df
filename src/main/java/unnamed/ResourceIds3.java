/*
 * Constants set in the static initializer: NONE is zero and IDS is a one-element array.
 */
package unnamed;

public final class ResourceIds3 {
    public static final int NONE;


    public static final int[] IDS;

    static {
        NONE = 0;
        IDS = new int[]{
                0x7f04037d
        };
    }
}
