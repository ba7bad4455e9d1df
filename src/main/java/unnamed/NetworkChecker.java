package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker extends EnvironmentComponent {
    public NetworkChecker(AppEnvironment environment) {
        super(environment);
    }

    public final boolean isNetworkAvailable() {
        // checkInitialized runs before the environment context is used.
        checkInitialized();
        ConnectivityManager cmg =
                (ConnectivityManager) environment.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=null;
        if (cmg != null) {
            try {
                ni = cmg.getActiveNetworkInfo();
                return ni != null && ni.isConnected();
            } catch (SecurityException e) {
                // no permission to read the network state
            }
        }
        // Reached only when there is no ConnectivityManager or the exception was thrown; ni is
        // then null, so this is false.
        return ni != null && ni.isConnected();
    }

    @Override
    public final boolean isRetryable() {
        // Failures here are never retried.
        return false;
    }

}
