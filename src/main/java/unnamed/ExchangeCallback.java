package unnamed;

/**
 * Result of an asynchronous sign-in step.
 */
public interface ExchangeCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable th, String error);

    /**
     * The same as onFailure (UserAccountManager's name for it).
     */
    default void onError(Throwable th, String error) {
        onFailure(th, error);
    }
}
