/*
 * Immutable value holder for a ClientInfo that pairs a client type with Android client details,
 * either of which may be null. The nested builder collects both values through chained setters,
 * and build() copies them into a new instance. Equality and hashing use only those two fields, so
 * instances can stand as map keys next to other ClientInfo implementations.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;

/**
 * Both fields are final and set once in the constructor, so the getters, equals and hashCode see
 * the same values for the whole life of the object.
 */
public final class ClientInfoModel extends ClientInfo {
    public final ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfoModel(ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public AndroidClientInfo getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public boolean equals(Object obj) {
        // A check on the same reference returns before any getter is called.
        if (obj == this) {
            return true;
        }
        // Accepts any ClientInfo and compares it through its getters, so it can equal other
        // implementations. Two null fields count as equal.
        if (obj instanceof ClientInfo) {
            ClientInfo clientInfoBase = (ClientInfo) obj;
            ClientType clientType = this.clientType;
            if (clientType == null) {
                if (clientInfoBase.getClientType() != null) {
                    return false;
                }
            } else if (!clientType.equals(clientInfoBase.getClientType())) {
                return false;
            }
            AndroidClientInfo androidClientInfo = this.androidClientInfo;
            return androidClientInfo == null ? clientInfoBase.getAndroidClientInfo() == null : androidClientInfo.equals(clientInfoBase.getAndroidClientInfo());
        }
        return false;
    }

    @Override
    public int hashCode() {
        ClientType clientType = this.clientType;
        // Each null field adds 0. With both fields null the result is (0 ^ 1000003) * 1000003,
        // which wraps in int arithmetic to -721379959.
        int hashCode = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfo androidClientInfo = this.androidClientInfo;
        return hashCode ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }

    /**
     * Mutable builder whose setters return this for chaining. Fields left unset stay null in the
     * built model.
     */
    public static final class ClientInfoBuilder extends ClientInfo.Builder {
        public ClientType clientType;
        public AndroidClientInfo androidClientInfo;

        @Override
        public ClientInfo build() {
            return new ClientInfoModel(this.clientType, this.androidClientInfo);
        }

        @Override
        public ClientInfo.Builder setAndroidClientInfo(AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public ClientInfo.Builder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }
    }
}
