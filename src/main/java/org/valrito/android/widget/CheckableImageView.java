/*
 * An ImageView that keeps a checked flag and exposes it as the android state_checked drawable
 * state, so state-list drawables can show checked and unchecked looks. A click toggles the flag
 * when toggleOnClick is set. setChecked rebuilds the drawable state only when the value actually
 * changes.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {

    /**
     * The status.
     */
    public boolean checked = false;

    /**
     * Whether a click toggles the checked state.
     */

    public boolean toggleOnClick = true;

    /**
     * Selected State Indicator.
     */
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Instantiates a new ImageView that is checkable.
     *
     * @param context   the context
     * @param attrs
     */
    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after every drawable state change so the new look appears at once.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Modifies the drawable state to show the ImageView is checked.
     *
     * @param extraSpace the extra space
     * @return the int[]
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked has room to be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // The toggle happens before super.performClick, so click listeners already see the new
        // checked value.
        if (toggleOnClick) {
            toggle();
        }
        return super.performClick();
    }

    /**
     * Change the status of Checkable Element to given boolean.
     *
     * @param checked the new checked
     */
    @Override
    public void setChecked(boolean checked) {
        // Calls that pass the current value are ignored, which avoids needless drawable state
        // refreshes.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
