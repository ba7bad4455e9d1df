/*
 * Firebase exception built from one of three ErrorCode kinds; the two-argument form also forwards
 * a message to FirebaseException.
 */
package unnamed;

import com.google.firebase.FirebaseException;

public class ServiceException extends FirebaseException {

    public ServiceException(ErrorCode errorCode) {}

    public ServiceException(String message, ErrorCode errorCode) {
        super(message);
    }

    public enum ErrorCode {
        BAD_CONFIG,
        UNAVAILABLE,
        TOO_MANY_REQUESTS
    }
}
