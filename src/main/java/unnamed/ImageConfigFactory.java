package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageConfigFactory {
    public static ImageLoaderConfiguration create(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
    }
}
