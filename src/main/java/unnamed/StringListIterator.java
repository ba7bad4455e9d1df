/*
 * Read-only ListIterator over the list held by a ReadOnlyListWrapper, starting at a given index.
 * Movement and index queries pass through to the delegate's own iterator, and elements are cast to
 * String on the way out. Every mutating method throws UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public final ReadOnlyListWrapper owner;
    public final int startIndex;
    public final ListIterator iterator;

    public StringListIterator(ReadOnlyListWrapper wrapper, int index) {
        owner = wrapper;
        startIndex = index;
        // listIterator throws IndexOutOfBoundsException when index is below 0 or above the list
        // size, so a bad start index fails here at construction.
        iterator = ReadOnlyListWrapper.getDelegate(wrapper).listIterator(index);
    }

    public final void add(Object element) {
        // The cast runs before the throw, so a non-String argument gets ClassCastException rather
        // than UnsupportedOperationException. The same holds in set.
        String string = (String) element;
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    public final Object next() {
        // A non-String element in the delegate list raises ClassCastException here and in
        // previous.
        return (String) iterator.next();
    }

    public final int nextIndex() {
        return iterator.nextIndex();
    }

    public final Object previous() {
        return (String) iterator.previous();
    }

    public final int previousIndex() {
        return iterator.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void set(Object element) {
        String string = (String) element;
        throw new UnsupportedOperationException();
    }
}
