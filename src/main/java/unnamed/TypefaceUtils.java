/*
 * Sets a typeface on a single TextView, or on every TextView found by walking a view tree
 * depth-first. It also ORs in the subpixel, kerning and antialias paint flags, so any flags
 * already set are kept.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceUtils {
    public static void applyTypeface(TextView textView, Typeface typeface) {
        // A null view is ignored.
        if (textView != null) {
            textView.setTypeface(typeface);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    public static void applyTypefaceRecursively(View view, Typeface typeface) {
        // A ViewGroup is only walked through and never styled itself, and a null view matches
        // neither branch, so it is skipped.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i=0 ; i<viewGroup.getChildCount() ; i++) {
                View child = viewGroup.getChildAt(i);
                applyTypefaceRecursively(child, typeface);
            }
        }else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(typeface);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
