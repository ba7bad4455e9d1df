package unnamed;

public class  EaseInCircular extends EaseFunction{
    @Override
    public Float evaluate(float timeFraction, float begin, float change, float duration) {
        // At timeFraction 0 this returns begin, and at duration it returns begin + change.
        timeFraction /= duration;
        return -change * ((float) Math.sqrt(1 - timeFraction * timeFraction) - 1) + begin;
    }
}
