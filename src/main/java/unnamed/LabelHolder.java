/*
 * Holds one string, set at construction and read by getValue.
 */
package unnamed;

public class LabelHolder {

    public String value;

    public LabelHolder(String text) {
        this.value = text;
    }

    public String getValue() {
        return value;
    }
}
