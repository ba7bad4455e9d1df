/*
 * Positions run from 0 to getCount() minus one, each giving one item's text.
 */
package unnamed;

/** A text split into items (paragraphs or pages), shown by RecyclerLazyTextView. */
public interface TextDocument {
    int getCount();

    CharSequence getText(int position);
}
