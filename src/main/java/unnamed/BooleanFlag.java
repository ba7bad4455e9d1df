package unnamed;

/**
 * A single on/off switch; each implementation decides where the value comes from.
 */
public interface BooleanFlag {
    /**
     * Returns {@code true} if the flag is enabled or {@code false} if it is disabled.
     */
    boolean isEnabled();
}
