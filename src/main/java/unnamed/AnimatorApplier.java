package unnamed;

public class AnimatorApplier {

    public static ValueAnimation applyTo(EasingType type, float duration, ValueAnimation animator) {
        applyWithOptions(type, duration, animator);
        return animator;
    }

    /**
     * Mutates the given animator and returns it. Calling with no options passes an empty array
     * rather than null.
     */
    public static ValueAnimation applyWithOptions(EasingType type, float duration, ValueAnimation animator, EaseFunction.Option... options) {
        EaseFunction function = type.getMethod(duration);
        if (options != null)
            function.addOptions(options);
        animator.setEaseFunction(function);
        return animator;
    }

}
