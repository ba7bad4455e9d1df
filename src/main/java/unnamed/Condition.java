/*
 * A yes-or-no test that an implementation answers from its own current state.
 */
package unnamed;

public interface Condition {

    boolean isMet();
}
