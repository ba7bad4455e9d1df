/*
 * Holds one API answer. The success constructor carries data, status and the success flag; the two
 * failure constructors carry a message and status, optionally the cause, and leave data null and
 * isSuccessful false.
 */
package unnamed;

/**
 * The envelope of every mobile-API answer: the data, the server's status and message, and whether
 * the call succeeded. The repository also builds one for a failed call.
 */
public class Response3<T> {
    private T data;
    private ResultStatus status;
    private String message;
    private boolean isSuccessful;
    /**
     * Transient, so Gson neither writes nor reads the cause.
     */
    private transient Throwable exception;

    /**
     * The message stays null on this path.
     */
    public Response3(T data, ResultStatus status, boolean isSuccessful) {
        this.data = data;
        this.status = status;
        this.isSuccessful = isSuccessful;
    }

    public Response3(String message, ResultStatus status) {
        this.message = message;
        this.status = status;
    }

    public Response3(String message, ResultStatus status, Throwable exception) {
        // Reuses the message-only constructor, then keeps the cause for callers that inspect it.
        this(message, status);
        this.exception = exception;
    }

    public T getData() {
        return data;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public Throwable getException() {
        return exception;
    }
}
