/*
 * Gson fills the fields from the capitalised JSON keys, and the getters return them as stored, so
 * an absent key reads as 0, false or null. UpdateManager compares getVersionCode with the
 * installed code and reads isMandatory, then hands the whole object to UpdateActivity.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The newest version of the app as the apps API reports it: its code (compared with the installed
 * version code) and name, whether the update is mandatory, the release notes (HTML), the stores
 * that carry it and the web addresses to fall back on.
 */
public class UpdateInfo {

    /**
     * Example: 42 against an installed 41 is offered; 41 or lower is not. The value is also what
     * an ignored version is remembered by.
     */
    @SerializedName("VersionCode")
    private int versionCode;

    @SerializedName("Version")
    private String version;

    @SerializedName("IsMandatory")
    private boolean mandatory;

    @SerializedName("ReleaseNotes")
    private String releaseNotes;

    /**
     * Null when the key is absent, so iterating it needs a null check.
     */
    @SerializedName("Markets")
    private List<MarketEntry> markets;

    @SerializedName("WebUrl")
    private String webUrl;

    @SerializedName("FallbackUrl")
    private String fallbackUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public List<MarketEntry> getMarkets() {
        return markets;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    /**
     * One store that carries the version.
     */
    public static class MarketEntry {
        /**
         * Each entry wraps one Market value read from the Market key.
         */
        @SerializedName("Market")
        private Market market;

        public Market getMarket() {
            return market;
        }
    }
}
