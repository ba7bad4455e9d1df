package unnamed;

/**
 * Immutable pair of a client type and Android details. Either field may be null.
 */
public final class ClientInfoModel extends ClientInfoBase {
    public final ClientType clientType;
    public final AndroidClientDetails androidClientInfo;

    public ClientInfoModel(ClientType clientType, AndroidClientDetails androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public AndroidClientDetails getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any ClientInfoBase and compares it through its getters, so it can equal other
        // implementations. Two null fields count as equal.
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
            ClientType clientType = this.clientType;
            if (clientType == null) {
                if (clientInfoBase.getClientType() != null) {
                    return false;
                }
            } else if (!clientType.equals(clientInfoBase.getClientType())) {
                return false;
            }
            AndroidClientDetails androidClientInfo = this.androidClientInfo;
            return androidClientInfo == null ? clientInfoBase.getAndroidClientInfo() == null : androidClientInfo.equals(clientInfoBase.getAndroidClientInfo());
        }
        return false;
    }

    @Override
    public int hashCode() {
        ClientType clientType = this.clientType;
        // Each field is mixed with 1000003. A null field contributes 0, which keeps equal objects,
        // including ones with null fields, at equal hashes.
        int hashCode = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        AndroidClientDetails androidClientInfo = this.androidClientInfo;
        return hashCode ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }

    /**
     * Mutable builder. Fields never set stay null, and build() passes them through unchanged.
     */
    public static final class ClientInfoBuilder extends ClientInfoBase.Builder {
        public ClientType clientType;
        public AndroidClientDetails androidClientInfo;

        @Override
        public ClientInfoBase build() {
            return new ClientInfoModel(this.clientType, this.androidClientInfo);
        }

        @Override
        public ClientInfoBase.Builder setAndroidClientInfo(AndroidClientDetails androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public ClientInfoBase.Builder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }
    }
}
