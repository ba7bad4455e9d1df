// Stand-in for the support library's android.support.v4.util.LongSparseArray, which
// transitionseverywhere 1.8.1 (built on the support library) names; the served androidx
// collection does the work.
package android.support.v4.util;

public class LongSparseArray<E> extends androidx.collection.LongSparseArray<E> {
}
