// Stand-in for the support library's android.support.v4.util.ArrayMap, which
// transitionseverywhere 1.8.1 (built on the support library) names; the served androidx
// collection does the work.
package android.support.v4.util;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMap() {
    }

    public ArrayMap(SimpleArrayMap<K, V> map) {
        super(map);
    }
}
