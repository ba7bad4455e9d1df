/*
 * Declares a single callback with no arguments, for implementers of any item type D.
 */
package unnamed;

/**
 * Observer of a dynamic (load-more) adapter, told when a page load has finished.
 */
public interface ItemWrapper<D> {
    void onLoadFinished();
}
