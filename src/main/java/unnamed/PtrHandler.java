/*
 * Decides whether a pull-to-refresh frame may start refreshing, and reacts when refreshing begins.
 */
package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header);

    void onRefreshBegin(PtrFrameLayout ptrFrameLayout);
}
