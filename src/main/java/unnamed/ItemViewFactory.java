/*
 * Builds an ItemView for a search phrase; ArticleSearchListFragment returns one from
 * getItemViewFactory.
 */
package unnamed;

public interface ItemViewFactory {
    ItemView createItemView(String searchPhrase);
}
