/*
 * Lists two magazine kinds, RESEARCH and SPREAD, as plain enum constants.
 */
package unnamed;

public enum MagazineItem {
    RESEARCH,
    SPREAD
}
