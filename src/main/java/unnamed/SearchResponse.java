/*
 * Gson model of a word search response. resultList holds words, each with its id, text, entry list
 * and list of root words, and each root word has an id, title and description. The getters return
 * values exactly as deserialized, so any key absent from the JSON leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    @SerializedName("resultList")
    private List<WordEntry> results;

    /**
     * Returns null rather than an empty list when the response has no resultList key.
     */
    public List<WordEntry> getResults() {
        return this.results;
    }

    /**
     * The entry and root lists reuse the JSON keys entryList and rootWordList even though the
     * fields have different names.
     */
    public class WordEntry {
        @SerializedName("entryList")
        private List<EntryListModel> entryListInputModels;
        @SerializedName("rootWordList")
        private List<RootWord> rootWordList;
        @SerializedName("word")
        private String word;
        @SerializedName("wordId")
        private String wordId;

        public WordEntry() {
        }

        public String getWord() {
            return this.word;
        }

        public String getWordId() {
            return this.wordId;
        }

        public List<EntryListModel> getEntryListInputModels() {
            return this.entryListInputModels;
        }

        public List<RootWord> getRootWordList() {
            return this.rootWordList;
        }
    }

    public class RootWord {
        /**
         * The field matches the JSON key spelled "discription"; renaming the annotation would stop
         * this value from being filled.
         */
        @SerializedName("discription")
        private String discription;
        @SerializedName("rootId")
        private String rootId;
        @SerializedName("title")
        private String title;

        public RootWord() {
        }

        public String getDiscription() {
            return this.discription;
        }

        public String getRootId() {
            return this.rootId;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
