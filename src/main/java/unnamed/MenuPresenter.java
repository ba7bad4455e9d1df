package unnamed;

import android.content.Context;
import android.os.Parcelable;

/**
 * Fills and updates a menu view for a w1 menu. The Callback tells the host when a submenu opens
 * and when menus close.
 */
public interface MenuPresenter {
    void setCallback(Callback cb);

    void initForMenu(Context context, w1 menuBuilder);

    void updateMenuView(boolean cleared);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void onCloseMenu(w1 menu, boolean allMenusAreClosing);

    boolean e();

    boolean f(w1 menu, MenuItemImpl item);

    boolean g(w1 menu, MenuItemImpl item);

    int getId();

    Parcelable m();

    void j(Parcelable state);

    /**
     * allMenusAreClosing tells the host whether the whole chain of open menus is closing.
     */
    interface Callback {
        boolean onOpenSubMenu(w1 subMenu);

        void onCloseMenu(w1 menu, boolean allMenusAreClosing);
    }
}
