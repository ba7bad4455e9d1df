/*
 * Shared instance whose zza() returns bw0.q() cast to int, boxed as an Integer.
 */
package unnamed;

public final class IntSupplierProvider implements y21 {
    public static final IntSupplierProvider INSTANCE = new IntSupplierProvider();

    @Override
    public final Object zza() {
        c31 resourceregistry = d31.b;
        return (int) bw0.q();
    }
}
