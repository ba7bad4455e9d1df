package unnamed;

/**
 * Whether the measurement SDK retrieves the deep link (DeeplinkConfig).
 */
public interface DeeplinkFlag {
    boolean isEnabled();
}
