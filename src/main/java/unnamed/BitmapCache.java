/*
 * Lazy singleton around an LruCache; get and put skip null keys and values, which LruCache itself
 * rejects with an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded bitmaps, keyed by a string id and bounded to an eighth of
 * the heap (counted in kilobytes).
 */
public class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // The budget is in kilobytes, e.g. a 256 MB heap gives 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in kilobytes to match the budget, with at least 1 so that even
                // a tiny bitmap counts.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * Synchronized so two threads cannot each create a separate cache.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
