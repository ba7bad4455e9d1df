/*
 * Null-tolerant array search in a utility class that cannot be instantiated.
 */
package unnamed;

/**
 * Array helpers.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * True when array holds an element equal to value (both may be null).
     */
    public static <T> boolean contains(T[] array, T value) {
        if (array != null) {
            for (T item : array) {
                // A null entry matches only a null value and otherwise equals decides; a null
                // array or no match gives false.
                if (item == null ? value == null : item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
