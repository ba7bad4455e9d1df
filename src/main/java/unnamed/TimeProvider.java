/*
 * Supplies wall-clock time in milliseconds through a shared instance that getInstance creates on
 * first use; because the static field is public, assigning it replaces what getInstance returns.
 */
package unnamed;

public class TimeProvider implements TimeSource {
    public static TimeProvider instance;

    public static TimeProvider getInstance() {
        if (instance == null) {
            instance = new TimeProvider();
        }
        return instance;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
