/*
 * Two constants that tell an alert apart from a favourite; the enum carries no data.
 */
package unnamed;

public enum AlertType {
    ALERT,
    FAVORITE
}
