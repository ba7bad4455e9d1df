/*
 * Declares one callback that receives the tapped TextView and the link's URL string.
 */
package unnamed;

import android.widget.TextView;

/** A tap on a link; returns whether the tap was consumed. */
public interface OnUrlClickListener {
    boolean onUrlClick(TextView textView, String url);
}
