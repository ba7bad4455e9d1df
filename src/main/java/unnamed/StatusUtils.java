/*
 * Accepts only codes from 200 to 299: 204 passes, while 300 and null do not.
 */
package unnamed;

/**
 * Reads an HTTP-style status code: 2xx is a success, a missing code is not.
 */
public class StatusUtils {
    public static boolean isSuccess(Integer statusCode) {
        return statusCode != null && statusCode >= 200 && statusCode < 300;
    }
}
