/*
 * Holds one integer resource id as a compile-time constant.
 */
package unnamed;

public final class ResourceIdHolderA {

    public static final int resourceId = 2131623936;
}
