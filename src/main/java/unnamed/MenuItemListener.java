/*
 * Callback pair for action-mode menu items: one for changes, one for selection.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

public interface MenuItemListener {
    void onMenuItemChanged(ActionMode mode, MenuItem menuItem);

    void onMenuItemSelected(ActionMode mode, MenuItem menuItem);
}
