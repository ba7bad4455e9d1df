/*
 * Receives either an exception or a Response2, and each method returns a boolean.
 */
package unnamed;

public interface ResultCallback {

    boolean onException(Exception exception);

    boolean onResponse(Response2 response2);
}
