/*
 * Memory cache wrapper that forwards every operation to another MemoryCache. On put it first
 * evicts one existing key that the comparator treats as equal to the new key. Example: with a
 * case-insensitive comparator, put("A", b) removes the entry stored under "a" and then stores b
 * under "A".
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class ComparatorBitmapCache implements MemoryCache {
    public final MemoryCache delegate;
    public final Comparator<String> comparator;

    public ComparatorBitmapCache(MemoryCache delegate, Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // drop the first cached entry whose key the comparator treats as equal before storing
        synchronized (delegate) {
            String foundKey = null;
            for (String currentKey : delegate.keys()) {
                // The new key is always the comparator's first argument and the cached key the
                // second, which matters for comparators that are not symmetric.
                if (comparator.compare(key, currentKey) == 0) {
                    foundKey = currentKey;
                    break;
                }
            }
            if (foundKey != null) {
                delegate.remove(foundKey);
            }
        }
        return delegate.put(key, bitmap);
    }

    @Override
    public void clear() {
        delegate.clear();
    }
}
