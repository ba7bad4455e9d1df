/*
 * Holds one process-wide set of string pairs, created lazily with double-checked locking. Callers
 * read the set through a read-only view, which still reflects later changes to the underlying set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public final Set<StringPair> listeners = new HashSet<>();

    public static ListenerRegistry getInstance() {
        // The volatile field lets this unlocked check see a fully built instance, and the second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public Set<StringPair> getListeners() {
        synchronized (listeners) {
            // The wrapper blocks writes through the returned set, but it is a live view rather
            // than a copy.
            return Collections.unmodifiableSet(listeners);
        }
    }
}
