/*
 * Carries the profile and credit fields that Gson reads from the capitalised JSON keys named in
 * each annotation. There are no setters or constructor arguments, so the values come from
 * deserialisation and are exposed through plain getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The signed-in user's profile and credit (User/GetUserInfo): name, contact, dates and the
 * remaining downloads with the charge's expiry (null when expired).
 */
public class UserProfile {

    @SerializedName("Name")
    private String name;

    @SerializedName("Family")
    private String family;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("DateEntered")
    private Date dateEntered;

    @SerializedName("LastLoginDate")
    private Date lastLoginDate;

    /**
     * A primitive int, so a response without RemainDownloadCount leaves 0 rather than null, which
     * reads the same as no remaining downloads.
     */
    @SerializedName("RemainDownloadCount")
    private int remainDownloadCount;

    @SerializedName("DateChargeExpire")
    private Date dateChargeExpire;

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Date getDateEntered() {
        return dateEntered;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public int getRemainDownloadCount() {
        return remainDownloadCount;
    }

    public Date getDateChargeExpire() {
        return dateChargeExpire;
    }
}
