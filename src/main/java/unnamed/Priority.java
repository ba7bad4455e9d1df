package unnamed;

/**
 * Declaration order gives ordinals 0, 1 and 2 to DEFAULT, VERY_LOW and HIGHEST, so comparing
 * ordinals does not rank them by level.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;
}
