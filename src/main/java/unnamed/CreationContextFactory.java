/*
 * Fixes the context and the wall and monotonic clocks at construction, so each create(backendName)
 * call builds a new datatransport CreationContext for that backend from the same three values.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Holds the context and both clocks, so callers only supply the backend name.
 */
public class CreationContextFactory {

    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationContextFactory(Context context,
                                  Clock wallClock,
                                  Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }

    public CreationContext create(String backendName) {
        return CreationContext.create(context, wallClock, monotonicClock, backendName);
    }
}
