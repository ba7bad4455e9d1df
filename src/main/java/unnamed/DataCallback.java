/*
 * Callback that receives an id, a name, an untyped list and two flags.
 */
package unnamed;

import java.util.List;

public interface DataCallback {
    void onData(int id, String name, List items, boolean firstFlag, boolean secondFlag);
}
