/*
 * A lazily created singleton that caches one Typeface; both the instance and the font are created
 * on first use inside synchronized methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import org.valrito.noormags.R;

/**
 * The app font (Iran Sans), loaded once and shared by the Noor* widgets.
 */
public class FontManager {
    private static FontManager instance;
    private Typeface typeface;

    public static synchronized FontManager getInstance() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null)
            typeface = ResourcesCompat.getFont(context.getApplicationContext(), R.font.iran_sans);
        return typeface;
    }
}
