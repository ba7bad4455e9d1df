package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode shown in an ActionBarContextView. Menu events are forwarded to callback, while the
 * title, subtitle and custom view live on the view itself.
 */
public class ToolbarActionMode extends i1 implements w1.a {
    public Context context;
    public ActionBarContextView actionBarView;
    public boolean finished;
    public w1 menu;
    public WeakReference<View> contentViewRef;
    public i1.a callback;

    public ToolbarActionMode(Context context, ActionBarContextView actionBarView, i1.a callback, boolean isFloating) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        w1 menu = new w1(actionBarView.getContext());
        menu.W(1);
        this.menu = menu;
        // Registers this object with the menu; a() and b() below are its w1.a methods.
        menu.V(this);
    }

    @Override
    public void r(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void q(int resId) {
        r(this.context.getString(resId));
    }

    @Override
    public void o(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void n(int resId) {
        o(context.getString(resId));
    }

    @Override
    public void s(boolean titleOptional) {
        super.s(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public void m(View view) {
        this.actionBarView.setCustomView(view);
        // Held weakly so the mode does not keep a custom view alive. d() returns null after a null
        // view was set or after the view is collected.
        contentViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void k() {
        this.callback.c(this, this.menu);
    }

    @Override
    public void c() {
        // finished makes this idempotent: callback.a runs at most once, however often c() is
        // called.
        if (!finished) {
            finished = true;
            callback.a(this);
        }
    }

    @Override
    public View d() {
        return contentViewRef != null ? contentViewRef.get() : null;
    }

    @Override
    public Menu e() {
        return this.menu;
    }

    @Override
    public MenuInflater f() {
        // Creates a new inflater on every call, bound to the context view's context.
        return new n1(actionBarView.getContext());
    }

    @Override
    public CharSequence g() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public CharSequence i() {
        return this.actionBarView.getTitle();
    }

    @Override
    public boolean l() {
        return this.actionBarView.j();
    }

    @Override
    public boolean a(w1 menu, MenuItem item) {
        return this.callback.d(this, item);
    }

    @Override
    public void b(w1 menu) {
        // Re-runs callback.c with the current menu before calling l() on the view.
        this.k();
        this.actionBarView.l();
    }
}
