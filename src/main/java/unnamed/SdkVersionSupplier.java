/*
 * Shared supplier that returns the SDK version from SdkInfo, narrowed to int and boxed as an
 * Integer.
 */
package unnamed;

public final class SdkVersionSupplier implements ValueSupplier {
    public static final SdkVersionSupplier INSTANCE = new SdkVersionSupplier();

    @Override
    public final Object get() {
        ResourceHolder holder = ResourceRegistry.defaultHolder;
        return (int) SdkInfo.getSdkVersion();
    }
}
