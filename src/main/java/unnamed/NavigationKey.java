/*
 * Lists six navigation keys as plain enum constants; their ordinals follow declaration order.
 */
package unnamed;

/** Navigation keys handled by the text views. */
public enum NavigationKey {
    ARROW_UP, ARROW_DOWN, PAGE_UP, PAGE_DOWN, HOME, END
}
