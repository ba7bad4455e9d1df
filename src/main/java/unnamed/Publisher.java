/*
 * Gson model of a publisher. Each field is filled from the JSON key named in its annotation and
 * keeps 0 or null when that key is missing. fromJson and toJson both use the shared Gson from
 * GsonSettings, so a Publisher written to a string reads back with the same fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.valrito.noormags.web.service.GsonSettings;

/**
 * A publisher of magazines with its contact details.
 */
public class Publisher {
    @SerializedName("PublisherId")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("ThreeChar")
    private String threeChar;

    @SerializedName("MagazineCount")
    private int magsCount;

    @SerializedName("Address")
    private String address;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("About")
    private String about;

    /**
     * A null string gives null; malformed JSON makes Gson throw.
     */
    public static Publisher fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Publisher.class);
    }

    public static String toJson(Publisher publisher) {
        return GsonSettings.getGson().toJson(publisher);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThreeChar() {
        return threeChar;
    }

    public int getMagsCount() {
        return magsCount;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAbout() {
        return about;
    }
}
