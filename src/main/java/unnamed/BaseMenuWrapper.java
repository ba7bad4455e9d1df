/*
 * Maps support menu objects to platform MenuItem and SubMenu wrappers, and caches each wrapper so
 * repeated lookups of the same support object return one wrapper instance until its entry is
 * removed. Both caches are created lazily on the first lookup of a support type. Objects that are
 * not support types pass through unchanged and are never cached. The removal methods drop cached
 * item wrappers by group or by item id.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class BaseMenuWrapper {
  public final Context context;

  public ArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
  public ArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

  public BaseMenuWrapper(Context context) {
    this.context = context;
  }

  /**
   * Returns the cached wrapper for a support item, creating and storing one on a miss.
   */
  public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
    if (menuItem instanceof SupportMenuItem) {
      final SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
      if (menuItemWrappers == null) {
        menuItemWrappers = new ArrayMap<>();
      }
      MenuItem wrapper = menuItemWrappers.get(supportMenuItem);
      if (wrapper == null) {
        wrapper = new MenuItemWrapper(context, supportMenuItem);
        menuItemWrappers.put(supportMenuItem, wrapper);
      }
      return wrapper;
    }
    return menuItem;
  }

  public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
    if (subMenu instanceof SupportSubMenu) {
      final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
      if (subMenuWrappers == null) {
        subMenuWrappers = new ArrayMap<>();
      }
      SubMenu wrapper = subMenuWrappers.get(supportSubMenu);
      if (wrapper == null) {
        wrapper = new SubMenuWrapper(context, supportSubMenu);
        subMenuWrappers.put(supportSubMenu, wrapper);
      }
      return wrapper;
    }
    return subMenu;
  }

  public final void clearCache() {
    if (menuItemWrappers != null) {
      menuItemWrappers.clear();
    }
    if (subMenuWrappers != null) {
      subMenuWrappers.clear();
    }
  }

  /**
   * The index advances only when nothing is removed, because removeAt shifts later entries down to
   * the current index; with keys in groups 1, 1, 2 and groupId 1, index 0 is removed twice, then
   * the group 2 entry is kept.
   */
  public final void removeItemsByGroupId(int groupId) {
    if (menuItemWrappers == null) {
      return;
    }
    for (int i = 0; i < menuItemWrappers.size();) {
      SupportMenuItem item = menuItemWrappers.keyAt(i);
      if (item.getGroupId() == groupId) {
        menuItemWrappers.removeAt(i);
      } else {
        i++;
      }
    }
  }

  public final void removeItemById(int id) {
    if (menuItemWrappers == null) {
      return;
    }
    // Stops after the first match, so only one entry is dropped even if several cached items share
    // the id.
    for (int i = 0; i < menuItemWrappers.size();) {
      SupportMenuItem item = menuItemWrappers.keyAt(i);
      if (item.getItemId() == id) {
        menuItemWrappers.removeAt(i);
        break;
      } else {
        i++;
      }
    }
  }
}
