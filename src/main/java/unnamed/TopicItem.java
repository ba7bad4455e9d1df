/*
 * Two constants, OLD and ISC, with no fields or behaviour.
 */
package unnamed;

public enum TopicItem {
    OLD,
    ISC
}
