/*
 * Gson model for a keyed list of highlights; each highlight carries a sign, an OCR object that
 * yields a page number, and a string read from "OcrhighlightJson" and exposed by getSnipt.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlightGroup {
    @SerializedName("Value")
    private List<Highlight> value;
    @SerializedName("Key")
    private String key;

    public String getKey() {
        return key;
    }

    public List<Highlight> getValue() {
        return value;
    }

    public class Highlight {
        @SerializedName("Sign")
        private String sign;
        @SerializedName("Ocrhighlight")
        private OcrHighlight rawOcrhighlight;
        @SerializedName("OcrhighlightJson")
        private String snipt;

        public OcrHighlight getRawOcrhighlight() {
            return rawOcrhighlight;
        }

        public String getSign() {
            return sign;
        }

        public String getSnipt() {
            return snipt;
        }

        public class OcrHighlight {
            /**
             * Stays 0 when the JSON has no pagenum, since Gson leaves missing fields at their
             * defaults.
             */
            @SerializedName("pagenum")
            private int pageNumber;

            public int getPageNumber() {
                return pageNumber;
            }
        }
    }
}
