/*
 * Unchecked exception with a message and an optional causing exception.
 */
package unnamed;

public final class LibraryException extends RuntimeException {

    public LibraryException(String message) {
        super(message);
    }

    public LibraryException(String message, Exception cause){
        super(message, cause);
    }
}
