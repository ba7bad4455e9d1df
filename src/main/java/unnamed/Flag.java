package unnamed;

/**
 * A named configuration flag; with no Phenotype service in the app it reads its default value.
 */
public class Flag {

    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
