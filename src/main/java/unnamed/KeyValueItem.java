/*
 * Gson model pairing a "Key" string with a "Value" object that holds two string lists, title and
 * content.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyValueItem {
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private TitledContent value;

    public String getKey() {
        return key;
    }

    public TitledContent getValue() {
        return value;
    }

    public class TitledContent {
        /**
         * Null rather than empty when the JSON omits it, so check before iterating.
         */
        @SerializedName("title")
        private List<String> title;
        @SerializedName("content")
        private List<String> content;

        public List<String> getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
