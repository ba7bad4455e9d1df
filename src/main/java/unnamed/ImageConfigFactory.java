/*
 * Builds the image loader's setup: display defaults that keep every loaded image in both the
 * memory and the disk cache, and a downloader that passes each network address through
 * HostSettings.resolve before fetching it.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.valrito.noormags.web.service.HostSettings;

import java.io.IOException;
import java.io.InputStream;

public class ImageConfigFactory {
    public static ImageLoaderConfiguration create(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only network fetches are rewritten here; URI schemes that
                        // BaseImageDownloader serves by its other methods never pass through this
                        // override, so resolve never sees them.
                        return super.getStreamFromNetwork(HostSettings.resolve(imageUri), extra);
                    }
                })
                .build();
    }
}
