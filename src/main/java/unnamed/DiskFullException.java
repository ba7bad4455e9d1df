/*
 * An IOException subtype, so code catching IOException also catches this one.
 */
package unnamed;

import java.io.IOException;

/**
 * Thrown when a download would not fit in the free storage space.
 */
public class DiskFullException extends IOException {
    public DiskFullException(String message) {
        super(message);
    }
}
