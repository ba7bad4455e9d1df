/*
 * Shows text in upper case without changing the text itself, using the locale read from the
 * context's configuration when the object is built; focus changes have no effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    public AllCapsTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source gives null; otherwise the stored locale is used, so a later locale change
        // only applies if the public field is reassigned.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // Ignore
    }
}
