package unnamed;

import android.view.View;

/**
 * Listener for image loading progress.
 */
public interface ImageLoadingProgressListener {

    /**
     * Is called when image loading progress changed.
     *
     * @param imageUri Loaded image URI
     * @param view     View for image
     * @param current  Loaded amount so far
     * @param total    Total amount
     */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
