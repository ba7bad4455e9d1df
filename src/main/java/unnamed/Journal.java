/*
 * Models a journal record read from JSON by Gson. Each private field is bound to a JSON key
 * through @SerializedName, and a public string constant repeats each of those keys. fromJson
 * builds an instance through the Gson returned by GsonSettings.getGson(). The class has no
 * setters, so field values come from deserialization, and read-only getters expose them. A
 * Parcelable.Creator rebuilds instances through the Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.valrito.noormags.web.service.GsonSettings;

import java.util.Date;

public class Journal extends MagazineInfo2 {

    public static final String ADDRESS = "Address";
    /**
     * Gson binds by the annotation string, not by the field name, so a field can be renamed freely
     * but the string must match the JSON key; the matching public constant repeats that string.
     */
    @SerializedName("Address")
    private String address;
    @SerializedName("Category")
    private GroupItem category;
    public static final String CATEGORY = "Category";
    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<Journal> CREATOR = new Parcelable.Creator<Journal>() {
        @Override
        public Journal createFromParcel(Parcel parcel) {
            return new Journal(parcel);
        }

        @Override
        public Journal[] newArray(int size) {
            return new Journal[size];
        }
    };
    /**
     * Parsed by whatever date handling the Gson from GsonSettings.getGson() is configured with; a
     * missing key leaves null.
     */
    @SerializedName("DateEntered")
    private Date dateEntered;
    public static final String DATE_ENTERED = "DateEntered";
    @SerializedName("DatePublish")
    private Date datePublish;
    public static final String DATE_PUBLISH = "DatePublish";
    @SerializedName("Description")
    private String description;
    public static final String DESCRIPTION = "Description";
    @SerializedName("Email")
    private String email;
    public static final String EMAIL = "Email";
    @SerializedName("Fax")
    private String fax;
    public static final String FAX = "Fax";
    /**
     * Filled from the JSON key IsAlerted and read back through hasAlert(), so neither the field
     * nor its getter carries the key's name.
     */
    @SerializedName("IsAlerted")
    private boolean hasAlert;
    public static final String IS_ALERTED = "IsAlerted";
    @SerializedName("HasStyleManualPdf")
    private boolean hasStyleManualPdf;
    public static final String HAS_STYLE_MANUAL_PDF = "HasStyleManualPdf";
    @SerializedName("IsActive")
    private boolean isActive;
    public static final String IS_ACTIVE = "IsActive";
    @SerializedName("IsFavorite")
    private boolean isFavorite;
    public static final String IS_FAVORITE = "IsFavorite";
    @SerializedName("IsFree")
    private boolean isFree;
    public static final String IS_FREE = "IsFree";
    @SerializedName("IsStop")
    private boolean isStop;
    public static final String IS_STOP = "IsStop";
    @SerializedName("Issn")
    private String issn;
    public static final String ISSN = "Issn";
    @SerializedName("OwnerId")
    private int ownerId;
    public static final String OWNER_ID = "OwnerId";
    @SerializedName("PeriodPublish")
    private PublishPeriod periodPublish;
    public static final String PERIOD_PUBLISH = "PeriodPublish";
    @SerializedName("Publisher")
    private Publisher publisher;
    public static final String PUBLISHER = "Publisher";
    @SerializedName("PublisherId")
    private int publisherId;
    public static final String PUBLISHER_ID = "PublisherId";
    @SerializedName("RegisterArticleUrl")
    private String registerArticleUrl;
    public static final String REGISTER_ARTICLE_URL = "RegisterArticleUrl";
    @SerializedName("RegisterFormName")
    private String registerFormName;
    public static final String REGISTER_FORM_NAME = "RegisterFormName";
    @SerializedName("SiteUrl")
    private String siteUrl;
    public static final String SITE_URL = "SiteUrl";
    @SerializedName("SizeId")
    private int sizeId;
    public static final String SIZE_ID = "SizeId";
    @SerializedName("StatusDescription")
    private String statusDescription;
    public static final String STATUS_DESCRIPTION = "StatusDescription";
    @SerializedName("Telephone")
    private String telephone;
    public static final String TELEPHONE = "Telephone";
    @SerializedName("ValuePercent")
    private int valuePercent;
    public static final String VALUE_PERCENT = "ValuePercent";

    public Journal(Parcel parcel) {}

    /**
     * Gson calls this no-argument constructor and then sets only the fields whose keys appear in
     * the JSON, so an absent key leaves null, 0 or false.
     */
    public Journal() {}

    /**
     * Keys with no matching annotation are ignored; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static Journal fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Journal.class);
    }

    public String getAddress() {
        return this.address;
    }

    public GroupItem getCategory() {
        return this.category;
    }

    public Date getDateEntered() {
        return this.dateEntered;
    }

    public Date getDatePublish() {
        return this.datePublish;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFax() {
        return this.fax;
    }

    public String getIssn() {
        return this.issn;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public PublishPeriod getPeriodPublish() {
        return this.periodPublish;
    }

    public Publisher getPublisher() {
        return this.publisher;
    }

    public int getPublisherId() {
        return this.publisherId;
    }

    public String getRegisterArticleUrl() {
        return this.registerArticleUrl;
    }

    public String getRegisterFormName() {
        return this.registerFormName;
    }

    public String getSiteUrl() {
        return this.siteUrl;
    }

    public int getSizeId() {
        return this.sizeId;
    }

    public String getStatusDescription() {
        return this.statusDescription;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public int getValuePercent() {
        return this.valuePercent;
    }

    public boolean hasAlert() {
        return this.hasAlert;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isFree() {
        return this.isFree;
    }

    public boolean isHasStyleManualPdf() {
        return this.hasStyleManualPdf;
    }

    public boolean isStop() {
        return this.isStop;
    }
}
