package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Wraps a cache so that keys the comparator treats as equal share one slot. Reads, key listing and
 * removal pass straight to delegate.
 */
public class ComparatorBitmapCache implements k02 {
    public final k02 delegate;
    public final Comparator<String> comparator;

    public ComparatorBitmapCache(k02 delegate, Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    @Override
    public Bitmap a(String key) {
        return delegate.a(key);
    }

    @Override
    public Collection<String> b() {
        return delegate.b();
    }

    @Override
    public Bitmap c(String key) {
        return delegate.c(key);
    }

    @Override
    public boolean d(String key, Bitmap bitmap) {
        // drop the first cached entry whose key the comparator treats as equal before storing
        synchronized (delegate) {
            String foundKey = null;
            // Scans every key while holding the delegate's monitor and stops at the first
            // comparator match.
            for (String currentKey : delegate.b()) {
                if (comparator.compare(key, currentKey) == 0) {
                    foundKey = currentKey;
                    break;
                }
            }
            if (foundKey != null) {
                delegate.c(foundKey);
            }
        }
        return delegate.d(key, bitmap);
    }
}
