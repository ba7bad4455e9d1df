/*
 * Clips its child views to a rounded rectangle whose radius starts at 6 dp and can be changed with
 * setRadius. Both constructors run init, which converts the radius to pixels, switches to a
 * software layer and, from Lollipop on, installs an outline provider. The clip in dispatchDraw and
 * the outline both read the same cornerRadius field, so they always share one radius.
 */
package co.ceryle.segmentedbutton;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

    /**
     * Radius in pixels rather than dp. For example, 6 dp on a screen with density 2.0 gives 12.0.
     */
    public float cornerRadius;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, context.getResources().getDisplayMetrics());

        // Software layer so that clipPath is honoured while drawing children
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setOutlineProvider(new RoundedCornerOutlineProvider());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is applied only between save and restoreToCount, so it bounds the children and
        // is gone before anything drawn after them.
        int count = canvas.save();
        Path path = new Path();
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Only stores the value and asks for no redraw or outline update, so the new radius appears on
     * the next draw.
     */
    public void setRadius(float radius) {
        cornerRadius = radius;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class RoundedCornerOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), cornerRadius);
        }
    }
}
