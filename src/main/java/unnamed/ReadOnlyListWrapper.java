/*
 * Presents a SortableList as a fixed-content java.util.List. Element reads, size and toList go
 * straight to the delegate. sortBy throws UnsupportedOperationException, and copy returns this
 * same wrapper. The add, set and remove methods inherited from AbstractList also throw, so callers
 * can read the list but not change it.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyListWrapper extends AbstractList implements RandomAccess, SortableList {
    public final SortableList delegate;

    public ReadOnlyListWrapper(SortableList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void sortBy(BaseTask task) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final SortableList copy() {
        return this;
    }

    @Override
    public final Object elementAt(int index) {
        return this.delegate.elementAt(index);
    }

    @Override
    public final Object get(int index) {
        // Unlike elementAt, this casts the delegate to SortableArrayList, so a delegate of another
        // SortableList type fails with ClassCastException.
        return ((SortableArrayList)this.delegate).get(index);
    }

    @Override
    public final Iterator iterator() {
        return new ItemIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final List toList() {
        return this.delegate.toList();
    }

    public static SortableList getDelegate(ReadOnlyListWrapper wrapper) {
        return wrapper.delegate;
    }
}
