/*
 * Gives every RecyclerView row the same four offsets, read once from dimension resources when the
 * decoration is built. A resource id of 0 becomes 0 px instead of a lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space around every row: left, top, right and bottom come from dimension
 * resources, and a resource id of 0 means no space on that side.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingItemDecoration(Context context, int leftRes, int topRes, int rightRes, int bottomRes) {
        left = size(context, leftRes);
        top = size(context, topRes);
        right = size(context, rightRes);
        bottom = size(context, bottomRes);
    }

    private static int size(Context context, int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels; 0 is skipped because it is never a valid
        // resource id.
        return dimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every row gets all four sides, so the gap between two rows is bottom plus top: 8 px and
        // 8 px give 16 px.
        outRect.set(left, top, right, bottom);
    }
}
