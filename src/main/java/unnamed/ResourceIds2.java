/*
 * Holds three consecutive int constants that are assigned in a static initializer.
 */
package unnamed;

public final class ResourceIds2 {
  public static final int firstResId;
  public static final int secondResId;
  public static final int thirdResId;

  static {
    firstResId = 2131099824;
    secondResId = 2131099825;
    thirdResId = 2131099826;
  }
}
