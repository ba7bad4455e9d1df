package unnamed;

import android.graphics.Bitmap;

public final class BitmapWriter implements k12 {
    @Override
    public void a(Bitmap map, o12 target, c12 src) {
        target.e(map);
    }
}
