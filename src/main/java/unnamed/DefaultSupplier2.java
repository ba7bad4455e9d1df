/*
 * Shared instance whose zza() returns the result of bw0.j().
 */
package unnamed;

public final class DefaultSupplier2 implements y21 {
    public static final DefaultSupplier2 INSTANCE = new DefaultSupplier2();

    @Override
    public final Object zza() {
        c31 resourceregistry = d31.b;
        return bw0.j();
    }
}
