/*
 * Each status carries the number it was declared with; getCode returns that number, for example
 * 401 for UNAUTHORIZED.
 */
package unnamed;

/**
 * The status codes of the mobile API's envelope; UNAUTHORIZED and EXCEPTION are also set by the
 * repository for a call that failed on the client.
 */
public enum ResultStatus {
    OK(0),
    ERROR(1),
    CREDIT_REQUIRED(2),
    UNAUTHORIZED(401),
    EXCEPTION(-1);

    private final int code;

    ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
