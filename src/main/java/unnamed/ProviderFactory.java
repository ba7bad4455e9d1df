/*
 * Wraps providers in ReadOnlyValue or SerializableValue, or wraps plain objects in ObjectValue.
 */
package unnamed;

import java.io.Serializable;

public final class ProviderFactory {

    public static Provider2 wrap(Provider2 delegate) {
        // Providers that are already wrapped come back unchanged, so repeated wraps don't nest.
        if (delegate instanceof ReadOnlyValue || delegate instanceof SerializableValue) {
            return delegate;
        }
        if (delegate instanceof Serializable) {
            return new SerializableValue(delegate);
        }
        return new ReadOnlyValue(delegate);
    }

    public static Provider2 wrapObject(Object value) {
        return new ObjectValue(value);
    }
}
