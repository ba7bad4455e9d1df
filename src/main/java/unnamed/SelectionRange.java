/*
 * Orders points by position first, then by offset within that position. All four fields are -1
 * after construction or clear. isEmpty, contains and the compareTo methods all go through the same
 * compare, so the start is inclusive and the end exclusive. The setters check nothing; a start at
 * or after the end simply makes the range empty.
 */
package unnamed;

/**
 * A selection across the items of a list: from (startPosition, startOffset) up to
 * (endPosition, endOffset), the end offset excluded. Cleared, it is empty.
 */
public class SelectionRange implements Cloneable {
    private int startPosition = -1;
    private int startOffset = -1;
    private int endPosition = -1;
    private int endOffset = -1;

    /**
     * Example: (1, 9) against (2, 0) gives -1 because the positions differ, whatever the offsets;
     * (2, 3) against (2, 5) gives -1 through the offsets.
     */
    private static int compare(int position1, int offset1, int position2, int offset2) {
        if (position1 != position2)
            return position1 < position2 ? -1 : 1;
        return Integer.compare(offset1, offset2);
    }

    public void set(int startPosition, int startOffset, int endPosition, int endOffset) {
        this.startPosition = startPosition;
        this.startOffset = startOffset;
        this.endPosition = endPosition;
        this.endOffset = endOffset;
    }

    public void setStart(int position, int offset) {
        startPosition = position;
        startOffset = offset;
    }

    public void setEnd(int position, int offset) {
        endPosition = position;
        endOffset = offset;
    }

    public void clear() {
        set(-1, -1, -1, -1);
    }

    public boolean isEmpty() {
        // Example: set(2, 5, 2, 5) is empty because start equals end; set(3, 0, 1, 0) is empty
        // because start lies after end.
        return startPosition < 0 || compare(startPosition, startOffset, endPosition, endOffset) >= 0;
    }

    public boolean contains(int position, int offset) {
        // Example: with set(1, 3, 2, 0), (1, 3) and (1, 99) are inside, while (2, 0) is not
        // because the end is excluded.
        return !isEmpty() && compareToStart(position, offset) >= 0 && compareToEnd(position, offset) < 0;
    }

    public boolean isStartAt(int position, int offset) {
        return startPosition == position && startOffset == offset;
    }

    public boolean isEndAt(int position, int offset) {
        return endPosition == position && endOffset == offset;
    }

    /** Negative when (position, offset) lies before the start, 0 at it, positive after it. */
    public int compareToStart(int position, int offset) {
        return compare(position, offset, startPosition, startOffset);
    }

    /** Negative when (position, offset) lies before the end, 0 at it, positive after it. */
    public int compareToEnd(int position, int offset) {
        return compare(position, offset, endPosition, endOffset);
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getEndOffset() {
        return endOffset;
    }

    @Override
    public SelectionRange clone() {
        try {
            // All fields are ints, so the copy from Object.clone is independent of the original;
            // the catch cannot run because the class implements Cloneable.
            return (SelectionRange) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
