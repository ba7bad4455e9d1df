/*
 * Declares five void callbacks with no arguments, one for each stage of a selection's life.
 */
package unnamed;

/** Events of a text selection made with the selection thumbs. */
public interface OnSelectionChangeListener {
    void onThumbPressed();

    void onSelectionHandleGrabbed();

    void onSelectionChanged();

    void onSelectionCompleted();

    void onSelectionCleared();
}
