/*
 * Singleton Supplier whose get returns ElapsedTime.value() cast to int and boxed.
 */
package unnamed;

public final class ElapsedTimeSupplier implements Supplier {
  public static final ElapsedTimeSupplier INSTANCE = new ElapsedTimeSupplier();

  @Override
  public final Object get() {
    Dependency dependency = Dependencies.current;
    return (int) ElapsedTime.value();
  }
}
