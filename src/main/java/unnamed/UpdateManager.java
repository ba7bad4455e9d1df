/*
 * Keeps one process-wide instance whose checked flag lets checkForUpdate run at most once per
 * process. The check runs on a new thread. It fetches the newest version through the apps service,
 * lets shouldOffer decide, and starts UpdateActivity. The ignored version code lives in its own
 * private preferences file; onAction writes it and shouldOffer reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.valrito.applicationupdate.UpdateActivity;
import org.valrito.noormags.app.NoormagsApp;

/**
 * The update check: asks the apps API for the newest version once, and when it is newer than the
 * installed one starts UpdateActivity. An optional version the user chose to ignore is not offered
 * again; a mandatory one always is.
 */
public class UpdateManager {

    /**
     * Choices arrive from the update screen through onAction; only IGNORE changes stored state.
     */
    public interface UpdateAction {
        enum Choice {
            ACCEPT, LATER, IGNORE
        }
    }

    private static final String PREFS = "app_update";
    private static final String KEY_IGNORED = "ignored_version_code";

    private static UpdateManager instance;
    /**
     * Set before the thread starts and never reset, so a check that fails is not retried in the
     * same process.
     */
    private boolean checked;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static long getInstalledVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure yields 0, so then every reported version code above 0 counts as
            // newer.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs the check once per process, off the main thread; market is the store this build came
     * from (passed on to UpdateActivity).
     */
    public synchronized void checkForUpdate(final Context context, final Market market) {
        if (checked)
            return;
        checked = true;
        // The application context is passed to the background thread so it holds no reference to
        // the calling activity.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> check(appContext, market)).start();
    }

    /**
     * Synchronous check; returns true when UpdateActivity was started.
     */
    public boolean check(Context context, Market market) {
        AppsApiService service = NoormagsApp.getAppsApiService();
        if (service == null)
            return false;
        // A null response is handled like a missing answer, so nothing is offered.
        Response3<UpdateInfo> response = MagazineRepository.getInstance()
                .executeCall(service.getLatestVersion(context.getPackageName()));
        UpdateInfo info = response == null ? null : response.getData();
        if (!shouldOffer(context, info))
            return false;
        UpdateActivity.start(context, info, market);
        return true;
    }

    public boolean shouldOffer(Context context, UpdateInfo info) {
        if (info == null || info.getVersionCode() <= getInstalledVersionCode(context))
            return false;
        // Mandatory versions skip the ignore check. Example: installed 41, optional 42 and ignored
        // 42 gives no offer; a later 43 is offered, since 43 differs from 42. The default 0 means
        // nothing was ignored.
        return info.isMandatory() || prefs(context).getInt(KEY_IGNORED, 0) != info.getVersionCode();
    }

    /**
     * Told of each choice on the update screen: IGNORE of an optional version remembers it.
     */
    public void onAction(Activity activity, UpdateInfo info, UpdateAction.Choice choice) {
        // Mandatory versions are never stored. A newer IGNORE overwrites the earlier code, so only
        // one ignored version is remembered.
        if (choice == UpdateAction.Choice.IGNORE && info != null && !info.isMandatory()) {
            prefs(activity).edit().putInt(KEY_IGNORED, info.getVersionCode()).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
