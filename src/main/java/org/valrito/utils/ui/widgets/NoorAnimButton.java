/*
 * An ON/OFF icon button that shows one of two labels and colours, and can play an entry animation
 * when it is configured. setup stores the state and labels, creates an AnimController from the
 * callback and caches the display width, then picks an animation by AnimationType. Zoom-in scales
 * this button itself. Vibrate, move-up and move-down build a fresh icon copy and pass it to a
 * SequenceBuilder with one of the inner action classes, then start that sequence on the
 * controller. Each animation disables the button first and re-enables it from a finish callback.
 * The controller and the path lengths come from setup, so setup must run before any animate
 * method.
 */
package org.valrito.utils.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import unnamed.ActivityCallback;
import unnamed.AnimAction;
import unnamed.AnimController;
import unnamed.AnimSequence;
import unnamed.AnimStepListener;
import unnamed.AnimTarget;
import unnamed.ColorRes;
import unnamed.PathData;
import unnamed.PathPoint;
import unnamed.PathPointProvider;
import unnamed.SequenceBuilder;
import unnamed.StringRes;
import unnamed.ValueAnimation;
import unnamed.ValueUpdateListener;

public class NoorAnimButton extends MaterialIconButton{

    /**
     * Read from resources when the button is built; setOnColor and setOffColor replace them, but a
     * change only shows in states applied or icon copies built after it.
     */
    public int onColor = getResources().getColor(ColorRes.colorOn);
    public int offColor = getResources().getColor(ColorRes.colorOff);
    /**
     * Null until setup; the vibrate, move-up and move-down animations start their sequences
     * through it.
     */
    public AnimController controller;
    public ButtonState state;
    public String onText, offText;
    /**
     * Width of the default display in pixels, set by setup; the path builders use it as the
     * distance the copy travels off screen.
     */
    public int screenWidth;

    // Application context of the most recently created button, used to resolve label strings
    public static Context sContext;

    public NoorAnimButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NoorAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each new button overwrites this shared context, which IconLabel.toString reads.
        sContext = context.getApplicationContext();
    }

    /**
     * Returns null until at least one NoorAnimButton has been constructed, because only the
     * constructor assigns the field.
     */
    public static Context getAppContext() {
        return sContext;
    }

    public enum ButtonState{
        ON,OFF
    }
    public enum AnimationType {
        NON,VIBRATE,ZOOM_IN,MOVE_UP,MOVE_DOWN
    }
    /**
     * Each constant holds a string resource id that toString resolves through the shared context,
     * so a button must exist before a label is turned into text.
     */
    public enum IconLabel {

        ALERT_ON(StringRes.alertOnName),
        ALERT_OFF(StringRes.alertOffName),
        STAR_ON(StringRes.starOnName),
        STAR_OFF(StringRes.starOffName);


        private int nameId;

        IconLabel(int nameId) {
            this.nameId = nameId;
        }

        @Override
        public String toString() {
            return getAppContext().getString(nameId);
        }
    }







    /**
     * Builds a new detached button each call, with the on label at 34sp, a transparent background
     * and the on colour; the animations move this copy, not the real button.
     */
    private View getOnView() {
        MaterialIconButton icon = new MaterialIconButton(getContext());
        icon.setText(onText);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setTextColor(onColor);
        icon.setPadding(8, 3, 0, 8);
        return icon;
    }


    /**
     * Same as getOnView but with the off label and off colour, so a vibrate in the OFF state
     * shakes an off-styled copy.
     */
    private View getOffView() {
        MaterialIconButton icon = new MaterialIconButton(getContext());
        icon.setText(offText);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setTextColor(offColor);
        icon.setPadding(8, 3, 0, 8);
        return icon;
    }




    public static ButtonState getState(NoorAnimButton noorAnimButton){
        return noorAnimButton.state;
    }

    public static int getScreenWidth(NoorAnimButton noorAnimButton){
        return noorAnimButton.screenWidth;
    }




    /**
     * Sets the current state's label before scaling; if state is neither ON nor OFF, the text is
     * left as it was.
     */
    public final void animateZoomIn() {
        setEnabled(false);
        if(state == ButtonState.ON)
            applyOnState();
        else if(state == ButtonState.OFF)
            applyOffState();
        // onProgress copies the value to both scales, so the button grows from zero to full size,
        // and onFinished re-enables it.
        ValueAnimation va = ValueAnimation.create(0f, 1f, 11.0, 15.0);
        va.setListener(new AnimStepListener() {
            @Override
            public void onProgress(double value) {
                setScaleX((float) value);
                setScaleY((float) value);
            }

            @Override
            public void onFinished() {
                setEnabled(true);
            }

        });
        va.start();
    }



    /**
     * The copy matches the current state; VibrateAnimation hides the real button while the copy
     * shakes and shows it again at the end.
     */
    public final void animateVibrate() {
        setEnabled(false);
        MaterialIconButton icon = null;
        if(state == ButtonState.ON)
            icon = (MaterialIconButton) getOnView();
        else if(state == ButtonState.OFF)
            icon = (MaterialIconButton) getOffView();
        SequenceBuilder sb = new SequenceBuilder();
        sb.setOwner(this);
        sb.setView(icon);
        sb.setListener(new VibrateAnimation());
        AnimSequence seq = sb.build();
        controller.start(seq);
    }


    /**
     * Always animates an on-styled copy whatever the state, and MoveDownAnimation applies the ON
     * state when the path ends, so this plays as a switch to ON.
     */
    public final void animateMoveDown() {
        setEnabled(false);
        MaterialIconButton icon = (MaterialIconButton) getOnView();
        SequenceBuilder sb = new SequenceBuilder();
        sb.setOwner(this);
        sb.setView(icon);
        sb.setListener(new MoveDownAnimation());
        AnimSequence seq = sb.build();
        controller.start(seq);
    }

    /**
     * The real button switches to OFF at once, while an on-styled copy grows, spins and flies off
     * along the MoveUp path.
     */
    public final void animateMoveUp() {
        setEnabled(false);
        MaterialIconButton icon = (MaterialIconButton) getOnView();
        applyOffState();
        SequenceBuilder sb = new SequenceBuilder();
        sb.setOwner(this);
        sb.setView(icon);
        sb.setListener(new MoveUpAnimation());
        AnimSequence seq = sb.build();
        // This scale runs alongside the sequence and its onFinished does nothing; the button is
        // re-enabled by MoveUpAnimation's path end listener.
        ValueAnimation as = ValueAnimation.create(0f, 1f, 11.0, 15.0);
        as.setListener(new AnimStepListener() {
            @Override
            public void onProgress(double value) {
                icon.setScaleX((float)value);
                icon.setScaleY((float)value);
            }

            @Override
            public void onFinished() {
            }

        });
        as.start();
        controller.start(seq);

    }

    public final void applyOnState() {
        setText(onText);
        setTextColor(onColor);
    }

    public final void applyOffState() {
        setText(offText);
        setTextColor(offColor);
    }



    public void setup(ButtonState state, String onText, String offText, AnimationType animationType,ActivityCallback callback) {
        this.state = state;
        this.onText = onText;
        this.offText = offText;
        this.controller = new AnimController(callback);
        getDisplayWidth(getContext());
        screenWidth = getDisplayWidth(getContext());
        switch (animationType) {
            case VIBRATE:
                animateVibrate();
                break;
            case ZOOM_IN:
                animateZoomIn();
                break;
            case MOVE_UP:
                animateMoveUp();
                break;
            case MOVE_DOWN:
                animateMoveDown();
                break;
            // No animation runs here and setEnabled(false) is never called, so the button stays
            // enabled.
            case NON:
                if(state == ButtonState.ON)
                    applyOnState();
                else if(state == ButtonState.OFF)
                    applyOffState();
                break;
            default:
                break;
        }
    }

    /**
     * Reads widthPixels of the default display through WindowManager and DisplayMetrics.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }


    /**
     * Hides the real button, then rotates the target between -20 and 20 degrees; 90 ms per pass
     * with repeat count 4 gives 5 passes, about 450 ms, and RESTART jumps each pass back to -20.
     */
    public class VibrateAnimation implements AnimAction {
        @Override
        public void run(final AnimTarget target) {
            setVisibility(INVISIBLE);
            ValueAnimator animator = ObjectAnimator.ofFloat(-20f, 20f);
            animator.setDuration(90);
            animator.setRepeatCount(4);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    target.setRotation(value);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clears and resets the copy, shows the real button again with the label of
                    // its current state, and re-enables it.
                    target.setAlpha(0.0f);
                    target.reset();
                    setVisibility(VISIBLE);
                    if(getState(NoorAnimButton.this) == ButtonState.ON)
                        refreshOnState(NoorAnimButton.this);
                    else if(getState(NoorAnimButton.this) == ButtonState.OFF)
                        refreshOffState(NoorAnimButton.this);
                    setEnabled(true);
                }
            });
            animator.start();
        }
    }

    public static void refreshOnState(NoorAnimButton noorAnimButton){
        noorAnimButton.applyOnState();
    }
    public static void refreshOffState(NoorAnimButton noorAnimButton){
        noorAnimButton.applyOffState();
    }


    /**
     * Runs three 1000 ms animators on the copy together: an endless spin, a shrink from 5x to 1x,
     * and a move along the path.
     */
    public class MoveDownAnimation extends PathPointProvider {

        @Override
        public void run(final AnimTarget target) {

            ValueAnimator rotate = ObjectAnimator.ofFloat(0f, 360f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(ValueAnimator.INFINITE);
            rotate.setRepeatMode(ValueAnimator.RESTART);
            rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    target.setRotation((Float) animation.getAnimatedValue());
                }
            });

            ValueAnimator change = ObjectAnimator.ofFloat(5f, 1f);
            change.setDuration(1000);
            change.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    target.setScaleX((Float) animation.getAnimatedValue());
                    target.setScaleY((Float) animation.getAnimatedValue());
                }
            });

            // The animated value runs from getStartOffset() to getPathLength(), and getPointAt
            // turns each frame's value into an x and y translation.
            ValueAnimator pathAnimator = ObjectAnimator.ofFloat(getStartOffset(), getPathLength());
            pathAnimator.setDuration(1000);
            pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float point = (Float)animation.getAnimatedValue();
                    PathPoint pathPoint = getPointAt(point);
                    target.setTranslationX(pathPoint.x);
                    target.setTranslationY(pathPoint.y);
                }
            });

            pathAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    target.setTranslationX(0.0f);
                    target.setTranslationY(0.0f);
                    target.setAlpha(0.0f);
                    target.reset();
                    // The spin repeats forever, so it is cancelled here; without this it would
                    // keep running after the copy has landed.
                    rotate.cancel();
                    // The button ends in the ON state's text and colour regardless of the state
                    // given to setup.
                    refreshOnState(NoorAnimButton.this);
                    setEnabled(true);
                }
            });

            rotate.start();
            change.start();
            pathAnimator.start();

        }


        /**
         * Negative y is upward, so on a 1080 px wide screen the path starts at (0, -1080) and
         * bends through control point (300, -100) to (0, 0); the rLineTo adds a zero-length step.
         */
        @Override
        public PathData createPath() {

            // Falls from one screen width above down onto the button
            Path subPath = new Path();
            subPath.moveTo(0.0f, -getScreenWidth(NoorAnimButton.this));
            subPath.quadTo(300.0f, -100.0f, 0.0f, 0.0f);
            subPath.rLineTo(0.0f, 0.0f);
            return PathData.create(subPath, false);
        }
    }


    /**
     * Scales the copy from 0 to 1.5 through ValueAnimation, spins it endlessly, and moves it along
     * the path over 2000 ms.
     */
    public class MoveUpAnimation extends PathPointProvider {

        @Override
        public void run(final AnimTarget target) {

            ValueAnimation change = ValueAnimation.create(0f, 1.5f, 10.0, 15.0);
            change.setListener(new ValueUpdateListener() {
                @Override
                public void onUpdate(double value) {
                    target.setScaleX((float) value);
                    target.setScaleY((float) value);
                }
            });
            change.startOn(target);

            ValueAnimator rotate = ObjectAnimator.ofFloat(0f, 360f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(ValueAnimator.INFINITE);
            rotate.setRepeatMode(ValueAnimator.RESTART);
            rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    target.setRotation((Float) animation.getAnimatedValue());
                }
            });

            ValueAnimator pathAnimator = ObjectAnimator.ofFloat(getStartOffset(), getPathLength());
            pathAnimator.setDuration(2000);
            pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float point = (Float)animation.getAnimatedValue();
                    PathPoint pathPoint = getPointAt(point);
                    target.setTranslationX(pathPoint.x);
                    target.setTranslationY(pathPoint.y);
                }
            });

            // The state is not reapplied here because animateMoveUp already switched the button to
            // OFF; this listener cancels the spin and re-enables the button.
            pathAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    target.setTranslationX(0.0f);
                    target.setTranslationY(0.0f);
                    target.setAlpha(0.0f);
                    target.reset();
                    rotate.cancel();
                    setEnabled(true);
                }
            });
            rotate.start();
            pathAnimator.start();
        }


        /**
         * From the origin it curves through control point (300, -300) to (100, -600), then goes
         * straight up by the screen width; on a 1080 px screen it ends at (100, -1680).
         */
        @Override
        public PathData createPath() {
            // Curves up from the button and continues one screen width upward
            Path subPath = new Path();
            subPath.moveTo(0.0f,0.0f);
            subPath.quadTo(300.0f, -300.0f, 100.0f, -600.0f);
            subPath.rLineTo(0.0f, -getScreenWidth(NoorAnimButton.this));
            return PathData.create(subPath, false);
        }
    }
}
