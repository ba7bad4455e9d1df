/*
 * Ids of the icon strings and progress-bar default speeds used by the custom widgets. Each field
 * only re-exposes an R.string id; the text itself lives in the resources.
 */
package unnamed;

import org.valrito.noormags.R;

/** String resources of the custom widgets. */
public class StringRes {
    public static final int alertOnName = R.string.icon_alert_on;
    public static final int alertOffName = R.string.icon_alert_off;
    public static final int starOnName = R.string.icon_star_on;
    public static final int starOffName = R.string.icon_star_off;
    public static final int minSpeedDefault = R.string.cpb_default_sweep_speed;
    public static final int maxSpeedDefault = R.string.cpb_default_rotation_speed;
}
