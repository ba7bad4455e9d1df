/*
 * Lazily created single cache of Typeface objects keyed by the full path string. The path's scheme
 * decides whether the font loads from app assets or from a file, and the scheme prefix is cropped
 * off before loading. A font is loaded at most once per key unless loading throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.HashMap;

public class FontCache {

    public final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static FontCache instance;

    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public Typeface loadTypeface(Context context, String path) {
        Typeface result = cache.get(path);
        if (result == null) {
            // Any other scheme throws, and nothing is cached for that path.
            switch (ImageDownloader.Scheme.ofUri(path)) {
                case ASSETS:
                    result = Typeface.createFromAsset(context.getAssets(), ImageDownloader.Scheme.ASSETS.crop(path));
                    cache.put(path, result);
                    break;
                case FILE:
                    result = Typeface.createFromFile(ImageDownloader.Scheme.FILE.crop(path));
                    cache.put(path, result);
                    break;
                default:
                    throw new UnsupportedOperationException("can not create font from path: " + path);
            }
        }
        return result;
    }
}
