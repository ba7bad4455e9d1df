/*
 * Declares three boolean flag queries; implementations define what each means.
 */
package unnamed;

public interface MessageFlags {
    boolean isEnabled();

    boolean isRequired();

    boolean isOptional();
}
