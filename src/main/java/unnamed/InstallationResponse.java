/*
 * An immutable installation response holding a uri, fid, refresh token, auth token and response
 * code. The nested builder collects those values through chained setters, and build() copies them
 * into a new instance. equals, hashCode and toString all cover the same five fields, so equal
 * objects hash alike. equals accepts any AbstractInstallationResponse and reads the other side
 * through its accessors.
 */
package unnamed;

public final class InstallationResponse extends AbstractInstallationResponse {

    /**
     * The builder's fields start as null, and each setter returns the builder so calls can be
     * chained.
     */
    public static final class InstallationResponseBuilder extends InstallationResponseBuilderBase {

        @Override
        public AbstractInstallationResponse.InstallationResponseBuilderBase setAuthToken(AuthToken value) {
            authToken = value;
            return this;
        }

        @Override
        public AbstractInstallationResponse.InstallationResponseBuilderBase setFid(String value) {
            fid = value;
            return this;
        }

        @Override
        public AbstractInstallationResponse.InstallationResponseBuilderBase setRefreshToken(String value) {
            refreshToken = value;
            return this;
        }

        @Override
        public AbstractInstallationResponse.InstallationResponseBuilderBase setResponseCode(AbstractInstallationResponse.ResponseCode value) {
            responseCode = value;
            return this;
        }

        @Override
        public AbstractInstallationResponse.InstallationResponseBuilderBase setUri(String value) {
            uri = value;
            return this;
        }


        /**
         * Nothing is validated, so unset fields reach the response as null. The builder stays
         * usable, and a later build() reflects any setters called since.
         */
        @Override
        public AbstractInstallationResponse build() {
            // The order must match the constructor: uri, fid, refreshToken, authToken,
            // responseCode. Swapping the three String arguments would still compile.
            return new InstallationResponse(
                uri,
                fid,
                refreshToken,
                authToken,
                responseCode
            );
        }

        public String uri;
        public String fid;
        public String refreshToken;
        public AuthToken authToken;
        public AbstractInstallationResponse.ResponseCode responseCode;
    }

    @Override
    public String uri() {
        
        return uri;
    }

    @Override
    public String fid() {
        
        return fid;
    }

    @Override
    public String refreshToken() {
        
        return refreshToken;
    }

    @Override
    public AuthToken authToken() {
        
        return authToken;
    }

    @Override
    public AbstractInstallationResponse.ResponseCode responseCode() {
        
        return responseCode;
    }

    /**
     * Compares each field null-safely against the other object's accessors, so another
     * AbstractInstallationResponse with the same five values counts as equal. The trailing true
     * only closes the chain of ands.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractInstallationResponse) {
            AbstractInstallationResponse that = (AbstractInstallationResponse) obj;

            return (
                
                (uri == null ? that.uri() == null : uri.equals(that.uri())) && 
                (fid == null ? that.fid() == null : fid.equals(that.fid())) && 
                (refreshToken == null ? that.refreshToken() == null : refreshToken.equals(that.refreshToken())) && 
                (authToken == null ? that.authToken() == null : authToken.equals(that.authToken())) && 
                (responseCode == null ? that.responseCode() == null : responseCode.equals(that.responseCode())) && 
            true
            );
        } else {
            return false;
        }
    }

    /**
     * For each field, multiplies by 1000003 and then XORs in the field's hash, with null counting
     * as 0. Overflow wraps as int arithmetic does, and the field order matters: swapping uri and
     * fid values changes the result.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (uri == null) ? 0 : uri.hashCode();
        h *= 1000003;
        h ^= (fid == null) ? 0 : fid.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h *= 1000003;
        h ^= (authToken == null) ? 0 : authToken.hashCode();
        h *= 1000003;
        h ^= (responseCode == null) ? 0 : responseCode.hashCode();
        
        return h;
    }

    @Override
    public String toString() {

        // Prints every field with its value as toString gives it, in the same order as the
        // constructor.
        StringBuilder b = new StringBuilder("InstallationResponse");
        b.append("{");
        b.append("uri=").append(uri).append(", ");
        b.append("fid=").append(fid).append(", ");
        b.append("refreshToken=").append(refreshToken).append(", ");
        b.append("authToken=").append(authToken).append(", ");
        b.append("responseCode=").append(responseCode);
        b.append("}");
        
        return b.toString();
    }
    
    /**
     * Stores the arguments as given, with no null checks.
     */
    public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, AbstractInstallationResponse.ResponseCode responseCode) {

        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
                
    }
    
    /**
     * The fields are public and final, so callers can read them directly and get the same values
     * as the accessors.
     */
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final AbstractInstallationResponse.ResponseCode responseCode;

}
