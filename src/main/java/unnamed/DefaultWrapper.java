/*
 * ProviderBase subclass whose static factory wraps the listener returned by
 * ProviderDefaults.create().
 */
package unnamed;

public class DefaultWrapper extends ProviderBase {
    public DefaultWrapper(AnimationListener listener) {
        super(listener);
    }

    public static DefaultWrapper createDefault() {
        return new DefaultWrapper(ProviderDefaults.create());
    }
}
