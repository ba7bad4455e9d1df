package unnamed;

public class TwoPhaseEvaluator extends EaseFunction {
    public EaseInEvaluator secondHalf;
    public EaseOutEvaluator firstHalf;
    
    @Override
    public Float evaluate(float t, float b, float c, float d) {
        // Doubling t runs each half over a full 0..d curve scaled to half of c. The second half
        // starts from b + c/2.
        if(t < (d / 2)) return this.firstHalf.evaluate((t * 2), 0, c, d) * 0.5f + b;
        else return this.secondHalf.evaluate((t * 2) - d, 0, c, d) * 0.5f + c * 0.5f + b;
    }
}
