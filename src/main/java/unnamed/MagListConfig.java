/*
 * Describes a list's filters as a query plus lists of topics, magazine types, groups, publishers
 * and ids, and moves between screens as JSON through the shared Gson. Several getters are aliases
 * returning the same field, so a change made through one shows through the other.
 */
package unnamed;

import org.valrito.noormags.web.service.GsonSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * What a magazine list shows: a search phrase, or the first of its topics, magazine types,
 * groups or publishers. Travels between screens as JSON.
 */
public class MagListConfig {
    private String query;
    /**
     * Lists start empty, and Gson keeps that default for any key absent from the JSON because it
     * builds the object through the no-argument constructor; an explicit null in the JSON or a
     * setter call can still make a list null.
     */
    private List<TopicItem> topicItems = new ArrayList<>();
    private List<MagazineItem> magazineItems = new ArrayList<>();
    private List<GroupItem> groupItems = new ArrayList<>();
    private List<Publisher> publishers = new ArrayList<>();
    /**
     * Has no setter; it fills only from JSON or by adding to the list that getIds returns.
     */
    private List<Integer> ids = new ArrayList<>();

    public static MagListConfig parse(String json) {
        return fromJson(json);
    }

    public static MagListConfig fromJson(String json) {
        return GsonSettings.getGson().fromJson(json, MagListConfig.class);
    }

    public static String toJson(MagListConfig config) {
        return GsonSettings.getGson().toJson(config);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * getSearchPhrase and getSearchId both return the same query string.
     */
    public String getSearchPhrase() {
        return query;
    }

    public String getSearchId() {
        return query;
    }

    public List<TopicItem> getTopics() {
        return topicItems;
    }

    public List<TopicItem> getTopicItems() {
        return topicItems;
    }

    public void setTopicItems(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    public List<MagazineItem> getMagazines() {
        return magazineItems;
    }

    public List<MagazineItem> getMagazineTypes() {
        return magazineItems;
    }

    public void setMagazineItems(List<MagazineItem> magazineItems) {
        this.magazineItems = magazineItems;
    }

    public List<GroupItem> getGroups() {
        return groupItems;
    }

    public void setGroupItems(List<GroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    public List<Publisher> getPublishers() {
        return publishers;
    }

    public void setPublishers(List<Publisher> publishers) {
        this.publishers = publishers;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
