// Stand-in for mbanje.kurt:fabbutton's FabButton (not served by any registry): a round icon button
// with a progress bar over it, indeterminate or showing a percentage.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FabButton extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final ImageView icon;
    private final ProgressBar progressBar;
    private final int iconRes;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconRes = attrs != null ? attrs.getAttributeResourceValue(ANDROID_NS, "src", 0) : 0;
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A flat bar along the bottom edge stands in for the library's progress ring drawn around
        // the round icon.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setClickable(true);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgress(float progress) {
        progressBar.setProgress((int) progress);
    }

    /**
     * Shows the icon the button was created with again.
     */
    public void resetIcon() {
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
    }
}
