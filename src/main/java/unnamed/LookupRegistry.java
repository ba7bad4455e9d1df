package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a message and field number to an extension, using a shared instance created on first use
 * and an immutable EMPTY instance.
 */
public final class LookupRegistry {

    public final Map map;
    public static final LookupRegistry EMPTY = new LookupRegistry(true);
    public static volatile LookupRegistry instance;

    public LookupRegistry() {
        map = new HashMap();
    }

    /**
     * Uses double-checked locking on the volatile field. The first read skips locking once the
     * instance is set. The second check inside the lock stops two threads from both loading it
     * through ReflectionLoader.
     */
    public static LookupRegistry getInstance() {
        Class<LookupRegistry> lock = LookupRegistry.class;
        LookupRegistry registry = instance;
        if (registry != null)
            return registry;
        synchronized (lock) {
            LookupRegistry current = instance;
            if (current != null)
                return current;
            return instance = ReflectionLoader.load(LookupRegistry.class);
        }
    }

    public final Extension lookup(MessageDefault message, int number) {
        // Returns null when no extension is registered for that message and number pair.
        return (Extension)map.get(new CacheKey(message, number));
    }

    /**
     * The flag is ignored; this constructor gives the immutable empty map used by EMPTY.
     */
    public LookupRegistry(boolean flag) {
        map = Collections.emptyMap();
    }
}
