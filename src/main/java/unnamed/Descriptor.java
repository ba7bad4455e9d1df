package unnamed;

/**
 * Both fields are public and start out null until assigned.
 */
public class Descriptor {
    /**
     * The name attribute.
     */
    public String name;

    /**
     * The target attribute.
     */
    public Payload target;
}
