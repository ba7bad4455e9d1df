/*
 * Action mode shown in an ActionBarContextView. Title, subtitle, custom view and the
 * title-optional flag are read from and written to that view. The mode owns a MenuBuilder whose
 * callback is this object, so a selected item goes to callback.onActionItemClicked and a menu mode
 * change re-runs onPrepareActionMode and then shows the overflow menu. finish() reports the mode's
 * end to the callback at most once.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    /**
     * Used only to resolve string resource ids for setTitle and setSubtitle.
     */
    public Context context;
    public ActionBarContextView actionBarView;
    public boolean finished;
    public MenuBuilder menu;
    public WeakReference<View> contentViewRef;
    public ActionMode.Callback callback;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarView, ActionMode.Callback callback, boolean isFloating) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        // The menu is built with the context view's context rather than the context field.
        MenuBuilder menu = new MenuBuilder(actionBarView.getContext());
        // Items that declare no show-as-action flag are shown as actions when there is room.
        menu.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = menu;
        // Registers this object with the menu; onMenuItemSelected and onMenuModeChange below are its
        // MenuBuilder.Callback methods.
        menu.setCallback(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the id to a string and goes through the CharSequence overload, so both paths
        // end in actionBarView.setTitle.
        setTitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The super call updates ActionMode's own hint state before the view's title-optional flag
        // is changed.
        super.setTitleOptionalHint(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // Held weakly so the mode does not keep a custom view alive. getCustomView() returns null
        // after a null view was set or after the view is collected.
        contentViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        // Passes the same menu instance each time, so the callback edits the live menu in place.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public void finish() {
        // finished makes this idempotent: callback.onDestroyActionMode runs at most once, however
        // often finish() is called.
        if (!finished) {
            finished = true;
            callback.onDestroyActionMode(this);
        }
    }

    @Override
    public View getCustomView() {
        return contentViewRef != null ? contentViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on every call, using the context view's context, which matches
        // the context the menu was built with.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The callback's return value is passed back to the menu as whether the selection was
        // handled.
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Re-runs callback.onPrepareActionMode with the current menu before calling showOverflowMenu()
        // on the view.
        this.invalidate();
        this.actionBarView.showOverflowMenu();
    }
}
