/*
 * Eases with a bounce-out over the first half of the duration and a bounce-in over the second
 * half, each scaled to half the change c and offset by b.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.bounce.BounceEaseIn;
import com.daimajia.easing.bounce.BounceEaseOut;

public class TwoPhaseEvaluator extends BaseEasingMethod {
    public BounceEaseIn secondHalf;
    public BounceEaseOut firstHalf;

    public TwoPhaseEvaluator(float duration) {
        super(duration);
        secondHalf = new BounceEaseIn(duration);
        firstHalf = new BounceEaseOut(duration);
    }
    
    @Override
    public Float calculate(float t, float b, float c, float d) {
        // Time is doubled so each half runs a full curve. For example, with d of 1 and t of 0.75,
        // the second curve gets time 0.5, and its result is halved and then raised by c/2.
        if(t < (d / 2)) return this.firstHalf.calculate((t * 2), 0, c, d) * 0.5f + b;
        else return this.secondHalf.calculate((t * 2) - d, 0, c, d) * 0.5f + c * 0.5f + b;
    }
}
