/*
 * Two shared instances, one per role, each load their asset font lazily on the first get and
 * return the same Typeface afterwards. A load that throws falls back to the role's system font,
 * and the fallback is cached too, so each asset is tried at most once per process.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts of the update screen: title and body, from the app's assets when present, else the
 * system font (bold for the title).
 */
public class TypefaceProvider {

    private static final TypefaceProvider TITLE = new TypefaceProvider("fonts/iran_sans_bold.ttf", Typeface.DEFAULT_BOLD);
    private static final TypefaceProvider BODY = new TypefaceProvider("fonts/iran_sans_light.ttf", Typeface.DEFAULT);

    private final String path;
    private final Typeface fallback;

    private TypefaceProvider(String path, Typeface fallback) {
        this.path = path;
        this.fallback = fallback;
    }

    public static TypefaceProvider getTitle() {
        return TITLE;
    }

    public static TypefaceProvider getBody() {
        return BODY;
    }

    private Typeface typeface;

    /**
     * Synchronized so two threads cannot both load the asset on first use. The context is only
     * read on that first call.
     */
    public synchronized Typeface get(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                typeface = fallback;
            }
        }
        return typeface;
    }
}
