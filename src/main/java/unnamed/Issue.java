/*
 * Holds an issue as Gson reads it from the service's JSON, each field bound by its SerializedName
 * key, and writes it back with the same shared Gson. An issue nests collections, and each
 * collection nests tomes, as plain lists.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.valrito.noormags.web.service.GsonSettings;

import java.util.Date;
import java.util.List;

/**
 * One issue (number) of a magazine, or one course of a congress with its collections and tomes.
 */
public class Issue {
    @SerializedName("NumberId")
    private int id;

    @SerializedName("Title")
    private String title;

    /**
     * Parsed by the shared Gson's own date handling, while FromDate and ToDate below stay as the
     * raw strings from the JSON.
     */
    @SerializedName("DatePublish")
    private Date datePublish;

    @SerializedName("FromDate")
    private String fromDate;

    @SerializedName("ToDate")
    private String toDate;

    /**
     * Null when the JSON has no Collections key, since Gson leaves an absent field at its default,
     * so iterate it only after a null check.
     */
    @SerializedName("Collections")
    private List<IssueCollection> collections;

    /**
     * A null json gives null, as Gson does for a null string.
     */
    public static Issue fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, Issue.class);
    }

    public static String toJson(Issue issue) {
        return GsonSettings.getGson().toJson(issue);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDatePublish() {
        return datePublish;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public List<IssueCollection> getCollections() {
        return collections;
    }

    /**
     * A congress collection ("cover") and its tomes (volumes).
     */
    public static class IssueCollection {
        @SerializedName("CollectionNumber")
        private int collectionNumber;

        @SerializedName("Tomes")
        private List<CollectionTome> tomes;

        public int getCollectionNumber() {
            return collectionNumber;
        }

        public List<CollectionTome> getTomes() {
            return tomes;
        }

        /**
         * Both ints stay 0 when their key is absent from the JSON.
         */
        public static class CollectionTome {
            @SerializedName("CollectionTomeId")
            private int collectionTomeId;

            @SerializedName("TomeNumber")
            private int tomeNumber;

            public int getCollectionTomeId() {
                return collectionTomeId;
            }

            public int getTomeNumber() {
                return tomeNumber;
            }
        }
    }
}
