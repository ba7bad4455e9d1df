/*
 * Finds a LookupResult by name. What a miss returns is left to each implementation.
 */
package unnamed;

public interface ResourceLookup {

    LookupResult lookup(String name);
}
