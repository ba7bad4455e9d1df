/*
 * Unchecked exception for a message lacking required fields; its fixed text names no field.
 */
package unnamed;

public final class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(yt0 message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
