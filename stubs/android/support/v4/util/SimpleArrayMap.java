// Stand-in for the support library's android.support.v4.util.SimpleArrayMap, which
// transitionseverywhere 1.8.1 (built on the support library) names; the served androidx
// collection does the work. It sits under ArrayMap here so that an ArrayMap is one.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
    public SimpleArrayMap() {
    }

    public SimpleArrayMap(androidx.collection.SimpleArrayMap<K, V> map) {
        super(map);
    }
}
