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
        ConnectivityManager connectivityManager =
                (ConnectivityManager) environment.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=null;
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            } catch (SecurityException e) {
                // no permission to read the network state
            }
        }
        // Reached only when there is no ConnectivityManager or the exception was thrown; networkInfo is
        // then null, so this is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public final boolean isRetryable() {
        // Failures here are never retried.
        return false;
    }

}
