/*
 * A Gson model nested four levels deep: an entry's books, each book's description items, and each
 * item's words with their text. Any list or string missing from the JSON stays null, so callers
 * must check every level before iterating.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A dictionary definition item: its parent heading and the books that define it.
 */
public class EntryItem {
    @SerializedName("parent")
    private String parent;
    @SerializedName("bookList")
    private List<BookItem> bookList;

    public String getParent() {
        return parent;
    }

    public List<BookItem> getBookList() {
        return bookList;
    }

    /**
     * A book that defines the entry; its title and id come straight from the JSON.
     */
    public static class BookItem {
        @SerializedName("bookId")
        private String bookId;
        @SerializedName("bookTitle")
        private String bookTitle;
        /**
         * Spelled "discription" as in the service's other keys.
         */
        @SerializedName("discriptionList")
        private List<DescriptionItem> discriptionList;

        public String getBookId() {
            return bookId;
        }

        public String getBookTitle() {
            return bookTitle;
        }

        public List<DescriptionItem> getDiscriptionList() {
            return discriptionList;
        }
    }

    public static class DescriptionItem {
        @SerializedName("wordList")
        private List<WordItem> wordList;

        public List<WordItem> getWordList() {
            return wordList;
        }
    }

    /**
     * Only the description text is mapped; Gson ignores any other keys of a word object.
     */
    public static class WordItem {
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
