/*
 * Applies the bundled Iran Sans font resource to one TextView, looking it up through
 * ResourcesCompat on every call.
 */
package unnamed;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.valrito.noormags.R;

public class FontHelper {
    public static void applyFont(TextView view) {
        TypefaceUtils.applyTypeface(view, ResourcesCompat.getFont(view.getContext(), R.font.iran_sans));
    }
}
