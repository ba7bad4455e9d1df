/*
 * Lets a single handler read the total match count from different search response types.
 */
package unnamed;

/**
 * A search result that knows its total match count; posted on the EventBus so ActivitySearch can
 * show the count.
 */
public interface CountResult {
    int getCount();
}
