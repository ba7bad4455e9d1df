/*
 * Callback interface with one method, onResult, that takes a single uu value.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(uu result);}
