/*
 * run receives a target that wraps the view AnimController has already placed over its owner.
 */
package unnamed;

/** One animation played by AnimController on the floating copy of a view. */
public interface AnimAction {
    void run(AnimTarget target);
}
