/*
 * Reports three separate boolean states: valid, visible and enabled.
 */
package unnamed;

public interface StateCheck {

  boolean isValid();

  boolean isVisible();

  boolean isEnabled();
}
