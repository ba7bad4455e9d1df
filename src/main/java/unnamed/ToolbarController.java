/*
 * Declares toolbar operations: expanding and collapsing action views, overflow menu queries,
 * dismissing popups, the window title, callback and navigation icon, and menu setup through an
 * androidx MenuPresenter callback.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

public interface ToolbarController {

    boolean hasExpandedActionView();

    boolean collapseActionView();

    boolean hasOverflowMenu();

    void dismissPopups();

    void setWindowTitle(CharSequence title);

    boolean canShowOverflowMenu();

    boolean isOverflowShowing();

    void setNavigationIcon(int icon);

    void setWindowCallback(Window.Callback callback);

    void initMenu(Menu menu, MenuPresenter.Callback cb);

    void expandActionView();
}
