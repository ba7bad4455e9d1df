/*
 * Font holds a URI and turns it into a Typeface through the shared FontCache each time load is
 * called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads fonts named by a URI ("assets://..." or "file://...") through FontCache.
 */
public class FontLoader {

    public static class Font {
        public final String uri;

        public Font(String uri) {
            this.uri = uri;
        }

        /** Falls back to the default typeface when the font file cannot be loaded. */
        public Typeface load(Context context) {
            try {
                return FontCache.getInstance().loadTypeface(context, uri);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Typeface.DEFAULT;
            }
        }
    }
}
