/*
 * Keeps a FirebaseMessaging instance in a public final field and registers as a KeyValueStore
 * listener without adding methods.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingHolder implements KeyValueStore.Listener {

    public final FirebaseMessaging firebaseMessaging;

    public FirebaseMessagingHolder(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
}
