/*
 * Receives a Result2 together with an untyped extra value.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(Result2 result, Object extra);
}
