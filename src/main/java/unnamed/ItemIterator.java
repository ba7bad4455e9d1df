/*
 * Walks the delegate list of a ReadOnlyListWrapper, casting each element to String, and rejects
 * removal.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterator implements Iterator {

    public final ReadOnlyListWrapper owner;
    public final Iterator iterator;

    public ItemIterator(ReadOnlyListWrapper wrapper) {
        owner = wrapper;
        iterator = ReadOnlyListWrapper.getDelegate(wrapper).iterator();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        // An element that is not a String throws ClassCastException here.
        return (String)iterator.next();
    }

    public final void remove() {
        // Removal is always refused, so the list cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }
}
