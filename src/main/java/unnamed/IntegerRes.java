/*
 * Exposes two integer resource ids from the app's R class as constants under these names.
 */
package unnamed;

import org.valrito.noormags.R;

/** Integer resources of the circular progress bar (castorflex defaults). */
public class IntegerRes {
    public static final int defaultDuration = R.integer.cpb_default_min_sweep_angle;
    public static final int defaultDelay = R.integer.cpb_default_max_sweep_angle;
}
