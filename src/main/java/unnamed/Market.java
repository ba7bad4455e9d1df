package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;

public enum Market {
    @SerializedName("google_play")
    GOOGLE_PLAY,
    @SerializedName("bazaar")
    BAZAAR,
    @SerializedName("myket")
    MYKET;

    /**
     * Compares each store's package name without regard to case; an unknown package returns null,
     * which the static chooser builders use to skip handlers that belong to no known store.
     */
    public static Market fromPackage(String packageName) {
        for (Market market : values()) {
            if (market.getPackage().equalsIgnoreCase(packageName)) {
                return market;
            }
        }
        return null;
    }

    /**
     * Pinning the intent to the store's package means only that store can handle it; if the store
     * is not installed, startActivity throws, and openApplicationPage catches that.
     */
    private Intent getApplicationIntent(Context context) {
        return new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())).setPackage(getPackage());
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException; the GET_ACTIVITIES
     * flag only widens the returned info, which is discarded.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openApplicationPage(Context context) {
        try {
            context.startActivity(getApplicationIntent(context));
        } catch (Exception e) {
            // No store app could handle the market link, fall back to the store's web page.
            Intent intent = new Intent("android.intent.action.VIEW");
            switch (this) {
                case GOOGLE_PLAY:
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    break;
                case BAZAAR:
                    intent.setData(Uri.parse("https://cafebazaar.ir/app/" + context.getPackageName()));
                    break;
                case MYKET:
                    intent.setData(Uri.parse("https://myket.ir/app/" + context.getPackageName()));
                    break;
                default:
                    break;
            }
            // This call sits outside the try, so a failure to open the web page reaches the
            // caller.
            context.startActivity(intent);
        }
    }

    /**
     * Returns true as soon as the store activity is started, and false if building or starting the
     * intent throws.
     */
    public boolean openCommentPage(Context context) {
        try {
            context.startActivity(getCommentIntent(context));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * These names are what fromPackage matches against, so each store's handler package must equal
     * the string returned here.
     */
    public String getPackage() {
        switch (this) {
            case GOOGLE_PLAY:
                return "com.android.vending";
            case BAZAAR:
                return "com.farsitel.bazaar";
            case MYKET:
                return "ir.mservices.market";
            default:
                return "";
        }
    }

    private Intent getCommentIntent(Context context) {
        switch (this) {
            case GOOGLE_PLAY:
                return new Intent("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + context.getPackageName())).setPackage(getPackage());
            case BAZAAR:
                return new Intent("android.intent.action.EDIT").setData(Uri.parse("bazaar://details?id=" + context.getPackageName())).setPackage(getPackage());
            case MYKET:
                return new Intent("android.intent.action.VIEW").setData(Uri.parse("myket://comment?id=" + context.getPackageName())).setPackage(getPackage());
            default:
                return null;
        }
    }

    /**
     * For Google Play this scans every installed package, including uninstalled ones kept with
     * data because of MATCH_UNINSTALLED_PACKAGES, looking for com.google.market; the other stores
     * check their own package directly.
     */
    public boolean isAvailable(Context context) {
        switch (this) {
            case GOOGLE_PLAY:
                for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                    if (packageInfo.packageName.equals("com.google.market")) {
                        return true;
                    }
                }
                return false;
            default:
                return isPackageInstalled(context, getPackage());
        }
    }

    /**
     * Builds a chooser from every handler of the URL except this app. If no other handler remains,
     * or the chooser fails to start, it falls back to the plain intent and lets the system resolve
     * it. For example, two browsers plus this app give two labeled intents: the first becomes the
     * chooser target and the second an initial intent.
     */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        if (!queryIntentActivities.isEmpty()) {
            // Offer every handler except this app itself.
            ArrayList labeledIntents = new ArrayList();
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!packageName.equals(context.getPackageName())) {
                    labeledIntents.add(new LabeledIntent(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)).setPackage(packageName).setClassName(packageName, resolveInfo.activityInfo.name), packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                }
            }
            if (labeledIntents.size() > 0) {
                try {
                    Intent createChooser = Intent.createChooser((Intent) labeledIntents.remove(0), "Open with");
                    createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) labeledIntents.toArray(new Parcelable[0]));
                    context.startActivity(createChooser);
                    return;
                } catch (Exception e) {
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only when the chooser was started. It returns false for an empty markets array,
     * when no installed handler belongs to a requested store, or when starting fails, and it tries
     * no web fallback.
     */
    private static boolean openCommentPage(Context context, Market... markets) {
        if (markets.length > 0) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName()));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            ArrayList labeledIntents = new ArrayList();
            if (!queryIntentActivities.isEmpty()) {
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Market market = fromPackage(packageName);
                    // A handler is kept only when its package maps to a store and
                    // AccountUtils.contains reports that store among the requested markets.
                    if (market != null && AccountUtils.contains(markets, market)) {
                        Intent commentIntent = market.getCommentIntent(context);
                        // getCommentIntent yields null only from its default branch, so each of
                        // the three stores passes this check.
                        if (commentIntent != null) {
                            // Setting the class name pins the intent to the exact activity that
                            // was resolved, so each chooser entry opens that activity directly.
                            commentIntent.setClassName(packageName, resolveInfo.activityInfo.name);
                            labeledIntents.add(new LabeledIntent(commentIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                        }
                    }
                }
            }
            if (labeledIntents.size() > 0) {
                try {
                    // labeledIntents.remove(0) takes the first entry out, so it is not repeated
                    // among the initial intents put in on the next line.
                    Intent createChooser = Intent.createChooser((Intent) labeledIntents.remove(0), context.getString(R.string.rate_title));
                    createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) labeledIntents.toArray(new Parcelable[0]));
                    context.startActivity(createChooser);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing for a null or empty markets array; otherwise it tries a chooser of matching
     * store apps, then the single-store fallback below.
     */
    public static void openApplicationPage(Context context, Market... markets) {
        if (markets != null && markets.length > 0) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName()));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            ArrayList labeledIntents = new ArrayList();
            if (!queryIntentActivities.isEmpty()) {
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Market market = fromPackage(packageName);
                    if (market != null && AccountUtils.contains(markets, market)) {
                        Intent applicationIntent = market.getApplicationIntent(context);
                        // getApplicationIntent always builds a new intent, so this check never
                        // skips a handler.
                        if (applicationIntent != null) {
                            applicationIntent.setClassName(packageName, resolveInfo.activityInfo.name);
                            labeledIntents.add(new LabeledIntent(applicationIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                        }
                    }
                }
            }
            if (labeledIntents.size() > 0) {
                try {
                    Intent createChooser = Intent.createChooser((Intent) labeledIntents.remove(0), context.getString(R.string.rate_title));
                    createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) labeledIntents.toArray(new Parcelable[0]));
                    context.startActivity(createChooser);
                    return;
                } catch (Exception e) {
                }
            }
            // No chooser could be shown: prefer Google Play if requested, else the first market.
            Market market = GOOGLE_PLAY;
            // The instance method has its own web fallback. For example, with markets {BAZAAR,
            // MYKET} and neither store installed, the chooser list is empty, so BAZAAR tries its
            // market link and then its web page.
            if (AccountUtils.contains(markets, market)) {
                market.openApplicationPage(context);
            } else {
                markets[0].openApplicationPage(context);
            }
        }
    }
}
