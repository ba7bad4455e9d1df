/*
 * RecommendedFragment shows the recommended articles in a paged list. Only page 1 loads data: it
 * fetches the recommendations, logs support use, sorts new items first and, when the repository
 * reports them as marked read, posts a RecommendedEvent. Each row is an ItemViewRecommended whose
 * click opens the article details screen and then clears the row's new flag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.view.delegate.ItemViewRecommended;

public class RecommendedFragment extends BaseListFragment<RecommendedItem> {
    private void openFeedback(View view) {
        FeedbackLauncher.launchFeedback(getActivity());
    }

    private void openArticle(final ItemViewRecommended itemViewArticle,
                             RecommendedItem item, View view, int position) {
        Intent intent = new Intent(getContext(), ActivityArticleDetails.class);
        intent.putExtra("article_id", item.getId());
        getContext().startActivity(intent);
        // Clears the row's new marker right after the details screen is started.
        itemViewArticle.setNew(false);
    }
    private ItemView createItemView(String type) {

        final ItemViewRecommended itemViewArticle =
                new ItemViewRecommended(getContext());
        itemViewArticle.setOnItemClickListener(
                (article, view, position) -> openArticle(itemViewArticle, article, view, position));
        return itemViewArticle;
    }

    public static RecommendedFragment newInstance() {
        Bundle args = new Bundle();
        RecommendedFragment fragment = new RecommendedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<RecommendedItem> loadData(int page, int size) {
        List<RecommendedItem> result = null;
        // Every page other than 1 returns null.
        if (page == 1) {
            result = MagazineRepository.getInstance().fetchRecommended().getData();
            Analytics.logSupportUsing();
            // The comparator gives 1 when only the second item is new, which moves it ahead, and 0
            // when both or neither are new. Collections.sort is stable, so [old A, new B, old C,
            // new D] becomes [B, D, A, C].
            if (result != null) {
                // new articles first
                Collections.sort(result, (first, second) -> (second.isNew() ? 1 : 0) - (first.isNew() ? 1 : 0));
                // The event is posted only when the call returns exactly true; null or false posts
                // nothing.
                Boolean markedAsRead = MagazineRepository.getInstance().markRecommendationsAsRead().getData();
                if (markedAsRead != null && markedAsRead)
                    EventBus.getDefault().post(new RecommendedEvent());
            }
        }

        return result;

    }

    @Override
    public View.OnClickListener getRetryListener() {
        // The retry action loads the failed page again; the report button opens feedback.
        return v -> loadNextPage();
    }

    @Override
    public ItemViewFactory getItemFactory() {
        // Every row gets the same view type whatever type string is passed.
        return this::createItemView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        screenName = "recommended list";
    }

    @Override
    public void trackScreen() {
        Analytics.logScreenView(screenName);
    }
}
