/*
 * Animates a publisher-details header inside a CoordinatorLayout as its app bar collapses. When
 * layoutDependsOn meets the AppBarLayout, bindViews records the views and sets the expanded text
 * height from the title height and the measured count view. Each app bar change reaches
 * onDependentViewChanged, which refreshes the toolbar height, recomputes collapseProgress from the
 * app bar's Y, and calls updateLayout. updateLayout interpolates the image, margins, text height
 * and title offset, and fades the count. All the update methods read state filled in by bindViews.
 */
package org.valrito.noormags.view.behavior;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;

import unnamed.Base64Utils;

public class CollapsingPubDetailsBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public Context context;
    public View detailsContainer;
    public View appBar;
    public Point screenSize;
    public View pubImage;
    public View pubTextContainer;
    public View pubTitle;
    /**
     * App bar height when bound; with toolbarHeight it sets the Y span that maps to progress 0
     * through 1.
     */
    public int appBarHeight;
    public View countView;

    public int maxImageHeight;
    public int minImageSize;
    public int toolbarHeight;
    /**
     * The title's height plus the count's measured height; this is the text container's height
     * while fully expanded.
     */
    public int expandedTextHeight;
    public int titleHeight;
    public int minMargin;
    /**
     * Set only by updateCollapseProgress and read by every interpolation.
     */
    public float collapseProgress;

    /**
     * CoordinatorLayout calls this signature when the behavior is declared in layout XML; the
     * image bounds and margin from Base64Utils.dpToPx are computed once here.
     */
    public CollapsingPubDetailsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        collapseProgress = 0f;
        minImageSize = Base64Utils.dpToPx(context, 32);
        maxImageHeight = Base64Utils.dpToPx(context, 128);
        minMargin = Base64Utils.dpToPx(context, 12);

    }

    public final int getTitleTargetTop() {
        // Centers the title in the toolbar, e.g. toolbar 150 and title 42 give 75 - 21 = 54.
        return toolbarHeight / 2 - titleHeight / 2;
    }

    public final int measureTextHeight(TextView textView) {
        // Width is limited to the screen width and height is unbounded, so the count's wrapped
        // text height is known before layout.
        textView.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    public final int getImageTargetMargin() {
        // For toolbar 168 and minimum image 96 this is 84 - 48 = 36, which centers the smallest
        // image vertically.
        return toolbarHeight / 2 - minImageSize / 2;
    }

    public final Point getScreenSize() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public final float lerpByProgress(float start, float goal) {
        // Returns start at progress 0 and goal at progress 1, e.g. 12 to 36 at 0.5 gives 24 * 0.5
        // + 12 = 24.
        return multiplyAdd(goal - start, collapseProgress, start);
    }

    public final float multiplyAdd(float ratio, float value1, float value2) {
        return (ratio * value1) + value2;
    }

    /**
     * Called from layoutDependsOn for the app bar; it records views and sizes used by every
     * update. The count view is cast to TextView for measuring.
     */
    public final void bindViews(LinearLayout container, View dependency) {
        screenSize = getScreenSize();
        appBar = dependency;
        appBarHeight = appBar.getHeight();

        detailsContainer = container;

        pubImage = container.findViewById(R.id.img_pub);
        // Top-left pivots anchor any scale or rotation of these views at their top-left corner.
        pubImage.setPivotX(0);
        pubImage.setPivotY(0);

        pubTextContainer = detailsContainer.findViewById(R.id.pubTextContainer);
        pubTextContainer.setPivotX(0);
        pubTextContainer.setPivotY(0);

        pubTitle = pubTextContainer.findViewById(R.id.txt_pub_title);
        // The title's height is read from its current layout rather than measured.
        titleHeight = pubTitle.getHeight();

        countView = pubTextContainer.findViewById(R.id.txt_count);
        int countHeight = measureTextHeight((TextView)countView);
        expandedTextHeight = titleHeight + countHeight;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Only the app bar is bound, so appBar stays the app bar whatever sibling is checked later.
        if (dependency instanceof AppBarLayout)
            bindViews(child, dependency);
        // Limits dependence to the AppBarLayout, so only its changes reach onDependentViewChanged.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // The toolbar height is needed both for progress and for the target sizes, so it is
        // refreshed first.
        toolbarHeight = appBar.findViewById(R.id.toolbar).getHeight();
        updateCollapseProgress();
        updateLayout();
        // Tells CoordinatorLayout the child's layout was changed.
        return true;
    }

    // Fades the count out quickly as the app bar collapses
    public final void updateCountAlpha() {
        // The sixth power of 1 - progress makes the count nearly invisible halfway, at 0.5^6 =
        // 0.015625.
        float alpha = (float) Math.pow(lerpByProgress(1f, 0f), 6);
        countView.setAlpha(alpha);
    }

    public final void updateContainerY() {
        // Pins the container's top to the app bar's Y so that it scrolls with it.
        detailsContainer.setY(appBar.getY());
    }

    // 0 when fully expanded, 1 when collapsed down to the toolbar
    public final void updateCollapseProgress() {
        // App bar 300 and toolbar 120 give a divisor of -180; a Y of -90 yields 0.5.
        collapseProgress = appBar.getY() / (toolbarHeight - appBarHeight);
    }

    /**
     * Every step reads the already updated collapseProgress; each setLayoutParams call requests a
     * new layout.
     */
    public final void updateLayout() {
        updateContainerY();
        updateImageHeight();
        updateImageMargin();
        updateTextHeight();
        updateTitleTop();
        updateCountAlpha();
    }

    public final void updateImageMargin() {
        float targetMargin = getImageTargetMargin();
        // Bottom and side margins move from minMargin toward the toolbar-centering margin; the top
        // margin is kept.
        int newMargin = (int)lerpByProgress(minMargin, targetMargin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)pubImage.getLayoutParams();
        layoutParams.bottomMargin = newMargin;
        layoutParams.leftMargin = newMargin;
        layoutParams.rightMargin = newMargin;
        pubImage.setLayoutParams(layoutParams);
    }

    public final void updateImageHeight() {
        // The image shrinks from maxImageHeight to minImageSize; the cast truncates the
        // interpolated float.
        int newImageHeight = (int) lerpByProgress(maxImageHeight, minImageSize);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pubImage.getLayoutParams();
        params.height = newImageHeight;
        pubImage.setLayoutParams(params);
    }

    public final void updateTextHeight() {
        // The text block goes from its expanded height to the toolbar height.
        int newTextHeight = (int) lerpByProgress(expandedTextHeight, toolbarHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pubTextContainer.getLayoutParams();
        params.height = newTextHeight;
        pubTextContainer.setLayoutParams(params);
    }

    public final void updateTitleTop() {
        // The title's top margin goes from 0 to the offset that centers it in the toolbar.
        int newTitleTop = (int) lerpByProgress(0, getTitleTargetTop());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pubTitle.getLayoutParams();
        params.topMargin = newTitleTop;
        pubTitle.setLayoutParams(params);
    }
}
