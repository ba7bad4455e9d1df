/*
 * Supplies a time value as a long through one method.
 */
package unnamed;

public interface TimeSource {

    long getTime();
}
