/*
 * Holds two layout resource ids from the app's R class as constants under these names.
 */
package unnamed;

import org.valrito.noormags.R;

/**
 * Layouts of the update screen (org.valrito.applicationupdate).
 */
public final class LayoutIds {
    public static final int LAYOUT_UPDATE = R.layout.layout_update;
    public static final int LAYOUT_DOWNLOAD_BUTTON = R.layout.layout_download_button;
}
