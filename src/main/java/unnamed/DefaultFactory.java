/*
 * Concrete BaseFactory with no members of its own, only inherited behaviour.
 */
package unnamed;

public final class DefaultFactory extends BaseFactory {
}
