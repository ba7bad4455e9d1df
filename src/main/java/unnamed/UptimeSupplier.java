/*
 * Singleton Supplier whose get returns the result of Uptime.value() as an Object.
 */
package unnamed;

public final class UptimeSupplier implements Supplier {
  public static final UptimeSupplier INSTANCE = new UptimeSupplier();

  @Override
  public final Object get() {
    Dependency dependency = Dependencies.current;
    return Uptime.value();
  }
}
