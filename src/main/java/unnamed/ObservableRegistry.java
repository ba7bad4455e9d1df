/*
 * Contract for adding and removing RegistryListener observers.
 */
package unnamed;

public interface ObservableRegistry {
    void addListener(RegistryListener observer);
    void removeListener(RegistryListener observer);
}
