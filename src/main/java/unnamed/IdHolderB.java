/*
 * Holds one integer resource id as a compile-time constant.
 */
package unnamed;

public final class IdHolderB {

    public static final int resourceId = 2130968740;
}
