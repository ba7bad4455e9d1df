/*
 * Shows a TextDocument as a vertical RecyclerView list, with one TextViewEx row per document
 * entry, and adds word selection with draggable thumbs, URL taps and key navigation. The private
 * adapter reads the document and the style fields each time it binds a row, so every setter just
 * calls notifyDataSetChanged. Touches first pass through onTouchEvent, which takes thumb drags
 * itself and hands all other events to a GestureDetector. Its listener updates the shared
 * selecting, selectionState and selectionRange fields before it falls back to any extra gesture
 * listeners. Visible rows are highlighted with SelectionSpan directly, while rows that scroll into
 * view get the span again when they are bound.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutDirectionUtil;
import unnamed.NavigationKey;
import unnamed.OnSelectionChangeListener;
import unnamed.OnSelectionClickListener;
import unnamed.OnUrlClickListener;
import unnamed.ResourceIds;
import unnamed.SelectionRange;
import unnamed.TextDocument;

public class RecyclerLazyTextView extends RecyclerView {

    // Which selection thumb is being dragged
    private static final int SELECTION_THUMB_NONE = 0;
    /**
     * Set in onDown when a touch lands near a thumb, and read by onTouchEvent, onScroll and
     * onFling to tell a thumb drag apart from list scrolling.
     */
    private static final int SELECTION_LEFT_THUMB_HANDLED = 1;
    private static final int SELECTION_RIGHT_THUMB_HANDLED = 2;

    private int selectionState = SELECTION_THUMB_NONE;
    private TextDocument document;

    /**
     * Style values applied to every row in onBindViewHolder; textSize is in pixels, because
     * binding uses COMPLEX_UNIT_PX.
     */
    private int textColor = Color.BLACK;
    private int textSize = 18;
    private float lineSpacingAdd = 1.0f;
    private float lineSpacingMult = 1.0f;
    /**
     * Added on top of the padding taken from the item background drawable when row padding is set.
     */
    private int extraPaddingLeft = 0 ;
    private int extraPaddingRight = 0;
    private int extraPaddingTop = 0;
    private int extraPaddingBottom = 0;
    
    private Typeface typeface;
    private int itemBackgroundRes;
    /**
     * Padding read from the item background drawable; it stays an empty rect when the drawable
     * cannot be loaded.
     */
    private Rect itemPadding = new Rect();

    private LinearLayoutManager layoutManager;
    private GestureDetector gestureDetector;
    private OnUrlClickListener urlClickListener;
    private OnSelectionClickListener selectionClickListener;
    private SelectionRange selectionRange;
    private boolean selecting;
    private int selectionColor;
    private Drawable startThumbDrawable;
    private Drawable endThumbDrawable;
    private OnSelectionChangeListener selectionChangeListener;
    /**
     * Consulted in list order after the built-in gesture handling; the first one that returns true
     * consumes the event.
     */
    private List<GestureDetector.OnGestureListener> extraGestureListeners;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event){
            // Check if selection is on
            final int x = (int)event.getX();
            // Hit test for the thumbs. A thumb rect of (100,200)-(140,240) accepts x from 85 to
            // 155 and y from 190 to 250. The start thumb is tested first, so it wins where the two
            // areas overlap.
            final int y = (int)event.getY();

            if (selecting) {
                // check if selection thumbnails are touched
                final Rect startRect = getStartSelectionThumbRect();
                if (x >= startRect.left-15 && x <= startRect.right+15 && y >= startRect.top-10 && y <= startRect.bottom+10) {
                    selectionState = SELECTION_LEFT_THUMB_HANDLED;
                    if (selectionChangeListener != null) selectionChangeListener.onThumbPressed();
                    return true;
                }
                final Rect endRect = getEndSelectionThumbRect();
                if (x >= endRect.left-15 && x <= endRect.right+15 && y >= endRect.top-10 && y <= endRect.bottom+10) {
                    selectionState = SELECTION_RIGHT_THUMB_HANDLED;
                    if (selectionChangeListener != null) selectionChangeListener.onThumbPressed();
                    return true;
                }

                // release thumb handlers if none is touched
                selectionState = SELECTION_THUMB_NONE;
            }

            // Reached when no selection is active or no thumb was hit; the extra listeners then
            // get the down event before the default, which returns false.
            for (GestureDetector.OnGestureListener ext : extraGestureListeners) {
                if (ext.onDown(event)) return true;
            }

            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // While a thumb is held, flings and scrolls are swallowed so the list does not move
            // under the drag.
            if (selecting && selectionState != SELECTION_THUMB_NONE) return true;
            for (GestureDetector.OnGestureListener ext : extraGestureListeners) {
                if (ext.onFling(e1, e2, velocityX, velocityY)) return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent event){
            if (selecting) {
                // A long press during a thumb drag is ignored; any other long press drops the old
                // selection and selects the word under the finger.
                if (selectionState == SELECTION_THUMB_NONE) {
                    // Restart Selection
                    clearSelection();
                    startSelection(event.getX(), event.getY());
                }
            } else {
                // start Selection
                startSelection(event.getX(), event.getY());
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (selecting && selectionState != SELECTION_THUMB_NONE) return true;
            for (GestureDetector.OnGestureListener ext : extraGestureListeners) {
                if (ext.onScroll(e1, e2, distanceX, distanceY)) return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event){
            if (selecting) {
                if (selectionState != SELECTION_THUMB_NONE) return true;
                // With an active but empty range the tap falls through to the extra listeners. A
                // tap inside the range returns the click listener's result, or falls through when
                // no click listener is set. A tap outside the range ends the selection.
                if (!selectionRange.isEmpty()) {
                    final Pair<Integer, Integer> position = getPositionAt(event.getX(), event.getY());
                    if (selectionRange.contains(position.first, position.second)) {
                        if (selectionClickListener != null) {
                            return selectionClickListener.onSelectionClick(event.getX(), event.getY());
                        }
                    } else {
                        clearSelection();
                        return true;
                    }
                }
            } else {
                if (urlClickListener != null) {
                    // Only the first URLSpan under the tap is offered; when the listener returns
                    // false, the tap goes on to the extra listeners.
                    Pair<TextView, URLSpan[]> urlSpans = findUrlSpanAt(event.getX(), event.getY());
                    if (urlSpans != null && urlSpans.second != null && urlSpans.second.length > 0) {
                        if (urlClickListener.onUrlClick(urlSpans.first, urlSpans.second[0].getURL())) return true;
                    }
                }
            }
            for (GestureDetector.OnGestureListener ext : extraGestureListeners) {
                if (ext.onSingleTapUp(event)) return true;
            }
            return super.onSingleTapUp(event);
        }
    };

    public RecyclerLazyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fails with NullPointerException when either thumb drawable attribute is missing, because the
     * thumb rects and draw() depend on both.
     */
    public RecyclerLazyTextView(Context context, AttributeSet attrs, int defStyle) throws NullPointerException{
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.LAZY_TEXT_VIEW);
        setItemBackground(a.getResourceId(ResourceIds.LAZY_TEXT_VIEW_ITEM_BACKGROUND, 0));
        selectionColor = a.getColor(ResourceIds.LAZY_TEXT_VIEW_SELECTION_COLOR, Color.YELLOW);
        endThumbDrawable = a.getDrawable(ResourceIds.LAZY_TEXT_VIEW_END_THUMB);
        startThumbDrawable = a.getDrawable(ResourceIds.LAZY_TEXT_VIEW_START_THUMB);
        if (endThumbDrawable == null || startThumbDrawable == null) {
            throw new NullPointerException("textSelectionThumbnails is required for: " + RecyclerLazyTextView.class);
        }
        a.recycle();

        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        // Goes through super because the overridden setAdapter always throws; the internal adapter
        // is the only one used.
        super.setAdapter(adapter);
        selecting = false;
        selectionRange = new SelectionRange();
        gestureDetector = new GestureDetector(context, gestureListener);
        extraGestureListeners = new ArrayList<GestureDetector.OnGestureListener>();

        //Disable fading edge
        setFadingEdgeLength(0);
    }

    private int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Uses the last visible row's line height and returns 0 when no row is attached, so line and
     * page scrolls then move by 0 or by the full view height.
     */
    private int getLineHeight() {
        final TextViewEx textView = getTextViewAt(getLastVisiblePosition());
        if (textView != null) return textView.getLineHeight();
        return 0;
    }

    /**
     * Maps navigation keys to line scrolls, page scrolls or jumps to either end; unknown keys
     * return false so the caller can handle them.
     */
    public boolean onNavigationKey(NavigationKey key) {
        switch (key) {
            case ARROW_UP:
                return scrollByLine(View.FOCUS_UP);
            case ARROW_DOWN:
                return scrollByLine(View.FOCUS_DOWN);
            case PAGE_UP:
                return pageScroll(View.FOCUS_UP);
            case PAGE_DOWN:
                return pageScroll(View.FOCUS_DOWN);
            case HOME:
                return moveToEdge(View.FOCUS_UP);
            case END:
                return moveToEdge(View.FOCUS_DOWN);
            default:
                return false;
        }
    }

    public boolean scrollByLine(int direction) {
        switch (direction) {
            case View.FOCUS_UP:
                // Animates over 250 ms by one line height; any other direction returns false
                // without scrolling.
                smoothScrollBy(-1 * getLineHeight(), 250);
                return true;
            case View.FOCUS_DOWN:
                smoothScrollBy(getLineHeight(), 250);
                return true;
        }
        return false;
    }

    public boolean pageScroll(int direction) {
        // Leaves one line of overlap between pages: with a height of 1000 and a line height of 40,
        // a page moves by 960.
        final int scrollBy = getMeasuredHeight() - getLineHeight();
        switch (direction) {
            case View.FOCUS_UP:
                smoothScrollBy(-1 * scrollBy, 400);
                return true;
            case View.FOCUS_DOWN:
                smoothScrollBy(scrollBy, 400);
                return true;
        }
        return false;
    }

    public boolean moveToEdge(int direction) {
        switch (direction) {
            case View.FOCUS_UP:
                setSelection(0);
                return true;
            case View.FOCUS_DOWN:
                // After jumping to the last item, the view scrolls by that row's bottom minus the
                // view height so the row's bottom lines up with the view's bottom edge.
                setSelection(adapter.getItemCount()-1);
                final TextView tView = getTextViewAt(getLastVisiblePosition());
                if (tView != null)
                    scrollBy(0, tView.getBottom() - getHeight());
                return true;
        }
        return false;
    }

    private TextViewEx getTextViewAt(int position) {
        // Converts an adapter position into a child index by subtracting the first visible
        // position; getChildAt returns null for an index outside the attached children.
        if (getChildCount() > 0 && position < adapter.getItemCount())
            return (TextViewEx) getChildAt(position - getFirstVisiblePosition());
        return null;
    }

    public CharSequence getTextAt(int adapterPosition) {
        return document != null ? document.getText(adapterPosition) : "";
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no selection, the D-pad up and down keys become line scrolls and are consumed.
        // During a selection, any key press ends the selection and is then passed on.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!selecting) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return onNavigationKey(NavigationKey.ARROW_UP);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return onNavigationKey(NavigationKey.ARROW_DOWN);
                }
            } else {
                selectionState = SELECTION_THUMB_NONE;
                clearSelection();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // The thumbs are drawn after super.draw so they sit on top of the rows; any exception
        // while placing or drawing them is ignored.
        super.draw(canvas);
        if(selecting) {
            try {
                Rect startThumbRect = getStartSelectionThumbRect();
                startThumbDrawable.setBounds(startThumbRect);
                startThumbDrawable.draw(canvas);

                Rect endThumbRect = getEndSelectionThumbRect();
                endThumbDrawable.setBounds(endThumbRect);
                endThumbDrawable.draw(canvas);
            } catch (Exception ignore){}
        }
    }

    private Pair<TextView, URLSpan[]> findUrlSpanAt(float x, float y) {
        TextViewEx tView = (TextViewEx) findChildViewUnder((int)x, (int)y);
        if (tView != null) {
            // Touch coordinates are turned into row-local coordinates before the span lookup.
            // Returns null when no row is under the point and a pair with the row otherwise.
            URLSpan[] urlSpans = tView.getSpansAt(toContentX(tView, x), toContentY(tView, y), URLSpan.class);
            return new Pair<TextView, URLSpan[]>(tView, urlSpans);
        }
        return null;
    }

    private float toContentX(TextViewEx tView, float x) {
        // Converts a view x into the row's own coordinates by adding this view's scroll and
        // removing the row's left edge.
        return x + getScrollX() - tView.getLeft();
    }

    private float toContentY(TextViewEx tView, float y) {
        return y + getScrollY() - tView.getTop();
    }

    public Pair<Integer, Integer> getPositionAt(float x, float y) {
        // Returns (adapter position, character offset) for the row under the point, or (-1, -1)
        // when there is no row.
        TextViewEx tView = (TextViewEx) findChildViewUnder((int)x, (int)y);
        if (tView != null) {
            int position = getChildAdapterPosition(tView);
            int offset = tView.getOffsetAt(toContentX(tView, x), toContentY(tView, y));
            return new Pair<Integer, Integer>(position, offset);
        }
        return new Pair<Integer,Integer>(-1, -1);
    }

    public Pair<Integer, Integer> getFirstPosition() {
        int position = getFirstVisiblePosition();
        TextViewEx tView = getTextViewAt(getFirstVisiblePosition());
        if (tView != null) {
            // Finds the line at the top padding edge. If that line's baseline is at or above the
            // edge, the line counts as cut off, and the result moves to the next line's start, or
            // to offset 0 of the next item when it was the row's last line.
            int line = tView.lineAtVertical(toContentY(tView, getPaddingTop()));
            if (tView.getLineVerticalPosition(line, TextViewEx.LinePosition.BASE_LINE) <= getPaddingTop() - tView.getTop()) { //base line of the line is above of top padding
                if (line < tView.getLineCount() - 1) return new Pair<Integer, Integer>(position, tView.lineStart(line + 1));
                else return new Pair<Integer, Integer>(position + 1, 0);
            } else return new Pair<Integer, Integer>(position, tView.lineStart(line));
        }
        return new Pair<Integer,Integer>(-1, -1);
    }

    public Pair<Integer, Integer> getLastPosition() {
        final int position = getLastVisiblePosition();
        TextViewEx tView = getTextViewAt(getLastVisiblePosition());
        if (tView != null) {
            // Takes the line at the bottom padding edge and reports its start, so a partly visible
            // last line is included.
            int line = tView.lineAtVertical(toContentY(tView, getHeight() - getPaddingBottom()));
            return new Pair<Integer, Integer>(position, tView.lineStart(line));
        }
        return new Pair<Integer,Integer>(-1, -1);
    }

    public void clearSelection() {
        selecting = false;
        // The order matters. Highlights and thumb areas are computed from the current range, so
        // they must be cleared and invalidated before the range itself is cleared.
        clearHighlights();
        invalidate(getStartSelectionThumbRect());
        invalidate(getEndSelectionThumbRect());
        selectionRange.clear();
        if (selectionChangeListener != null) selectionChangeListener.onSelectionCleared();
    }

    public CharSequence getSelection() {
        if (selectionRange.isEmpty()) return "";
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        CharSequence s;
        // Joins the selected text across rows. For a start of (2,5) and an end of (4,3), row 2
        // gives offset 5 to its end, row 3 is taken whole and row 4 gives offsets 0 to 3.
        for (int i = selectionRange.getStartPosition(); i <= selectionRange.getEndPosition(); ++i) {
            s = getTextAt(i);
            sb.append(s.subSequence(i == selectionRange.getStartPosition() ? selectionRange.getStartOffset() : 0,
                    i == selectionRange.getEndPosition() ? selectionRange.getEndOffset() : s.length()));
        }
        return sb;
    }

    public SelectionRange getSelectionRange() {
        return selectionRange.clone();
    }

    public View getView() {
        return this;
    }

    public Rect getStartSelectionThumbRect() {
        final int w = startThumbDrawable.getIntrinsicWidth();
        final int h = startThumbDrawable.getIntrinsicHeight();

        // The start thumb hangs below the line bottom at the start offset and is shifted left by a
        // fifth of its width: 8 px for a 40 px drawable.
        final PointF point = getOffsetPoint(selectionRange.getStartPosition(), selectionRange.getStartOffset(), TextViewEx.LinePosition.BOTTOM);
        final Rect rect = new Rect((int)point.x, (int)point.y, (int)point.x + w, (int)point.y + h);
        rect.offset(-1 * w/5, 0);

        return rect;
    }

    public Rect getEndSelectionThumbRect() {
        final int w = endThumbDrawable.getIntrinsicWidth();
        final int h = endThumbDrawable.getIntrinsicHeight();

        final PointF point = getOffsetPoint(selectionRange.getEndPosition(), selectionRange.getEndOffset(), TextViewEx.LinePosition.BOTTOM);
        final Rect rect = new Rect((int)point.x, (int)point.y, (int)point.x + w, (int)point.y + h);
        // The end thumb is shifted left by four fifths of its width (32 px for a 40 px drawable),
        // so most of it lies before the end offset.
        rect.offset(-4 * w/5, 0);

        return rect;
    }

    private PointF getOffsetPoint(int adapterPosition, int offset, TextViewEx.LinePosition linePosition) {
        TextViewEx tView = getTextViewAt(adapterPosition);
        // When the item has no attached row, the point stays at Integer.MIN_VALUE on both axes,
        // which puts the thumb rect far outside the view.
        PointF point = new PointF(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (tView != null) {
            point = tView.getPointAt(offset, linePosition);
            // Moves the row-local point into this view's coordinates.
            point.offset(tView.getLeft(), tView.getTop());
        }
        return point;
    }

    private void clearHighlights() {
        // Only rows that are both visible and inside the range are touched; other rows get or lose
        // the span when they are bound again.
        final int first = Math.max(getFirstVisiblePosition(), selectionRange.getStartPosition());
        final int last = Math.min(getLastVisiblePosition(), selectionRange.getEndPosition());
        for (int i = first; i <= last; ++i){
            clearHighlight(i);
        }
    }

    private void clearHighlight(int position){
        final TextViewEx tView = getTextViewAt(position);
        if (tView != null) {
            tView.removeSpans(SelectionSpan.class);
        }
    }

    public void startSelection(float x, float y) {
        TextViewEx tView = (TextViewEx) findChildViewUnder((int)x, (int)y);
        if (tView != null) {
            int position = getChildAdapterPosition(tView);
            // Selects the word under the touch inside a single row. A touch with no word under it
            // changes nothing and sends no callback.
            TextViewEx.TextRange textRange = tView.getWordRangeAt(toContentX(tView, x), toContentY(tView, y));
            if (!textRange.isEmpty()){
                selectionRange.set(position, textRange.getStart(), position, textRange.getEnd());
                highlightSelection();

                // selecting is set after highlighting and before the thumb invalidation, so the
                // next draw() paints the thumbs at the new range.
                selecting = true;

                invalidate(getStartSelectionThumbRect());
                invalidate(getEndSelectionThumbRect());

                if (selectionChangeListener != null) selectionChangeListener.onSelectionCompleted();
            }
        }
    }

    private void highlightSelection() {
        final int first = Math.max(getFirstVisiblePosition(), selectionRange.getStartPosition());
        final int last = Math.min(getLastVisiblePosition(), selectionRange.getEndPosition());
        for (int i = first; i <= last; ++i){
            highlightLine(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release after a thumb drag, the event is consumed only when a change listener
                // exists to get onSelectionCompleted; otherwise it reaches the gesture detector.
                if (selecting && selectionState != SELECTION_THUMB_NONE) {
                    if (selectionChangeListener != null) {
                        selectionChangeListener.onSelectionCompleted();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a thumb drag never reach the gesture detector, so they extend the
                // selection instead of scrolling.
                if (selecting && selectionState != SELECTION_THUMB_NONE) {
                    extendSelection(selectionState, event.getX(), event.getY());
                    return true;
                }
                break;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void highlightLine(int adapterPosition){
        // Removes any earlier span first, so a row never holds two overlapping selection
        // highlights.
        clearHighlight(adapterPosition);
        if (adapterPosition >= selectionRange.getStartPosition() && adapterPosition <= selectionRange.getEndPosition()) {
            TextViewEx tView = getTextViewAt(adapterPosition);
            if (tView != null) {
                int startOffset = adapterPosition == selectionRange.getStartPosition() ? selectionRange.getStartOffset() : 0;
                // Inner rows are highlighted over their whole text; only the first and last rows
                // use the range's own offsets.
                int endOffset = adapterPosition == selectionRange.getEndPosition() ? selectionRange.getEndOffset() : tView.getText().length();
                tView.removeSpans(SelectionSpan.class);
                tView.setSpan(new SelectionSpan(), startOffset, endOffset, Spanned.SPAN_INTERMEDIATE);
            }
        }
    }

    /**
     * Moves the held thumb to the word boundary under the touch. thumbState says which thumb
     * is held; NONE does nothing. A boundary of -1 or a boundary equal to the current end point
     * also does nothing.
     */
    private void extendSelection(int thumbState, float x, float y){
        if (thumbState == SELECTION_THUMB_NONE) return;
        // The touch point is raised by one line height because the thumbs hang below the text
        // line, so the finger lies below the line it points at.
        y -= getLineHeight();
        TextViewEx tView = (TextViewEx) findChildViewUnder((int)x, (int)y);
        if (tView == null) return;

        final int adapterPosition = getChildAdapterPosition(tView);
        // The last argument tells the row which boundary to look for, start or end, according to
        // which thumb is held.
        final int position = tView.getWordBoundaryAt(toContentX(tView, x), toContentY(tView, y), thumbState == SELECTION_LEFT_THUMB_HANDLED);

        if (position == -1) return;
        if ((thumbState == SELECTION_LEFT_THUMB_HANDLED && selectionRange.isStartAt(adapterPosition, position))
                || (thumbState != SELECTION_LEFT_THUMB_HANDLED && selectionRange.isEndAt(adapterPosition, position))) return;
        clearHighlights();
        // The start may move only to a point before the current end, and the end only to a point
        // after the current start, so the range can never cross over or become empty. Invalidating
        // before and after the move repaints both the old and the new thumb area.
        if (thumbState == SELECTION_LEFT_THUMB_HANDLED && selectionRange.compareToEnd(adapterPosition, position) < 0) {
            invalidate(getStartSelectionThumbRect());
            selectionRange.setStart(adapterPosition, position);
            invalidate(getStartSelectionThumbRect());
            if (selectionChangeListener != null) selectionChangeListener.onSelectionChanged();
        } else if (thumbState == SELECTION_RIGHT_THUMB_HANDLED && selectionRange.compareToStart(adapterPosition, position) > 0) {
            invalidate(getEndSelectionThumbRect());
            selectionRange.setEnd(adapterPosition, position);
            invalidate(getEndSelectionThumbRect());
            if (selectionChangeListener != null) selectionChangeListener.onSelectionChanged();
        }
        //Refresh selected parts
        highlightSelection();
    }

    
    @Override
    public void setAdapter(Adapter adapter) {
        // Rows always come from the internal document adapter; supply data through setDocument.
        throw new UnsupportedOperationException("Use SetDocument instead");
    }
    public void setDocument(TextDocument document){
        this.document = document;
        // Rebinds every row so the new document is shown, and an item count of 0 when the document
        // is null.
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(int size) {
        textSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        adapter.notifyDataSetChanged();
    }
    
    public void setItemBackground(int resId) {
        itemBackgroundRes = resId;
        itemPadding = new Rect();
        try {
            // Reads the drawable's padding into itemPadding. An id of 0, the default when the
            // attribute is missing, makes the lookup fail, and the padding then stays zero.
            getResources().getDrawable(resId).getPadding(itemPadding);
        } catch (Exception ignore) {}
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener selectionChangeListener){
        this.selectionChangeListener = selectionChangeListener;
    }

    public void setOnSelectionClickListener(OnSelectionClickListener selectionClickListener) {
        this.selectionClickListener = selectionClickListener;
    }

    
    public void setOnURLClickListener(OnUrlClickListener urlClickListener){
        this.urlClickListener = urlClickListener;
    }

    public void setSelection(int adapterPosition) {
        // Scrolls the item into view, then focuses its row if that row is already attached.
        layoutManager.scrollToPosition(adapterPosition);
        final TextView tView = getTextViewAt(adapterPosition);
        if (tView != null) {
            tView.requestFocus();
        }
    }

    /**
     * Holds one row; the item view must be a TextViewEx because of the cast.
     */
    public static class TextViewHolder extends ViewHolder {
        private TextViewEx view;

        public TextViewHolder(View itemView) {
            super(itemView);
            view = (TextViewEx) itemView;
        }

        public TextViewEx getTextView() {
            return view;
        }
    }

    private Adapter<TextViewHolder> adapter = new Adapter<TextViewHolder>() {
        @Override
        public void onBindViewHolder(TextViewHolder viewHolder, int position) {
            final TextViewEx textView = viewHolder.getTextView();
            // Layout params, padding and style are set again on each bind, because a recycled row
            // may carry values from an earlier one.
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            textView.setPadding(itemPadding.left + extraPaddingLeft, itemPadding.top + extraPaddingTop,
                    itemPadding.right + extraPaddingRight, itemPadding.bottom + extraPaddingBottom);
            if (typeface != null) textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
            // Right gravity is applied only in right-to-left layouts.
            if (LayoutDirectionUtil.isRtl()) textView.setGravity(Gravity.RIGHT);

            // The text is set as SPANNABLE so that selection spans can be added to it afterwards.
            textView.setText(document.getText(position), TextView.BufferType.SPANNABLE);

            // Puts the highlight back on rows that scroll into view during a selection, using the
            // same offsets as highlightLine.
            if (selecting) {
                if (position >= selectionRange.getStartPosition() && position <= selectionRange.getEndPosition()) {
                    final int from = position == selectionRange.getStartPosition()? selectionRange.getStartOffset() : 0;
                    final int to = position == selectionRange.getEndPosition()? selectionRange.getEndOffset() : textView.getText().length();
                    textView.setSpan(new SelectionSpan(), from, to, Spanned.SPAN_INTERMEDIATE);
                }
            }
        }

        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            TextViewEx textView = new TextViewEx(getContext());
            textView.setBackgroundResource(itemBackgroundRes);
            return new TextViewHolder(textView);
        }

        @Override
        public int getItemCount() {
            // A null document gives an empty list.
            return document != null ? document.getCount() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids follow item positions.
            return position;
        }
    };

    

    /**
     * An inner class, so getBackgroundColor returns the view's current selectionColor instead of
     * the color passed in at construction.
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
}
