/*
 * Wraps one view so an animation can set its rotation, alpha, scale and translation; each setter
 * applies directly to the view's own property.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The floating copy of a view that an AnimAction moves; reset() takes it off the screen.
 */
public class AnimTarget {
    private final View view;

    public AnimTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setRotation(float rotation) {
        view.setRotation(rotation);
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public void setScaleX(float scale) {
        view.setScaleX(scale);
    }

    public void setScaleY(float scale) {
        view.setScaleY(scale);
    }

    public void setTranslationX(float translation) {
        view.setTranslationX(translation);
    }

    public void setTranslationY(float translation) {
        view.setTranslationY(translation);
    }

    /**
     * Detaches the view only when its parent is a ViewGroup. A view with no parent is left alone,
     * so calling reset twice is harmless.
     */
    public void reset() {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
