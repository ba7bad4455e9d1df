/*
 * Walks a SortedFieldMap's entries in two phases. It first reads the map's entry list by index,
 * then moves to the overflow map through a lazily created iterator. index starts at -1 and is
 * advanced before each read. canRemove allows one remove per next, and removing from the list part
 * steps index back so the entry that shifts into the gap is not skipped.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public boolean canRemove;
    public Iterator delegate;
    public final SortedFieldMap map;
    public int index;

    /**
     * The overflow iterator is only created when it is first needed, so walking the list part
     * alone never touches the overflow map's entry set.
     */
    public final Iterator getDelegate() {
        if (this.delegate == null) {
            this.delegate = SortedFieldMap.overflowEntries(this.map).entrySet().iterator();
        }
        return this.delegate;
    }

    @Override
    public final boolean hasNext() {
        int current = this.index;
        boolean hasMore = true;
        if (current + 1 >= SortedFieldMap.entryList(this.map).size()) {
            // The isEmpty test comes first, so an empty overflow map never causes the delegate to
            // be created.
            if (SortedFieldMap.overflowEntries(this.map).isEmpty() || !getDelegate().hasNext()) {
                hasMore = false;
            }
            return hasMore;
        } else {
            return true;
        }
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        int nextIndex = this.index + 1;
        this.index = nextIndex;
        // For example, with three list entries, indexes 0 to 2 come from the list and index 3
        // onward comes from the overflow iterator.
        return nextIndex < SortedFieldMap.entryList(this.map).size() ? (Map.Entry) SortedFieldMap.entryList(this.map).get(this.index) : (Map.Entry) getDelegate().next();
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            this.canRemove = false;
            SortedFieldMap.checkMutable(this.map);
            // index is still below the list size only when the last next came from the list part,
            // so this check picks which store to remove from.
            if (this.index < SortedFieldMap.entryList(this.map).size()) {
                SortedFieldMap sortedFieldMap = this.map;
                int removed = this.index;
                // For example, if the entry at 2 is removed, index becomes 1 and the next call
                // reads 2 again, which now holds the entry that was at 3.
                this.index = removed - 1;
                SortedFieldMap.removeEntryAt(sortedFieldMap, removed);
                return;
            }
            getDelegate().remove();
            return;
        }
        throw new IllegalStateException("remove() was called before next()");
    }

    // The second parameter is unused.
    public EntryIterator(SortedFieldMap sortedFieldMap, SortedFieldMapAccess access) {
        this.map = sortedFieldMap;
        this.index = -1;
    }
}
