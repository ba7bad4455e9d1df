/*
 * Adds word selection to a TextViewEx: a long press selects the word under the finger, two handle
 * drawables can then be dragged to resize the range, and a SelectionSpan highlights the range in
 * the text. onTouchEvent handles handle drags and the release itself, and passes the remaining
 * events to a GestureDetector whose listener grabs handles, starts or clears selections and
 * reports taps. selectionRange, the selected flag and activeHandle are the state these paths
 * share, and draw paints the handles from the same range. None of this works until
 * setSelectionEnabled(true), which needs both drawables and makes the text spannable.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.OnSelectionChangeListener;
import unnamed.OnSelectionClickListener;
import unnamed.ResourceIds;

public class SelectableTextView extends TextViewEx {

    /**
     * Gates every selection path; false until setSelectionEnabled(true), so a fresh view acts as a
     * plain TextViewEx.
     */
    public boolean selectionEnabled;
    /**
     * True from a successful startSelection until clearSelection; hasSelection reads it.
     */
    public boolean selected;
    public Drawable rightDrawable;
    public Drawable leftDrawable;
    /**
     * Each SelectionSpan reads this live in getBackgroundColor, so changing it recolours an
     * existing highlight on the next draw.
     */
    public int selectionColor = Color.YELLOW;
    /**
     * Holds the start and end offsets used as subSequence bounds in getSelection. It is updated in
     * place and only ever handed out as a clone.
     */
    public TextRange selectionRange;
    /**
     * Set on each down event; it decides whether moves drag a handle and whether taps, scrolls and
     * flings are swallowed.
     */
    public SelectionHandle activeHandle = SelectionHandle.NONE;
    public GestureDetector gestureDetector;
    public OnSelectionChangeListener selectionChangeListener;
    public OnSelectionClickListener selectionClickListener;
    public OnUrlSpanClickListener urlSpanClickListener;

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            if (isSelectionEnabled() && hasSelection()) {
                // Scroll offsets are added to the touch point before it is compared with the
                // handle rectangles.
                int x = (int) e.getX() + getScrollX(), y = (int) e.getY() + getScrollY();

                // The touch area of each handle is a little larger than its drawable.
                Rect handleRect = getHandleRect(SelectionHandle.START);
                // Example: a 40x40 handle at left 100, top 200 accepts x from 85 to 155 and y from
                // 190 to 250. START is tested first, so it wins where the two areas overlap.
                if (x >= handleRect.left - 15 && x <= handleRect.right + 15
                        && y >= handleRect.top - 10 && y <= handleRect.bottom + 10) {
                    activeHandle = SelectionHandle.START;
                    if (selectionChangeListener != null)
                        selectionChangeListener.onSelectionHandleGrabbed();
                    return true;
                }

                handleRect = getHandleRect(SelectionHandle.END);
                if (x >= handleRect.left - 15 && x <= handleRect.right + 15
                        && y >= handleRect.top - 10 && y <= handleRect.bottom + 10) {
                    activeHandle = SelectionHandle.END;
                    if (selectionChangeListener != null)
                        selectionChangeListener.onSelectionHandleGrabbed();
                    return true;
                }

                // A down away from both handles drops any earlier grab, so the following moves do
                // not drag a handle.
                activeHandle = SelectionHandle.NONE;
            }
            // Consuming every down makes the detector report ACTION_DOWN as handled, so the view
            // keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            if (isSelectionEnabled()) {
                if (hasSelection()) {
                    // A long press on a handle is ignored; anywhere else, it replaces the current
                    // selection with the word under the finger.
                    if (activeHandle == SelectionHandle.NONE) {
                        clearSelection();
                        final float x = e.getX(), y = e.getY();
                        startSelection(x, y);
                    }
                } else {
                    final float x = e.getX(), y = e.getY();
                    startSelection(x, y);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            if (isSelectionEnabled() && hasSelection()) {
                final float x = e.getX(), y = e.getY();

                switch (activeHandle) {
                    case START:
                    case END:
                        return true;
                    case NONE:
                        // A tap inside the range goes to the click listener; a tap outside clears
                        // the selection. A tap inside with no listener set falls through to
                        // default and returns the superclass result.
                        int offset = getOffsetAt(x, y);
                        if (selectionRange.contains(offset)) {
                            if (selectionClickListener != null)
                                return selectionClickListener.onSelectionClick(x, y);
                        } else {
                            clearSelection();
                            return true;
                        }
                    default:
                        break;

                }
            }
            return super.onSingleTapUp(e);
        }


        @Override
        public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            if (isSelectionEnabled() && hasSelection()) {
                // While a handle is held, flings and scrolls are reported as handled.
                switch (activeHandle) {
                    case START:
                    case END:
                        return true;
                    default:
                        break;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (isSelectionEnabled() && hasSelection()) {
                switch (activeHandle) {
                    case START:
                    case END:
                        return true;
                    default:
                        break;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };


    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SELECTABLE_TEXT_VIEW);

        selectionColor = a.getColor(ResourceIds.SELECTABLE_TEXT_VIEW_SELECTION_COLOR, Color.YELLOW);
        leftDrawable = a.getDrawable(ResourceIds.SELECTABLE_TEXT_VIEW_LEFT_THUMBNAIL);
        rightDrawable = a.getDrawable(ResourceIds.SELECTABLE_TEXT_VIEW_RIGHT_THUMBNAIL);

        // Both handle drawables must come from the layout, otherwise inflation fails here.
        if (leftDrawable == null || rightDrawable == null)
            throw new NullPointerException("textSelectionThumbnails is required for: " + SelectableTextView.class);

        a.recycle();

        // The gesture detector is built only after the attributes are read.
        initSelectionState();
    }

    public final void initSelectionState() {
        selectionRange = new TextRange();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public final boolean hasSelection() {
        return selected;
    }

    public final boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public void removeSelectionSpans() {
        removeSpans(SelectionSpan.class);
    }

    /**
     * Removing the previous span first keeps a single highlight over the text.
     */
    public void applySelectionSpan(int start, int end) {
        removeSelectionSpans();
        setSpan(new SelectionSpan(), start, end, Spanned.SPAN_INTERMEDIATE);
    }

    public final void startSelection(float x, float y) {
        if (!isSelectionEnabled())
            return;

        // If no word lies at the point, the method returns before selected is set or any listener
        // is called.
        TextRange wordRange = getWordRangeAt(x, y);
        if (wordRange.isEmpty())
            return;
        selectionRange.copyFrom(wordRange);

        applySelectionSpan(selectionRange.getStart(), selectionRange.getEnd());

        // The handle areas are invalidated so that draw paints both handles at the new ends.
        invalidate(getHandleRect(SelectionHandle.START));
        invalidate(getHandleRect(SelectionHandle.END));

        selected = true;
        if (selectionChangeListener != null)
            selectionChangeListener.onSelectionCompleted();
    }

    /**
     * Only acts while selection is enabled and active, so a call with no selection changes nothing
     * and fires no callback.
     */
    public void clearSelection() {
        if (isSelectionEnabled() && hasSelection()) {
            removeSelectionSpans();

            selectionRange.clear();
            selected = false;

            invalidate(getHandleRect(SelectionHandle.START));
            invalidate(getHandleRect(SelectionHandle.END));

            if (selectionChangeListener != null)
                selectionChangeListener.onSelectionCleared();
        }
    }

    public final void moveSelectionHandle(SelectionHandle handle, float x, float y) {
        // Handles hang below the bottom of the line, so taking one line height off the touch y
        // maps a finger on a handle to the text line it belongs to.
        Integer offset = getOffsetAt(x, y - getLineHeight());
        CharSequence text = getText();
        if (text.length() <= 0)
            return;

        if (offset < 0 || offset > text.length())
            return;

        getWordBreakIterator().setText(text.toString());
        if (offset < text.length() && !getWordBreakIterator().isBoundary(offset)) {
            // preceding is clamped to 0 when no earlier boundary exists.
            int prv = Math.max(0, getWordBreakIterator().preceding(offset)),
                    nxt = Math.min(text.length(), getWordBreakIterator().following(offset));
            // Snap to the word edge unless the selection already touches this word.
            if (selectionRange.getStart() != prv && selectionRange.getStart() != nxt
                    && selectionRange.getEnd() != prv && selectionRange.getEnd() != nxt)
                offset = (handle == SelectionHandle.START ? nxt : prv);
        }

        // Only a word boundary or the text end is accepted. START must stay below the end and END
        // above the start, so the range can never become empty or reversed.
        if ((offset >= 0 && offset < text.length() && getWordBreakIterator().isBoundary(offset)) || (offset == text.length())) {
            switch (handle) {
                case START:
                    if (offset < selectionRange.getEnd()) {
                        // Invalidating before and after the change repaints both the old and the
                        // new handle position.
                        invalidate(getHandleRect(handle));
                        selectionRange.setStart(offset);
                        invalidate(getHandleRect(handle));

                        if (selectionChangeListener != null)
                            selectionChangeListener.onSelectionChanged();
                    }
                    break;

                case END:
                    if (offset > selectionRange.getStart()) {
                        invalidate(getHandleRect(handle));
                        selectionRange.setEnd(offset);
                        invalidate(getHandleRect(handle));

                        if (selectionChangeListener != null)
                            selectionChangeListener.onSelectionChanged();
                    }
                    break;
                default:
                    break;
            }

            // The span is reapplied even when neither end moved.
            applySelectionSpan(selectionRange.getStart(), selectionRange.getEnd());
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


        // The handles are drawn after the text so they sit on top of it. START uses rightDrawable,
        // the same drawable getHandleRect sizes it by.
        if (hasSelection()) try {
            Rect rect = getHandleRect(SelectionHandle.START);
            rightDrawable.setBounds(rect);
            rightDrawable.draw(canvas);

            rect = getHandleRect(SelectionHandle.END);
            leftDrawable.setBounds(rect);
            leftDrawable.draw(canvas);
        } catch (Exception ignore) {
        }
    }

    public CharSequence getSelection() {
        return getText().subSequence(selectionRange.getStart(), selectionRange.getEnd());
    }

    public TextRange getSelectionRange() {
        // Callers get a copy, so they cannot change the live range.
        return selectionRange.clone();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelectionEnabled())
            return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (hasSelection() && activeHandle != SelectionHandle.NONE) {
                    // Only a direct ScrollView parent is told not to intercept, so a drag moves
                    // the handle instead of scrolling the page.
                    if (getParent() instanceof ScrollView)
                        getParent().requestDisallowInterceptTouchEvent(true);

                    final float x = event.getX(), y = event.getY();
                    moveSelectionHandle(activeHandle, x, y);
                    return true;
                }
                break;

            // The release after a handle drag is reported as completed. Without a listener the
            // event continues to the URL check and the gesture detector; activeHandle stays set
            // until the next down.
            case MotionEvent.ACTION_UP:
                if (hasSelection() && activeHandle != SelectionHandle.NONE) {
                    if (selectionChangeListener != null) {
                        selectionChangeListener.onSelectionCompleted();
                        return true;
                    }
                }


                if (urlSpanClickListener != null) {
                    URLSpan[] spans = getUrlSpansAt(event.getX(), event.getY());

                    if (spans != null && spans.length > 0) {
                        String url = spans[0].getURL();
                        // The first span found at the point is the one used. If the listener
                        // returns true, the release is consumed and the gesture detector never
                        // sees it.
                        if (urlSpanClickListener.onUrlClick(url, this))
                            return true;
                    }
                }

                break;
        }

        // Every remaining event, down included, goes to the gesture detector first; the superclass
        // gets it only if the detector declines.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public URLSpan[] getUrlSpansAt(float x, float y) {
        return getSpansAt(x, y, URLSpan.class);
    }

    /**
     * Both rectangles hang from the bottom of the line at their offset. START shifts left by a
     * fifth of its width and END by four fifths: with w 40 at x 100, START spans 92..132 and END
     * spans 68..108. NONE gets an empty rectangle.
     */
    public final Rect getHandleRect(SelectionHandle handle) {
        Rect arrow;
        switch (handle) {
            case START: {
                arrow = new Rect();
                int w = rightDrawable.getIntrinsicWidth(), h = rightDrawable.getIntrinsicHeight();
                PointF pointF = getPointAt(selectionRange.getStart(), LinePosition.BOTTOM);
                arrow.left = (int) pointF.x;
                arrow.top = (int) pointF.y;
                arrow.right = arrow.left + w;
                arrow.bottom = arrow.top + h;
                arrow.offset(-w / 5, 0);
                break;
            }
            case END: {
                arrow = new Rect();
                int w = leftDrawable.getIntrinsicWidth(), h = leftDrawable.getIntrinsicHeight();
                PointF pointF = getPointAt(selectionRange.getEnd(), LinePosition.BOTTOM);
                arrow.left = (int) pointF.x;
                arrow.top = (int) pointF.y;
                arrow.right = arrow.left + w;
                arrow.bottom = arrow.top + h;
                arrow.offset(-4 * w / 5, 0);
                break;
            }

            default:
                arrow = new Rect();
                break;
        }
        return arrow;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Old offsets would point into the new text, so the selection is cleared first. When the
        // TextView constructor calls this, selectionEnabled is still false, so nothing is touched.
        clearSelection();
        // Spans can only be set on spannable text, so enabling selection forces that buffer type.
        super.setText(text, isSelectionEnabled() ? BufferType.SPANNABLE : type);
    }

    public void setTextSelectionColor(@ColorInt int selectionColor) {
        this.selectionColor = selectionColor;
        invalidate();
    }

    public void setTextSelectionLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setTextSelectionRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setSelectionChangeListener(OnSelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }


    public void setSelectionEnabled(boolean selectionEnabled) {
        // Both drawables are required even when selection is being disabled.
        if (leftDrawable == null || rightDrawable == null)
            throw new NullPointerException("textSelectionThumbnail attribute of " + this.getClass().getSimpleName() + " is not defined!");

        // The selection is cleared before the flag is turned off, because clearSelection does
        // nothing while selection is disabled.
        if (!selectionEnabled) clearSelection();
        this.selectionEnabled = selectionEnabled;
        if (selectionEnabled) {
            CharSequence text = super.getText();
            // Existing plain text is rewrapped as spannable through the overridden setText.
            if (!(text instanceof Spannable))
                setText(Spannable.Factory.getInstance().newSpannable(text));
        }
    }


    public enum SelectionHandle {NONE, START, END}


    /**
     * As an inner class it reads the outer view's current selectionColor on each draw instead of
     * keeping the colour it was built with.
     */
    public class SelectionSpan extends BackgroundColorSpan {
        public SelectionSpan() {
            super(selectionColor);
        }

        @Override
        public int getBackgroundColor() {
            return selectionColor;
        }
    }

    public void setOnURLSpanClickListener(OnUrlSpanClickListener urlSpanClickListener) {
        this.urlSpanClickListener = urlSpanClickListener;
    }

    public void setSelectionClickListener(OnSelectionClickListener selectionClickListener) {
        this.selectionClickListener = selectionClickListener;
    }

    public interface OnUrlSpanClickListener {
        boolean onUrlClick(String url, TextView textView);
    }
}
