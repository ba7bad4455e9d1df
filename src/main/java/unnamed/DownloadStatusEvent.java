/*
 * Immutable: both values are fixed in the constructor and only read back, so one posted event can
 * be shared by every subscriber.
 */
package unnamed;

/**
 * EventBus event: an article list of the given type has loaded, with its total count.
 */
public class DownloadStatusEvent {
    private final ArticleListFragments.ListType listType;
    private final int count;

    public DownloadStatusEvent(ArticleListFragments.ListType listType, int count) {
        this.listType = listType;
        this.count = count;
    }

    public ArticleListFragments.ListType getListType() {
        return listType;
    }

    public int getCount() {
        return count;
    }
}
