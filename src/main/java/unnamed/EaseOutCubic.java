package unnamed;

public class EaseOutCubic extends EaseFunction {

    @Override
    public Float evaluate(float fraction, float startValue, float change, float duration) {

        float timeElapsed = (fraction / (duration));

        float t = timeElapsed;

        // Cubic ease-out: fraction 0 gives startValue, and fraction equal to duration gives
        // startValue plus change.
        return (change) * (((t = t - 1) * t * t) + 1) + startValue;

    }
}
