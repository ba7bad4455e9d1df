// Stand-in for android-image-cropper's CropImage (com.theartofdev.edmodo:android-image-cropper, served by no registry).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * start() lets the user pick an image with the system picker (request code
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE); getActivityResult() then crops the picked image to the
 * largest centred rectangle of the requested aspect ratio, scales it to the requested size and
 * returns the Uri of a JPEG in the cache directory.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * The system picker never finishes with this code, so a failed crop comes back with the
     * picker's own result code and shows only through getError(); the library's crop activity
     * finishes with this code when cropping fails.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** The options of the last started pick; the result is cropped with them. */
    static ActivityBuilder pending;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null when nothing was picked.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null || pending == null) {
            return null;
        }
        return pending.crop(data.getData());
    }

    public static final class ActivityBuilder {
        /**
         * Stored but never read, since no crop window is shown; in the library it sets when that
         * window draws its guidelines.
         */
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        int aspectX = 1;
        int aspectY = 1;
        boolean fixAspectRatio;
        int requestedWidth;
        int requestedHeight;
        Context context;

        ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        public void start(Activity activity) {
            context = activity.getApplicationContext();
            pending = this;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(pick, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        CropImageView.CropResult crop(Uri source) {
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + source);
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (fixAspectRatio) {
                    if ((long) width * aspectY > (long) height * aspectX) {
                        width = height * aspectX / aspectY;
                    } else {
                        height = width * aspectY / aspectX;
                    }
                }
                Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - height) / 2, width, height);
                if (requestedWidth > 0 && requestedHeight > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
                }
                File file = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return new CropImageView.CropResult(Uri.fromFile(file), null);
            } catch (Exception e) {
                return new CropImageView.CropResult(null, e);
            }
        }
    }
}
