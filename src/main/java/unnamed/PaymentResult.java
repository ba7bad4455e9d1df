/*
 * Wraps one payment outcome. PaymentStatus pairs each outcome with a numeric code and a string
 * resource for its user-facing message.
 */
package unnamed;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;

public class PaymentResult {
    private final PaymentStatus paymentStatus;

    public enum PaymentStatus {
        SUCCESSFUL(1, R.string.payment_successful),
        ERROR(2, R.string.payment_error),
        CANCELED(3, R.string.payment_cancelled);
        
        private final int messageResId;
        private final int value;

        private PaymentStatus(int value, int messageResId) {
            this.value = value;
            this.messageResId = messageResId;
        }

        /**
         * Searches the three codes in declaration order; any other value, for example 0 or 4,
         * returns null, so callers must handle a missing status.
         */
        public static PaymentStatus fromValue(int i) {
            for (PaymentStatus paymentStatus : values()) {
                if (i == paymentStatus.value) {
                    return paymentStatus;
                }
            }
            return null;
        }

        /**
         * Resolves the resource through NoormagsApp's application context rather than a caller's
         * context, so that context must be available whenever a message is read.
         */
        public String getMessage() {
            return NoormagsApp.getAppContext().getString(this.messageResId);
        }

        public int getValue() {
            return this.value;
        }
    }

    public PaymentResult(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public PaymentStatus getPaymentStatus() {
        return this.paymentStatus;
    }
}
