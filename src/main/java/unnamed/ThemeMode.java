/*
 * Two display themes with ordinals 0 for LIGHT and 1 for DARK.
 */
package unnamed;

public enum ThemeMode {
    LIGHT, DARK;
}
