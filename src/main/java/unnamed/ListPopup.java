/*
 * Minimal contract for a popup that shows a ListView and can report whether it is visible.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {

    boolean isShowing();

    void show();

    void dismiss();

    ListView getListView();

}
