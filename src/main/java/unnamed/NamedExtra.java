/*
 * Interface exposing a name string and an extras byte array.
 */
package unnamed;

public interface NamedExtra {
    public String getName();
    public byte[] getExtras();
}
