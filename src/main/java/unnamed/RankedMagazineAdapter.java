/*
 * An abstract item view for MagazineInfo2 entries that adds two helpers: choosing a rank badge
 * bitmap from the magazine's ranks, and loading the magazine's cover image into an ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.valrito.noormags.R;

public abstract class  RankedMagazineAdapter extends ItemView<MagazineInfo2> {
    public RankedMagazineAdapter(Context context) {
        super(context);
    }

    /**
     * The checks run from the most specific to the least, so combined ranks win. Scientific 3 with
     * ISC 1 gives rank_isc_scientific, scientific 3 with ISC 0 gives rank_scientific, and ISC 1
     * alone gives rank_isc. Other values return null, so callers must handle a missing badge. Each
     * call decodes a new bitmap.
     */
    public static Bitmap rankBadge(Context context, MagazineInfo2 magazine) {
        if (magazine.getScientificRank() == 3 && magazine.getIscRank() == 1) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_isc_scientific);
        } else if (magazine.getScientificRank() == 2 && magazine.getIscRank() == 1) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_isc_spread);
        } else if (magazine.getScientificRank() == 3) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_scientific);
        } else if (magazine.getScientificRank() == 2) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_spread);
        } else if (magazine.getIscRank() == 1) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.rank_isc);
        }
        return null;
    }

    public void loadMagazineImage(ImageView view) {
        // The URL is built from the current item's three-char code, so item must be set before
        // this is called.
        String url = String.format("https://file3.media.example/entityimage/magazine/%s.gif", item.getThreeChar());
        // Universal Image Loader's singleton must be initialised before displayImage is used.
        ImageLoader.getInstance().displayImage(url, view);
    }
}
