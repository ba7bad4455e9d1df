/*
 * Suppresses and restores layout passes on a ViewGroup, with the implementation chosen once by SDK
 * level in a static initializer. From API 18 on, it calls ViewGroup's suppressLayout(boolean) by
 * reflection. Below that, it installs a LayoutTransition with null animators that always reports a
 * layout change, keeps the previous transition in a view tag, and restores it when suppression
 * ends. Reflected handles are cached in static fields after the first lookup. Both implementations
 * share cancelRunningTransition.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

import com.transitionseverywhere.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LayoutSuppressionCompat {

    /**
     * Set once in the static block below: Api18Impl from API 18 on, Api16Impl otherwise.
     */
    public static Api16Impl sImpl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sImpl = new Api18Impl();
        } else {
            sImpl = new Api16Impl();
        }
    }

    /**
     * Returns true only when the group had a running LayoutTransition that was cancelled.
     */
    public static boolean cancelRunningTransition(ViewGroup viewGroup) {
        return sImpl.cancelRunningTransition(viewGroup);
    }

    /**
     * The null check is made only here, so code calling sImpl.setSuppressed directly must pass a
     * non-null group.
     */
    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppressed) {
        if (viewGroup != null) {
            sImpl.setSuppressed(viewGroup, suppressed);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static class Api16Impl {

        /**
         * A single shared transition, built lazily and installed on any group while it is
         * suppressed.
         */
        public static LayoutTransition suppressingTransition;

        /**
         * Reflective handles, looked up on first use and reused by all later calls.
         */
        public static Field layoutSuppressedField;

        public static Method cancelMethod;

        public boolean cancelRunningTransition(ViewGroup parent) {
            if (parent != null) {
                LayoutTransition transition = parent.getLayoutTransition();
                if (transition != null) {
                    if (transition.isRunning()) {
                        if (cancelMethod == null) {
                            // LayoutTransition's cancel method is reached through
                            // ReflectionUtils.getPrivateMethod.
                            cancelMethod = ReflectionUtils.getPrivateMethod(LayoutTransition.class, "cancel");
                        }
                        ReflectionUtils.invoke(parent.getLayoutTransition(), null, cancelMethod);
                        return true;
                    }
                }
            }

            return false;
        }

        public void setSuppressed(ViewGroup parent, boolean suppressed) {
            if (suppressingTransition == null) {
                // isChangingLayout always returns true, and ViewGroup skips layout while its
                // transition reports a layout change. The null animators keep added and removed
                // children from animating.
                suppressingTransition = new LayoutTransition() {
                    @Override
                    public boolean isChangingLayout() {
                        return true;
                    }
                };
                suppressingTransition.setAnimator(LayoutTransition.APPEARING, null);
                suppressingTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
                suppressingTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
                suppressingTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
                suppressingTransition.setAnimator(LayoutTransition.CHANGING, null);
            }
            if (suppressed) {
                // Any running transition is stopped before it is replaced.
                cancelRunningTransition(parent);
                LayoutTransition oldTransition = parent.getLayoutTransition();
                // Only a real, different transition is saved, so a second suppress call cannot
                // overwrite the saved original with the suppressing transition.
                if (oldTransition != null && oldTransition != suppressingTransition) {
                    parent.setTag(TagKeys.layoutTransitionTag, parent.getLayoutTransition());
                }
                parent.setLayoutTransition(suppressingTransition);

            } else {
                // The suppressing transition is dropped first. Then mLayoutSuppressed is reset to
                // false, and requestLayout is called only if the field was not already false, so
                // the held-back layout gets a pass.
                parent.setLayoutTransition(null);
                if (layoutSuppressedField == null) {
                    layoutSuppressedField = ReflectionUtils.getPrivateField(ViewGroup.class, "mLayoutSuppressed");
                }
                Boolean layoutSuppressed = Boolean.FALSE;
                if (!layoutSuppressed.equals(ReflectionUtils.getFieldValue(parent, layoutSuppressed, layoutSuppressedField))) {
                    ReflectionUtils.setFieldValue(parent, layoutSuppressedField, layoutSuppressed);
                    parent.requestLayout();
                }

                // Restores the transition saved by the suppress branch and clears the tag so it is
                // not restored twice.
                LayoutTransition oldTransition = (LayoutTransition) parent.getTag(TagKeys.layoutTransitionTag);
                if (oldTransition != null) {
                    parent.setTag(TagKeys.layoutTransitionTag, null);
                    parent.setLayoutTransition(oldTransition);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static class Api18Impl extends Api16Impl {

        public static Method suppressLayoutMethod;

        @Override
        public void setSuppressed(ViewGroup parent, boolean suppressed) {
            // Here ViewGroup's suppressLayout(boolean) does the work, so the transition swap and
            // the tag are not used. The method handle is cached after its first lookup.
            if (suppressLayoutMethod == null) {
                suppressLayoutMethod = ReflectionUtils.getPrivateMethod(ViewGroup.class, "suppressLayout",
                        boolean.class);
            }
            ReflectionUtils.invoke(parent, null, suppressLayoutMethod, suppressed);
        }
    }
}
