/*
 * Shared instance whose zza() returns the result of mx0.g().
 */
package unnamed;

public final class ResultSupplier implements y21 {
    public static final ResultSupplier INSTANCE = new ResultSupplier();

    @Override
    public final Object zza() {
        c31 resourceregistry = d31.b;
        return mx0.g();
    }
}
