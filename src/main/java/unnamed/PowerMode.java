/*
 * Names two modes, LOW_POWER and HIGH_SPEED, as plain enum constants.
 */
package unnamed;

public enum PowerMode {

    LOW_POWER,

    HIGH_SPEED
}
