/*
 * Mutable box around one int, whose public field can be changed after construction.
 */
package unnamed;

public class ValueHolder
{
    public int value;
    
    public ValueHolder(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
