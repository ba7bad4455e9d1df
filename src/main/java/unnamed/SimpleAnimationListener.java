package unnamed;

/**
 * No-op callbacks, so subclasses override only the events they need.
 */
public abstract class SimpleAnimationListener implements Animation.Listener {
    @Override
    public void onStart(Animation animator) {

    }

    @Override
    public void onEnd(Animation animator) {

    }

    @Override
    public void onCancel(Animation animator) {

    }

    @Override
    public void onRepeat(Animation animator) {

    }
}
