/*
 * Growable list of primitive doubles backed by an array, where slots 0 to size-1 hold elements and
 * the rest is spare capacity. The Object methods unbox Double arguments and box results, while
 * addDouble takes the primitive directly. Each mutating method calls ensureMutable before changing
 * anything, and structural changes bump modCount, which set leaves alone. EMPTY is one shared
 * zero-length instance frozen in the static initializer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractList2 implements RandomAccess, CopyableList, ReadOnlyList {
    public static final DoubleArrayList EMPTY;

    static {
        // Frozen right after creation, so any add or remove on the shared instance fails in
        // ensureMutable.
        EMPTY = new DoubleArrayList(new double[0], 0);
        EMPTY.makeImmutable();
    }

    public double[] data;
    public int size;

    public DoubleArrayList() {
        this(new double[10], 0);
    }

    public DoubleArrayList(double[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public final String outOfBoundsMessage(int i) {
        return ("Index:" + i + ", Size:" + this.size);
    }

    public final void rangeCheck(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public final CopyableList copyWithCapacity(int minCapacity) {
        // The new capacity must hold every current element, and Arrays.copyOf pads extra slots
        // with zeros, so size 3 with minCapacity 8 gives an 8-slot array with the first 3 copied.
        if (minCapacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new DoubleArrayList(Arrays.copyOf(this.data, minCapacity), this.size);
    }

    public final void addDouble(double value) {
        ensureMutable();
        if (this.size == this.data.length) {
            // Grows by half plus one, so a full 10-slot array becomes 16, and the plus one lets a
            // zero-length array grow to one slot.
            double[] newData = new double[(((this.size * 3) / 2) + 1)];
            System.arraycopy(this.data, 0, newData, 0, this.size);
            this.data = newData;
        }
        this.data[this.size++] = value;
        this.modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        addDouble(((Double) obj).doubleValue());
        return true;
    }

    @Override
    public final void add(int index, Object obj) {
        // The cast runs first, so a non-Double argument throws before the list is touched.
        double value = ((Double) obj).doubleValue();
        ensureMutable();
        if (index >= 0 && index <= this.size) {
            if (this.size < this.data.length) {
                // Shifts the tail right in place to open the gap, so size 4 inserting at 1 moves 3
                // elements.
                System.arraycopy(this.data, index, this.data, index + 1, this.size - index);
            } else {
                // grow the array and leave a gap at the insertion point
                double[] newData = new double[(((this.size * 3) / 2) + 1)];
                System.arraycopy(this.data, 0, newData, 0, index);
                System.arraycopy(this.data, index, newData, index + 1, this.size - index);
                this.data = newData;
            }
            this.data[index] = value;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    @Override
    public final Object set(int index, Object obj) {
        double newValue = ((Double) obj).doubleValue();
        ensureMutable();
        rangeCheck(index);
        double old = this.data[index];
        this.data[index] = newValue;
        return Double.valueOf(old);
    }

    @Override
    public final Object get(int index) {
        rangeCheck(index);
        return Double.valueOf(this.data[index]);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        rangeCheck(index);
        double value = this.data[index];
        // Removing the last element needs no shift; otherwise later elements move left by one, so
        // size 5 removing index 1 moves 3.
        if (index < this.size - 1) {
            System.arraycopy(this.data, index + 1, this.data, index, (this.size - index) - 1);
        }
        this.size--;
        this.modCount++;
        return Double.valueOf(value);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // Moves the tail from toIndex down to fromIndex, so size 6 with range 1 to 3 copies 3
        // elements from index 3 to 1 and size becomes 4.
        System.arraycopy(this.data, toIndex, this.data, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Primitives.checkNotNull(collection);
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll(collection);
        }
        DoubleArrayList list = (DoubleArrayList) collection;
        int num = list.size;
        // An empty source reports no change and leaves modCount untouched.
        if (num == 0) {
            return false;
        }
        // Checks the headroom below Integer.MAX_VALUE so that size + num cannot overflow int.
        int freeSpace = Integer.MAX_VALUE - this.size;
        if (freeSpace < num) {
            throw new OutOfMemoryError();
        }
        int newSize = this.size + num;
        double[] data = this.data;
        // Grows to exactly the new size rather than by the half-plus-one rule.
        if (newSize > data.length) {
            this.data = Arrays.copyOf(data, newSize);
        }
        // list.size is read before this.size changes, so adding a list to itself copies its
        // original elements once.
        System.arraycopy(list.data, 0, this.data, this.size, list.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Double)) {
            return -1;
        }

        double d = ((Double) o).doubleValue();

        int size = this.size;
        for (int i = 0; i < size; i++) {
            // Primitive == never matches NaN and treats 0.0 and -0.0 as equal, unlike equals,
            // which compares bit patterns.
            if (this.data[i] == d) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.size; i++) {
            // Folds each element's bit pattern into a running value multiplied by 31, with
            // Primitives.hashLong giving each element's part.
            result = Primitives.hashLong(Double.doubleToLongBits(this.data[i])) + (result * 31);
        }
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DoubleArrayList)) {
            return super.equals(o);
        }
        DoubleArrayList other = (DoubleArrayList) o;
        if (this.size != other.size) {
            return false;
        }
        double[] data = other.data;
        for (int i = 0; i < this.size; i++) {
            // Comparing bit patterns makes NaN equal to NaN and 0.0 differ from -0.0.
            if (Double.doubleToLongBits(this.data[i]) != Double.doubleToLongBits(data[i])) {
                return false;
            }
        }
        return true;
    }
}
