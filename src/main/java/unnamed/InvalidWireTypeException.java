/*
 * Signals a protocol message tag with an invalid wire type, using a fixed message text.
 */
package unnamed;

public final class InvalidWireTypeException extends bt0 {
    public InvalidWireTypeException(String message) {
        super("Protocol message tag had invalid wire type.");
    }
}
