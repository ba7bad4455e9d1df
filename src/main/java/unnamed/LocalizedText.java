/*
 * Pairs a text with its language type, both set in the constructor; Gson maps them to the keys
 * text and languageType.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LocalizedText {
    @SerializedName("text")
    private String text;
    @SerializedName("languageType")
    private String languageType;

    public LocalizedText(String text, String languageType) {
        this.text = text;
        this.languageType = languageType;
    }
}
