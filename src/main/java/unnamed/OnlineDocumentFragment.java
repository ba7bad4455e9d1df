/*
 * Changes only the row that OnlinePagesFragment creates: each row reports its loaded page, and the
 * text is written onto the matching Page in the shared pages list so later binds already have it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.valrito.noormags.view.delegate.ItemViewOnlineTextual;

/**
 * Reads an article online as text: its pages, each row loading its page text
 * (ArticlePage/GetPageText). A loaded text is kept on its page, so a recycled row shows it at once.
 */
public class OnlineDocumentFragment extends OnlinePagesFragment {

    public static OnlineDocumentFragment newInstance(Bundle bundle) {
        OnlineDocumentFragment fragment = new OnlineDocumentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ItemView<Page> createRow(Activity activity) {
        ItemViewOnlineTextual row = new ItemViewOnlineTextual(activity);
        row.setCallback((pageData, view, pageIndex) -> {
            // pageIndex here is the callback's argument, which hides the fragment's field of the
            // same name; the bounds check skips reports for indexes that no longer exist after a
            // reload.
            if (pageIndex >= 0 && pageIndex < pages.size() && pageData.getArticlePage() != null) {
                pages.get(pageIndex).setData(pageData.getArticlePage().getPageText());
            }
        });
        return row;
    }
}
