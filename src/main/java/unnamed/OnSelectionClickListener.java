/*
 * Declares one callback that receives the tap's x and y coordinates.
 */
package unnamed;

/** A tap inside the selected text; returns whether the tap was consumed. */
public interface OnSelectionClickListener {
    boolean onSelectionClick(float x, float y);
}
