package unnamed;

import java.util.List;

/**
 * Keyed store of items, with listing, lookup and removal by string key.
 */
public interface MessageStore {
    List<String> listKeys();

    void store(zs item);

    zs get(String key);

    void remove(String key);
}
