/*
 * A no-op Closeable: of ignores both arguments and returns the shared EMPTY instance, and close
 * does nothing.
 */
package unnamed;

import java.io.Closeable;

public final class EmptyResource implements Closeable {
    public static final EmptyResource EMPTY = new EmptyResource(false, null);

    public static EmptyResource of(boolean equalKeys, ResourceSource resourceSource) {
        return EMPTY;
    }

    public EmptyResource(boolean whenOfLastResource, ResourceHolder holder) {
    }

    @Override public final void close() {
    }
}
