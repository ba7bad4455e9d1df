/*
 * Lists publishers page by page through BaseListFragment: loadItems fetches one page from the
 * repository, and each row view from the factory opens the publisher's screen on tap, handing over
 * the row's image view.
 */
package unnamed;

import android.view.View;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.view.delegate.ItemViewPublisher;

/**
 * The paged list of publishers; a row opens the publisher's page.
 */
public class PublisherListFragment extends BaseListFragment<Publisher> {

    public PublisherListFragment() {
        // Set in the constructor, so the name is in place before trackScreen logs it.
        screenName = "publisher list";
    }

    @Override
    public List<Publisher> loadItems(int pageIndex, int pageSize) {
        return MagazineRepository.getInstance().fetchPublishers(pageIndex, pageSize).getData();
    }

    @Override
    public ItemViewFactory getItemViewFactory() {
        // The search phrase is ignored; every row gets the same click handler.
        return searchPhrase -> {
            ItemViewPublisher itemView = new ItemViewPublisher(getContext());
            itemView.setOnItemClickListener(this::onPublisherClick);
            return itemView;
        };
    }

    private void onPublisherClick(Publisher item, View view, int position) {
        Navigator.openPublisherWithTransition(getActivity(), item, view.findViewById(R.id.img_pub));
    }

    @Override
    public void trackScreen() {
        Analytics.logScreen(screenName);
    }
}
