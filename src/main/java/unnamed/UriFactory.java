package unnamed;

import android.net.Uri;

/**
 * Content URIs of the Phenotype configuration of a package (the measurement flags' source).
 */
public final class UriFactory {

    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
