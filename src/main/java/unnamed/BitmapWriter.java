/*
 * Image loader displayer that puts the loaded bitmap straight onto the target, with no animation,
 * whatever the load source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class BitmapWriter implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware target, LoadedFrom loadedFrom) {
        target.setImageBitmap(bitmap);
    }
}
