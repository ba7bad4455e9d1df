/*
 * Declares a single method that supplies an int; each implementation decides where the value comes
 * from.
 */
package unnamed;

public interface NumberSource {
    int getNumber();
}
