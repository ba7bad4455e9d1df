/*
 * Filters the network states supplied by the settings for the given context and options. An item
 * counts as met only when its network type is CONNECTED.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * A constraint which is satisfied when the device
 * is connected to the network.
 *
 */
public class ConnectivityConstraint extends AbstractFilter<NetworkState> {

    public ConnectivityConstraint(Context context, Options options) {
        super(Settings.getInstance(context, options).getNetworkStates());
    }

    @Override public boolean isMet(Item item) {
        return item.network.getType() == NetworkType.CONNECTED;
    }

    /**
     * From Android O onward a state is rejected only when it is both metered and roaming; on older
     * releases every metered state is rejected.
     */
    @Override public boolean isUsable(NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !networkState.isMetered() || !networkState.isRoaming();
        }
        return !networkState.isMetered();
    }
}
