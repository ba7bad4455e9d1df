/*
 * Adds hit-testing and geometry helpers to an AppCompat text view, converting between view
 * coordinates, layout lines, character offsets and spans. Touch points are moved into layout space
 * by subtracting the total padding, mapped to a line with getLineForVertical, and then mapped to
 * an offset through getOffsetAtX. getCaretX reverses that mapping for drawing. Both apply the same
 * horizontal shift to right-to-left paragraphs when LayoutDirectionUtil reports LEFTINDENTNEEDED.
 * The word lookups share one lazily built BreakIterator, and the span helpers edit the current
 * text in place.
 */
package org.valrito.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.BreakIterator;

import unnamed.FontCache;
import unnamed.LayoutDirectionUtil;
import unnamed.ResourceIds;
import unnamed.StringUtils;

public class TextViewEx extends AppCompatTextView {

    /**
     * Built on first use by getWordBreakIterator and then reused; each word lookup resets it with
     * setText before querying it.
     */
    public BreakIterator wordIterator;

    public enum LinePosition {
        TOP,
        BASE_LINE,
        BOTTOM,
    }

    public TextViewEx(Context context) {
        super(context);
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs, 0);
    }

    public TextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs, defStyleAttr);
    }

    /**
     * Expects a y in view coordinates: with a top padding of 8, a y of 30 queries layout y 22.
     * Returns 0 when no layout exists yet, which cannot be told apart from the first line.
     */
    public int lineAtVertical(float top) {
        Layout layout = getLayout();
        return layout != null?layout.getLineForVertical((int)(top - getTotalPaddingTop())):0;
    }

    public int lineStart(int line) {
        Layout layout = getLayout();

        // Any exception is printed and reported as offset 0, for example when no layout exists yet
        // or the line is out of range.
        try {
            return layout.getLineStart(line);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public BreakIterator getWordBreakIterator() {
        if (wordIterator == null) {
            wordIterator = BreakIterator.getWordInstance();
        }
        return wordIterator;
    }

    public int getLineVerticalPosition(int line, LinePosition linePosition) {
        Layout layout = getLayout();
        if (layout != null) {
            switch (linePosition) {
                case TOP:
                    return layout.getLineTop(line);
                case BASE_LINE:
                    return layout.getLineBaseline(line);
                case BOTTOM:
                    return layout.getLineBottom(line);
            }
        }
        return 0;
    }

    /**
     * x is in layout coordinates, with padding already removed. For a right-to-left paragraph in
     * LEFTINDENTNEEDED mode, the shift is the line's left edge when the layout and paragraph
     * alignments match, and otherwise the line's right edge minus the view width. It is subtracted
     * here and added back in getCaretX, so the two stay inverse.
     */
    public final int getOffsetAtX(int line, float x) {
        Layout layout = getLayout();
        int dir = layout.getParagraphDirection(line);
        if (dir == Layout.DIR_RIGHT_TO_LEFT && LayoutDirectionUtil.getMode() == LayoutDirectionUtil.Mode.LEFTINDENTNEEDED) {
            x = x - (layout.getAlignment() == layout.getParagraphAlignment(line) ? layout.getLineLeft(line) : layout.getLineRight(line) - getWidth());
        }
        return layout.getOffsetForHorizontal(line, x);
    }

    /**
     * Takes the primary horizontal position of the offset and adds the same right-to-left shift
     * that getOffsetAtX subtracts, so the result lies in the space getOffsetAtX accepts.
     */
    public final float getCaretX(int offset) {
        Layout layout = getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset);
        int dir = layout.getParagraphDirection(line);
        if (dir == Layout.DIR_RIGHT_TO_LEFT && LayoutDirectionUtil.getMode() == LayoutDirectionUtil.Mode.LEFTINDENTNEEDED) {
            x = x + (layout.getAlignment() == layout.getParagraphAlignment(line) ? layout.getLineLeft(line) : layout.getLineRight(line) - getWidth());
        }
        return x;
    }


    public <T>T[] getSpansAt(float testX, float testY, Class<T> type) {
        Layout layout = getLayout();
        CharSequence text = super.getText();
        if (layout == null || !(text instanceof Spanned)) {
            return null;
        }

        float x = testX - getTotalPaddingLeft();
        float y = testY - getTotalPaddingTop();

        int nLine = layout.getLineForVertical((int) y);

        float lineLeft = layout.getLineLeft(nLine);
        float lineRight = layout.getLineRight(nLine);


        // Rejects points whose resolved offset belongs to another line, such as the end offset of
        // a wrapped line, which the layout assigns to the next line.
        if (nLine != layout.getLineForOffset(getOffsetAtX(nLine, x))) {
            return null;
        }

        if (!(x >= lineLeft - 15 && x <= lineRight + 15)) {
            return null;
        }

        Spanned spanned = (Spanned) text;
        // Probes outward in 1-pixel steps, trying x+index and then x-index. Index 0 therefore
        // tests x twice, and the widest probe reaches 14 pixels either side. The first hit
        // returns, and at each distance the right side is tried first.
        for (int index = 0; index < 15; index++)
        {
            // (this strategy is independent of RTL / LTR!)
            int offset = getOffsetAtX(nLine, x + index);
            Object[] spans = spanned.getSpans(offset, offset, type);
            if (spans.length > 0) {
                return (T[]) spans;
            }

            offset = getOffsetAtX(nLine, x - index);
            spans = spanned.getSpans(offset, offset, type);
            if (spans.length > 0) {
                return (T[]) spans;
            }
        }

        return null;
    }

    /**
     * A mutable pair of offsets. getWordRangeAt fills it with an exclusive end, yet contains()
     * also accepts end itself, and isEmpty() is true whenever end <= start.
     */
    @SuppressWarnings("unused")
    public static class TextRange {

        public int start;
        public int end;

        public TextRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public TextRange() {
        }

        public void clear() {
            start = end = 0;
        }

        @Override
        public TextRange clone() {
            return new TextRange(start, end);
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public boolean isEmpty() {
            return end <= start;
        }

        public boolean contains(int offset) {
            return offset >= start && offset <= end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void set(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public void copyFrom(TextRange textRange) {
            set(textRange.getStart(), textRange.getEnd());
        }

        public void setStart(int start) {
            this.start = start;
        }
    }


    /**
     * For "hello world" at offset 7, preceding gives 6 and following gives 11, which yields [6,
     * 11). At offset 0, preceding returns BreakIterator.DONE (-1), which is clamped to 0. No
     * layout (offset -1), empty text, or an offset at the text end all give (0, 0).
     */
    public TextRange getWordRangeAt(float x, float y) {
        Integer offset = getOffsetAt(x, y);

        CharSequence text = super.getText();
        if (text.length() > 0 && offset >= 0 && offset < text.length()) {
            getWordBreakIterator().setText(text.toString());
            int start = Math.max(0, getWordBreakIterator().preceding(offset));
            int end = Math.min(text.length(), getWordBreakIterator().following(offset));
            if (end > start) {
                return new TextRange(start, end);
            }
        }
        return new TextRange(0, 0);
    }

    /**
     * Returns -1 without a layout or with empty text. Unlike getWordRangeAt, the offset may equal
     * the text length. In that case, or when the offset already lies on a boundary, it is returned
     * unchanged. Otherwise findStart picks the preceding boundary and false picks the following
     * one.
     */
    public int getWordBoundaryAt(float x, float y, boolean findStart) {
        Integer offset = getOffsetAt(x, y);

        CharSequence text = super.getText();
        if (text.length() > 0 && offset >= 0 && offset <= text.length()) {
            getWordBreakIterator().setText(text.toString());
            if (offset < text.length() && !getWordBreakIterator().isBoundary(offset)) {
                int start = Math.max(0, getWordBreakIterator().preceding(offset));
                int end = Math.min(text.length(), getWordBreakIterator().following(offset));
                return findStart ? start : end;
            }
            return offset;
        }
        return -1;
    }

    /**
     * A failed typeface load is printed and the current typeface is kept. Because the exception is
     * caught, the TypedArray is still recycled.
     */
    public final void applyCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.TEXT_VIEW_EX);
        String fontName = ta.getString(ResourceIds.TEXT_VIEW_EX_TYPEFACE);
        if (StringUtils.isNotEmpty(fontName)){
            try {
                Typeface typeface = FontCache.getInstance().loadTypeface(context, fontName);
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ta.recycle();
    }

    /**
     * Returns view coordinates: padding plus getCaretX for x, so the right-to-left shift applies,
     * and padding plus the chosen line edge for y. Without a layout the point stays (0, 0).
     */
    public PointF getPointAt(int offset, LinePosition linePosition) {
        PointF result = new PointF();

        Layout layout = getLayout();
        if (layout != null) {
            int line = layout.getLineForOffset(offset);

            float x = getTotalPaddingLeft() + getCaretX(offset);
            float y = getTotalPaddingTop();
            switch (linePosition) {
                case TOP:
                    y += layout.getLineTop(line);
                    break;
                case BASE_LINE:
                    y += layout.getLineBaseline(line);
                    break;
                case BOTTOM:
                    y += layout.getLineBottom(line);
                    break;
            }

            result.set(x, y);
        }

        return result;
    }

    /**
     * With a left padding of 10 and a top padding of 8, a touch at (50, 30) picks the line at
     * layout y 22 and the offset at layout x 40. Returns -1 without a layout, which the word
     * helpers treat as no hit.
     */
    public int getOffsetAt(float testX, float testY) {
        Layout layout = getLayout();
        if (layout != null) {
            float x = testX - getTotalPaddingLeft();
            float y = testY - getTotalPaddingTop();

            int line = layout.getLineForVertical((int) y);
            return getOffsetAtX(line, x);
        }
        return -1;
    }

    /**
     * Both span editors change the current text object directly and throw IllegalStateException
     * when that text is not Spannable.
     */
    public <T> void removeSpans(Class<T> type) {
        CharSequence text = super.getText();
        if (!(text instanceof Spannable)) {
            throw new IllegalStateException("Current text is not Spannable!");
        }

        Spannable spannable = (Spannable)text;
        for (Object span : spannable.getSpans(0, spannable.length(), type)) {
            spannable.removeSpan(span);
        }
    }

    public void setSpan(Object what, int start, int end, int flags) {
        CharSequence text = super.getText();
        if (!(text instanceof Spannable)) {
            throw new IllegalStateException("Current text is not Spannable!");
        }

        Spannable spannable = (Spannable)text;
        spannable.setSpan(what, start, end, flags);
    }

}
