/*
 * Declares keyed storage of SystemIdInfo: listing keys, storing an item, fetching one by key and
 * removing one by key.
 */
package unnamed;

import androidx.work.impl.model.SystemIdInfo;

import java.util.List;

public interface MessageStore {
    List<String> listKeys();

    void store(SystemIdInfo item);

    SystemIdInfo get(String key);

    void remove(String key);
}
