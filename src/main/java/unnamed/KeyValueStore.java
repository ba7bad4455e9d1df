/*
 * Contract for a titled store with deferred values and a listener.
 */
package unnamed;

import com.google.firebase.inject.Deferred;

public interface KeyValueStore
{
    String getTitle();
    
    Deferred<String> getValues();
    
    void setListener(final Listener listener);
    
    public interface Listener
    {
    }
}
