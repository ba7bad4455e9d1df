/*
 * ImageTintHelper applies tint and level settings to the drawable of one ImageView.
 * loadFromAttributes loads srcCompat when the view has no image and pushes the tint and tintMode
 * attributes into the view through ImageViewCompat. applyImageTint then picks one tint source in
 * order: the view's own tint, read into a scratch TintInfo when isTintCompatible allows it;
 * otherwise imageTint, which setImageTintList and setImageTintMode fill; otherwise imageTintInfo.
 * Every setter reapplies the tint at once. storeLevel records a drawable level and applyImageLevel
 * pushes it back onto the current drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageTintHelper {
    public final ImageView imageView;
    /**
     * Filled lazily by the two setters and read by both getters; it is the first fallback in
     * applyImageTint.
     */
    public TintInfo imageTint;
    /**
     * Second fallback in applyImageTint, and above Lollipop the switch that enables
     * applySupportImageTint; nothing in this class assigns it.
     */
    public TintInfo imageTintInfo;
    /**
     * A scratch object that applySupportImageTint reuses on each call instead of allocating a new
     * one.
     */
    public TintInfo tmpTint;
    public int imageLevel =0 ;


    public ImageTintHelper(ImageView view) {
        this.imageView=view;
    }

    /**
     * Reads the tint mode and tint list that ImageViewCompat reports for the view into the scratch
     * TintInfo. It tints d using the view's current drawable state only if at least one of the two
     * is set, and returns false otherwise so the caller can fall back.
     */
    public final boolean applySupportImageTint(Drawable d) {
        if (this.tmpTint == null) {
            this.tmpTint = new TintInfo();
        }

        final TintInfo info = this.tmpTint;
        info.clear();

        final PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(imageView);
        if (tintMode != null) {
            info.mHasTintMode = true;
            info.mTintMode = tintMode;
        }

        final ColorStateList tintList = ImageViewCompat.getImageTintList(imageView);
        if (tintList != null) {
            info.mHasTintList = true;
            info.mTintList = tintList;
        }

        if (info.mHasTintList || info.mHasTintMode) {
            DrawableTinter.applyTint(d, info, imageView.getDrawableState());
            return true;
        }

        return false;
    }
    /**
     * Does nothing while the view has no drawable, and the stored level is kept for a later call.
     */
    public void applyImageLevel() {
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setLevel(imageLevel);
        }
    }
    public void applyImageTint() {
        final Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            DrawableUtils.fixDrawable(imageDrawable);
        }

        if (imageDrawable != null) {
            final boolean tintCompatible = isTintCompatible();
            // The support path is tried only when isTintCompatible is true. When it is false, or
            // when the view reports neither a mode nor a list, imageTint wins over imageTintInfo.
            // If neither is set, the drawable is left untinted.
            if (!(tintCompatible && applySupportImageTint(imageDrawable))) {
                final TintInfo tint = this.imageTint;
                if (tint != null) {
                    DrawableTinter.applyTint(imageDrawable, tint, imageView.getDrawableState());
                } else {
                    final TintInfo appTint = this.imageTintInfo;
                    if (appTint != null) {
                        DrawableTinter.applyTint(imageDrawable, appTint, imageView.getDrawableState());
                    }
                }
            }
        }
    }


    /**
     * This is false only on Lollipop or later when the background is a RippleDrawable; below
     * Lollipop it is always true.
     */
    public boolean hasOverlappingRendering() {
        final Drawable background = imageView.getBackground();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                !(background instanceof RippleDrawable);
    }

    /**
     * Whether the view's tint has to be applied to the drawable here.
     */
    public final boolean isTintCompatible() {
        // On API 21 this is always true. On API 22 and up it is true only when imageTintInfo is
        // set, and below 21 it is false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ?
                imageTintInfo != null : Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
    public void loadFromAttributes( AttributeSet attrs, int defStyleAttr) {
         TypedArrayWrapper attributes = TypedArrayWrapper.obtainStyledAttributes(imageView.getContext(),
                attrs, StyleableRes.AppCompatImageView, defStyleAttr, 0);
        // Records the attribute data for the view before any value is read.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(),
                StyleableRes.AppCompatImageView, attrs, attributes.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            // only load the image from the attributes if the view has none yet
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 marks a missing srcCompat, so no resource is loaded.
                final int imageResId = attributes.getResourceId(
                        StyleableRes.AppCompatImageView_srcCompat, -1);
                if (imageResId != -1) {
                    drawable = ResourceUtils.getDrawable(imageView.getContext(), imageResId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            // This covers both a drawable the view already had and one just loaded from srcCompat.
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }

            if (attributes.hasValue(
                    StyleableRes.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList(imageView, attributes.getColorStateList(
                        StyleableRes.AppCompatImageView_tint));

            }
            if (attributes.hasValue(
                    StyleableRes.AppCompatImageView_tintMode)) {
                // An absent or unknown mode value (-1) maps to the null default passed here.
                final PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(
                        attributes.getInt(
                                StyleableRes.AppCompatImageView_tintMode, -1), null);
                ImageViewCompat.setImageTintMode(imageView, tintMode);
            }
        }finally {
            // Recycled in finally so the typed array is released even if a lookup throws.
            attributes.recycle();
        }

    }

    /**
     * newDrawable must not be null.
     */
    public void storeLevel(Drawable newDrawable) {
        imageLevel = newDrawable.getLevel();
    }

    /**
     * A resId of 0 clears the image. The tint is reapplied either way, and applyImageTint skips
     * the tinting when there is no drawable.
     */
    public void setImageResourceCompat(int resId) {
        if (resId != 0) {
            Drawable d = ResourceUtils.getDrawable(imageView.getContext(), resId);
            if (d != null) {
                DrawableUtils.fixDrawable(d);
            }
            imageView.setImageDrawable(d);
        } else {
            imageView.setImageDrawable(null);
        }
        applyImageTint();

    }


    /**
     * Set the tint list for the image drawable and reapply the tint.
     *
     * @param tint the tint to apply
     *
     * @see #getImageTintList()
     *
     */
    public void setImageTintList( ColorStateList tint) {
        // Created on first use; setting the list leaves any previously set tint mode untouched.
        if (this.imageTint == null) {
            this.imageTint = new TintInfo();
        }
        final TintInfo info = this.imageTint;
        info.mTintList = tint;
        info.mHasTintList = true;

        applyImageTint();
    }

    /**
     * Set the blending mode used to apply the tint to the image
     * drawable and reapply the tint.
     *
     * @param mode the blending mode used to apply the tint
     *
     * @see #getImageTintMode()
     */
    public void setImageTintMode( PorterDuff.Mode mode) {
        // Created on first use; setting the mode leaves any previously set tint list untouched.
        if (this.imageTint == null) {
            this.imageTint = new TintInfo();
        }
        final TintInfo info = this.imageTint;
        info.mTintMode = mode;
        info.mHasTintMode = true;

        applyImageTint();

    }

    /**
     * Return the blending mode used to apply the tint to the image
     * drawable.
     *
     * @return blending mode used to apply the tint to the image
     *         drawable
     *
     * @see #setImageTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getImageTintMode() {
        // Null until setImageTintMode has been called, even when the tint came from attributes.
        return imageTint != null ? imageTint.mTintMode : null;
    }

    /**
     * Return the tint applied to the image drawable.
     *
     * @return the tint applied to the image drawable
     *
     * @see #setImageTintList(ColorStateList)
     *
     */
    public ColorStateList getImageTintList() {
        // Null until setImageTintList has been called, even when the tint came from attributes.
        return imageTint != null ? imageTint.mTintList : null;
    }

}
