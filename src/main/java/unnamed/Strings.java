/*
 * Ids of the messages shown for certificate problems, sign-in failures and failed requests. Every
 * field only re-exposes an R.string id.
 */
package unnamed;

import org.valrito.noormags.R;

/**
 * The string resources of the sign-in screens (AuthenticateActivity, UserAccountManager).
 */
public final class Strings {
    public static final int sslInvalid = R.string.ssl_invalid;
    public static final int sslIdMismatch = R.string.ssl_id_mismatch;
    public static final int sslUntrusted = R.string.ssl_untrusted;
    public static final int sslDateInvalid = R.string.ssl_date_invalid;
    public static final int sslExpired = R.string.ssl_expired;
    public static final int sslCancel = R.string.ssl_cancel;
    public static final int userInfoFailed = R.string.user_info_failed;
    public static final int configurationError = R.string.configuration_error;
    public static final int tokenExchangeFailed = R.string.token_exchange_failed;
    public static final int request_failed = R.string.request_failed;

    /**
     * Private, so the constants holder cannot be instantiated.
     */
    private Strings() {
    }
}
