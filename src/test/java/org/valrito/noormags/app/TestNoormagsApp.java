package org.valrito.noormags.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;

import org.valrito.noormags.StandIn;

import unnamed.UserAccountManager;

/**
 * Robolectric runs this in place of NoormagsApp (its Test- prefix) to do what Android does before
 * the application's onCreate and Robolectric leaves out: start with a fresh process's statics
 * (Robolectric keeps them from test to test) and create the manifest's content providers
 * (Firebase's and WorkManager's initializers), and Retrofit's main-thread callbacks. Each test
 * also starts on the stand-in server's fresh state.
 */
public class TestNoormagsApp extends NoormagsApp {
    /**
     * Each entry is a class name and a static field name split at the last dot; a renamed class or
     * field stops the start with IllegalStateException.
     */
    private static final String[] SINGLETONS = {"unnamed.UserAccountManager.singleton",
            "org.valrito.account.INoorService.instance", "unnamed.UserSettings.instance", "unnamed.StorageManager.instance",
            "unnamed.UpdateManager.instance", "unnamed.DownloadRegistry.instance", "unnamed.ArticleDownloader.instance", "unnamed.BitmapCache.instance",
            "unnamed.FontManager.instance", "unnamed.MagazineRepository.instance"};

    @Override
    public void onCreate() {
        StandIn.freshState();
        // the last process's account listener dies with it
        UserAccountManager last = UserAccountManager.singleton;
        if (last != null) {
            last.accountManager.removeOnAccountsUpdatedListener(last.accountsListener);
        }
        try {
            for (String singleton : SINGLETONS) {
                int dot = singleton.lastIndexOf('.');
                Field field = Class.forName(singleton.substring(0, dot)).getDeclaredField(singleton.substring(dot + 1));
                field.setAccessible(true);
                // The target is null because the fields are static.
                field.set(null, null);
            }
            // Retrofit hands enqueued calls' callbacks to the main thread where the VM is Android's
            // (it reads java.vm.name once); Robolectric's VM name would leave them on OkHttp's threads.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Initializing the class here runs its static platform choice while the property reads
            // Dalvik. Only the first load in a sandbox does this, and later calls find it already
            // set. The real name is restored at once.
            Class.forName("retrofit2.Platform", true, getClassLoader());
            System.setProperty("java.vm.name", vm);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                // Each provider is built with its no-argument constructor; attachInfo also calls
                // its onCreate, as Android does before the application's onCreate.
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
