/*
 * Gathers the update layouts' R.id values as named constants, so callers reach the icons, title,
 * message, web view and the accept, later and ignore buttons through one class.
 */
package unnamed;

import org.valrito.noormags.R;

/**
 * View ids of the update screen's layouts (layout_update, layout_download_button).
 */
public final class ViewIds {
    public static final int VIEW_APP_ICON = R.id.update_app_icon;
    public static final int VIEW_TITLE = R.id.update_title;
    public static final int VIEW_ICON = R.id.update_icon;
    public static final int VIEW_MESSAGE = R.id.update_message;
    public static final int VIEW_WEB = R.id.update_web;
    public static final int VIEW_BUTTON_ACCEPT = R.id.update_accept;
    public static final int VIEW_BUTTON_LATER = R.id.update_later;
    public static final int VIEW_BUTTON_IGNORE = R.id.update_ignore;
}
