/*
 * Resizes and fades a magazine-details header as the app bar of a CoordinatorLayout scrolls.
 * layoutDependsOn binds to the AppBarLayout through bindViews, which stores the views and computes
 * the expanded text height from the title height and the two measured buttons. On each app bar
 * change, onDependentViewChanged refreshes the toolbar height, derives collapseProgress from the
 * app bar's Y, and runs updateLayout. updateLayout drives image height, image margins, text
 * height, title offset and button alpha through lerpByProgress. The update methods depend on
 * fields set by bindViews and on the current collapseProgress.
 */
package org.valrito.noormags.view.behavior;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;

import unnamed.Base64Utils;

public class CollapsingMagDetailsBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public Context context;
    public View detailsContainer;
    public View appBar;
    public View magImage;
    public View magTextContainer;
    public View starButton;
    public View alertButton;
    public View magTitle;
    /**
     * App bar height at bind time; Y runs from 0 to toolbarHeight - appBarHeight across the
     * collapse.
     */
    public int appBarHeight;
    public Point screenSize;

    /**
     * The upper bound comes from the book_show_image_height dimension resource, while the lower
     * bound and the margin come from Base64Utils.dpToPx.
     */
    public int maxImageHeight;
    public int minImageSize;
    public int toolbarHeight;
    /**
     * The title's height plus the measured star and alert button heights; the text block has this
     * height at progress 0.
     */
    public int expandedTextHeight;
    public int titleHeight;
    public int minMargin;
    /**
     * The single interpolation factor read by every update method, written only in
     * updateCollapseProgress.
     */
    public float collapseProgress;

    /**
     * This constructor signature lets CoordinatorLayout build the behavior from layout XML; the
     * sizes that do not depend on the views are fixed here.
     */
    public CollapsingMagDetailsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        collapseProgress = 0f;
        minImageSize = Base64Utils.dpToPx(context, 40);
        maxImageHeight = context.getResources().getDimensionPixelSize(R.dimen.book_show_image_height);
        minMargin = Base64Utils.dpToPx(context, 16);

    }

    public final void updateContainerY() {
        // Moves the container's top to the app bar's Y so that both scroll together.
        detailsContainer.setY(appBar.getY());
    }

    public final void updateImageHeight() {
        // The height shrinks from the resource height at progress 0 to minImageSize at 1; the
        // float result is truncated.
        int newImageHeight = (int) lerpByProgress(maxImageHeight, minImageSize);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)magImage.getLayoutParams();
        params.height = newImageHeight;
        magImage.setLayoutParams(params);
    }

    public final void updateImageMargin() {
        float targetMargin = getImageTargetMargin();
        // Bottom and side margins go from minMargin to the margin that centers the smallest image
        // in the toolbar; the top margin is untouched.
        int newMargin = (int)lerpByProgress(minMargin, targetMargin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)magImage.getLayoutParams();
        layoutParams.bottomMargin = newMargin;
        layoutParams.leftMargin = newMargin;
        layoutParams.rightMargin = newMargin;
        magImage.setLayoutParams(layoutParams);
    }

    public final void updateTextHeight() {
        // The text container goes from its expanded height to the toolbar height, so at full
        // collapse it fits the toolbar row.
        int newTextHeight = (int) lerpByProgress(expandedTextHeight, toolbarHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)magTextContainer.getLayoutParams();
        params.height = newTextHeight;
        magTextContainer.setLayoutParams(params);
    }

    public final void updateTitleTop() {
        // The title's top margin grows from 0 to the offset that centers it in the toolbar.
        int newTitleTop = (int) lerpByProgress(0, getTitleTargetTop());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)magTitle.getLayoutParams();
        params.topMargin = newTitleTop;
        magTitle.setLayoutParams(params);
    }

    // 0 when fully expanded, 1 when collapsed down to the toolbar
    public final void updateCollapseProgress() {
        // For example, with app bar 360 and toolbar 120 the divisor is -240, so a Y of -60 yields
        // 0.25.
        collapseProgress = appBar.getY() / (toolbarHeight - appBarHeight);
    }

    /**
     * Recomputes every animated property from collapseProgress, which must already be current;
     * each setLayoutParams call requests a new layout.
     */
    public final void updateLayout() {
        updateContainerY();
        updateImageHeight();
        updateImageMargin();
        updateTextHeight();
        updateTitleTop();
        updateButtonAlpha();
    }

    // Fades the buttons out quickly as the app bar collapses
    public final void updateButtonAlpha() {
        // Sixth power of 1 - progress: at progress 0.25 the buttons keep 0.75^6, about 0.178
        // alpha.
        float alpha = (float) Math.pow(lerpByProgress(1f, 0f), 6);
        starButton.setAlpha(alpha);
        alertButton.setAlpha(alpha);
    }

    public final int getImageTargetMargin() {
        // Centers the smallest image vertically in the toolbar, e.g. toolbar 140 and image 60 give
        // 70 - 30 = 40.
        return toolbarHeight / 2 - minImageSize / 2;
    }

    public final int getTitleTargetTop() {
        // Title offset that centers it in the toolbar; integer halves truncate, e.g. 141/2 - 31/2
        // = 70 - 15 = 55.
        return toolbarHeight / 2 - titleHeight / 2;
    }

    /**
     * The width is capped at the screen width and the height is unbounded, giving the button's
     * natural height without waiting for layout.
     */
    public final int measureButtonHeight(Button button) {
        button.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return button.getMeasuredHeight();
    }

    public final Point getScreenSize() {
        // Default display size from the WindowManager; its width bounds the button measurement.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public final float lerpByProgress(float start, float goal) {
        // Interpolates start toward goal by collapseProgress, e.g. 0 to 40 at progress 0.25 gives
        // 40 * 0.25 + 0 = 10.
        return multiplyAdd(goal - start, collapseProgress, start);
    }

    public final float multiplyAdd(float ratio, float value1, float value2) {
        return (ratio * value1) + value2;
    }

    /**
     * Stores the app bar, the container and its subviews, and computes the heights the updates
     * interpolate between; it runs whenever layoutDependsOn is called with the app bar. The
     * buttons are cast to Button for measuring.
     */
    public final void bindViews(LinearLayout container, View dependency) {
        screenSize = getScreenSize();
        appBar = dependency;
        appBarHeight = appBar.getHeight();

        detailsContainer = container;

        magImage = container.findViewById(R.id.img_mag);
        // Top-left pivots keep any scale or rotation of the image and text container anchored at
        // their top-left corner.
        magImage.setPivotX(0);
        magImage.setPivotY(0);

        magTextContainer = detailsContainer.findViewById(R.id.magTextContainer);
        magTextContainer.setPivotX(0);
        magTextContainer.setPivotY(0);

        magTitle = magTextContainer.findViewById(R.id.txt_mag_title);
        // The title uses its current laid-out height; the buttons below are measured explicitly.
        titleHeight = magTitle.getHeight();

        starButton = magTextContainer.findViewById(R.id.btn_star);
        alertButton = magTextContainer.findViewById(R.id.btn_alert);
        int starHeight = measureButtonHeight((Button)starButton);
        int alertHeight = measureButtonHeight((Button)alertButton);
        expandedTextHeight = titleHeight + starHeight + alertHeight;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Only the app bar is bound, so appBar stays the app bar whatever sibling is checked later.
        if (dependency instanceof AppBarLayout)
            bindViews(child, dependency);
        // True only for the AppBarLayout, so onDependentViewChanged fires when that view changes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // The toolbar height feeds both the progress divisor and the target sizes, so it is read
        // before progress and layout are updated.
        toolbarHeight = appBar.findViewById(R.id.toolbar).getHeight();
        updateCollapseProgress();
        updateLayout();
        // Reports to CoordinatorLayout that the child was changed.
        return true;
    }
}
