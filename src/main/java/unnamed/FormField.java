/*
 * A mutable form entry pairing a label with an untyped value and a FieldType tag.
 */
package unnamed;

public class FormField {
    private String label;
    private FieldType type;
    /**
     * Holds any Object; nothing checks that it matches the declared type.
     */
    private Object value;

    /**
     * Leaves type null, unlike the no-argument constructor, which sets it to STRING.
     */
    public FormField(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public FormField(String label, Object value, FieldType type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    public FormField() {
        this.type = FieldType.STRING;
    }

    public String getLabel() {
        return label;
    }

    public FieldType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public enum FieldType {
        STRING, INTEGER, DATE_TIME, URL, EMAIL, TEL
    }
}
