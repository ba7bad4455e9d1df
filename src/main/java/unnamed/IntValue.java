/*
 * Mutable holder for a single int; the public field can be written directly, while getValue only
 * reads it.
 */
package unnamed;

public class IntValue {
    public int value;

    public int getValue() {
        return this.value;
    }

    public IntValue(int value) {
        this.value = value;
    }
}
