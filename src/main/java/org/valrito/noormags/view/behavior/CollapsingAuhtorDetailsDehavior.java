/*
 * Drives an author-details header inside a CoordinatorLayout, resizing and fading its parts as the
 * app bar scrolls up. CoordinatorLayout asks layoutDependsOn about each sibling, and for the
 * AppBarLayout bindViews caches the app bar, the child container and its subviews, and measures
 * their expanded heights. Each time the app bar moves, onDependentViewChanged reads the toolbar
 * height and turns the app bar's Y into collapseProgress. updateLayout then interpolates image
 * size, margins, text height, title offset and alpha from that one value. Every update reads
 * fields that bindViews fills, so binding has to happen before the first change callback.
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
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;

import unnamed.Base64Utils;

public class CollapsingAuhtorDetailsDehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public Context context;
    public View detailsContainer;
    public View appBar;
    public Point screenSize;
    public View authorImage;
    public View authorTextContainer;
    public View authorTitle;
    /**
     * Full app bar height captured at bind time; together with toolbarHeight it fixes the Y range
     * that maps to progress 0 through 1.
     */
    public int appBarHeight;
    public View authorCount;
    public View starButton;
    public View alertButton;

    public int maxImageHeight;
    public int minImageHeight;
    public int toolbarHeight;
    /**
     * Sum of the title's height and the measured heights of the count and both buttons; this is
     * the text container's height at progress 0.
     */
    public int expandedTextHeight;
    public int titleHeight;
    public int minMargin;
    /**
     * Shared by every lerpByProgress call and written only by updateCollapseProgress, so it keeps
     * the last computed value between callbacks.
     */
    public float collapseProgress;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) signature when the behavior is named in
     * layout XML; the fixed image and margin bounds are computed once here.
     */
    public CollapsingAuhtorDetailsDehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        collapseProgress = 0f;
        minImageHeight = Base64Utils.dpToPx(context, 32);
        maxImageHeight = Base64Utils.dpToPx(context, 128);
        minMargin = Base64Utils.dpToPx(context, 12);

    }

    /**
     * Top margin that centers the title vertically in the toolbar; the halves truncate, e.g.
     * toolbar 147 and title 40 give 73 - 20 = 53.
     */
    public final int getTitleTargetTop() {
        return toolbarHeight / 2 - titleHeight / 2;
    }

    /**
     * Width may be at most the screen width and height is unbounded, so the result is the natural
     * height with wrapped lines counted, even before the view has been laid out.
     */
    public final int measureTextHeight(TextView textView) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * Margin that centers the smallest image in the toolbar, e.g. toolbar 168 and minimum image 96
     * give 84 - 48 = 36.
     */
    public final int getImageTargetMargin() {
        return toolbarHeight / 2 - minImageHeight / 2;
    }

    public final Point getScreenSize() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Linear interpolation from start at progress 0 to goal at progress 1, e.g. start 128, goal 32
     * and progress 0.5 give (32 - 128) * 0.5 + 128 = 80.
     */
    public final float lerpByProgress(float start, float goal) {
        return multiplyAdd(goal - start, collapseProgress, start);
    }

    public final float multiplyAdd(float ratio, float value1, float value2) {
        return (ratio * value1) + value2;
    }

    /**
     * Caches every view the updates touch and the sizes they interpolate between; it runs each
     * time layoutDependsOn sees the app bar, so the cached sizes are refreshed then. The casts
     * below expect the count to be a TextView and both buttons to be Buttons.
     */
    public final void bindViews(LinearLayout container, View dependency) {
        screenSize = getScreenSize();
        appBar = dependency;
        appBarHeight = appBar.getHeight();

        detailsContainer = container;

        authorImage = container.findViewById(R.id.img_author);
        // Top-left pivots anchor any scale or rotation of the image and text block at their
        // top-left corner.
        authorImage.setPivotX(0);
        authorImage.setPivotY(0);

        authorTextContainer = detailsContainer.findViewById(R.id.authorTextContainer);
        authorTextContainer.setPivotX(0);
        authorTextContainer.setPivotY(0);

        authorTitle = authorTextContainer.findViewById(R.id.author_title);
        // The title's current laid-out height is taken as is, while the other three heights are
        // measured below.
        titleHeight = authorTitle.getHeight();

        authorCount = authorTextContainer.findViewById(R.id.author_count);
        starButton = authorTextContainer.findViewById(R.id.btn_star);
        alertButton = authorTextContainer.findViewById(R.id.btn_alert);
        int authorHeight = measureTextHeight((TextView)authorCount);
        int starHeight = measureTextHeight((Button)starButton);
        int alertHeight = measureTextHeight((Button)alertButton);
        expandedTextHeight = titleHeight + authorHeight + starHeight + alertHeight;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Only the app bar is bound, so appBar stays the app bar whatever sibling is checked later.
        if (dependency instanceof AppBarLayout)
            bindViews(child, dependency);
        // Returning true makes CoordinatorLayout call onDependentViewChanged whenever the app bar
        // moves or resizes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // The toolbar height is read first because both progress and every target size depend on
        // it, and progress must be set before updateLayout reads it.
        toolbarHeight = appBar.findViewById(R.id.toolbar).getHeight();
        updateCollapseProgress();
        updateLayout();
        // True tells CoordinatorLayout that the child's position or size changed.
        return true;
    }

    // Fades the secondary views out quickly as the app bar collapses
    public final void updateButtonAlpha() {
        // Raising 1 - progress to the sixth power drops alpha fast: at progress 0.5 it is 0.5^6 =
        // 0.015625.
        float alpha = (float) Math.pow(lerpByProgress(1f, 0f), 6);
        authorCount.setAlpha(alpha);
        starButton.setAlpha(alpha);
        alertButton.setAlpha(alpha);
    }

    public final void updateContainerY() {
        // Keeps the container's top on the app bar's top so that it follows the scroll.
        detailsContainer.setY(appBar.getY());
    }

    // 0 when fully expanded, 1 when collapsed down to the toolbar
    public final void updateCollapseProgress() {
        // With app bar 400 and toolbar 100, the divisor is -300 and a Y of -150 gives 0.5.
        collapseProgress = appBar.getY() / (toolbarHeight - appBarHeight);
    }

    /**
     * Applies every interpolated property from the one collapseProgress value; each
     * setLayoutParams call below requests a new layout.
     */
    public final void updateLayout() {
        updateContainerY();
        updateImageHeight();
        updateImageMargin();
        updateTextHeight();
        updateTitleTop();
        updateButtonAlpha();
    }

    public final void updateImageMargin() {
        float targetMargin = getImageTargetMargin();
        // Side and bottom margins go from minMargin at progress 0 to the toolbar-centering margin
        // at 1; the top margin is left unchanged.
        int newMargin = (int)lerpByProgress(minMargin, targetMargin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)authorImage.getLayoutParams();
        layoutParams.bottomMargin = newMargin;
        layoutParams.leftMargin = newMargin;
        layoutParams.rightMargin = newMargin;
        authorImage.setLayoutParams(layoutParams);
    }

    public final void updateImageHeight() {
        // The cast truncates toward zero; height moves from the maximum at progress 0 to the
        // minimum at 1.
        int newImageHeight = (int) lerpByProgress(maxImageHeight, minImageHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)authorImage.getLayoutParams();
        params.height = newImageHeight;
        authorImage.setLayoutParams(params);
    }

    public final void updateTextHeight() {
        // The text block shrinks from its full measured height to exactly the toolbar height.
        int newTextHeight = (int) lerpByProgress(expandedTextHeight, toolbarHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)authorTextContainer.getLayoutParams();
        params.height = newTextHeight;
        authorTextContainer.setLayoutParams(params);
    }

    public final void updateTitleTop() {
        // The title's top margin moves from 0 to the centered offset, so at full collapse it sits
        // mid-toolbar.
        int newTitleTop = (int) lerpByProgress(0, getTitleTargetTop());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)authorTitle.getLayoutParams();
        params.topMargin = newTitleTop;
        authorTitle.setLayoutParams(params);
    }
}
