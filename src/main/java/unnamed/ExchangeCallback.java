/*
 * Implementers supply onSuccess and onFailure; onError needs no override because it forwards both
 * arguments to onFailure unchanged.
 */
package unnamed;

/**
 * Result of an asynchronous sign-in step.
 */
public interface ExchangeCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable throwable, String error);

    /**
     * The same as onFailure (UserAccountManager's name for it).
     */
    default void onError(Throwable throwable, String error) {
        onFailure(throwable, error);
    }
}
