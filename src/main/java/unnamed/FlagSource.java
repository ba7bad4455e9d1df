/*
 * Reports whether a flag can be read and whether it is on.
 */
package unnamed;

public interface FlagSource {
    boolean isAvailable();

    boolean isEnabled();
}
