/*
 * Keeps one shared instance; isEnabled casts the wrapped yq0's zza result to bx0 and returns that
 * object's zza boolean.
 */
package unnamed;

public final class FeatureFlags implements yq0 {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    public final yq0 flags = cr0.a(cr0.b(new cx0()));

    public static boolean isEnabled() {
        return INSTANCE.zza().zza();
    }

    @Override
    public final bx0 zza() {
        return (bx0) this.flags.zza();
    }
}
