package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearHeaderPositionProvider implements HeaderPositionProvider {

    /**
     * Works only with a LinearLayoutManager. Any other manager, or none at all (null), throws
     * IllegalStateException.
     */
    @Override
    public int getHeaderPosition(RecyclerView recyclerView) {
        RecyclerView.p layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).v2();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
