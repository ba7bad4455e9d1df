/*
 * Builds the alert or favourite magazine list from an AlertType stored by name in the fragment
 * arguments. Pages come from MagazineRepository.searchAlerts with the fragment's search phrase, a
 * tap on a row opens that magazine's screen, and the fragment listens on the default EventBus for
 * as long as it exists.
 */
package unnamed;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import org.valrito.noormags.view.delegate.ItemViewMagazineAlertsFavorites;

/**
 * Makes the magazines tab of the alerts (ALERT: Magazine/GetAlerts) or favourites (FAVORITE:
 * Magazine/GetFavorites) screen: a paged list of ItemViewMagazineAlertsFavorites rows. A row that
 * removed its alert or favourite posts a ValueHolder with its position, and the list drops it.
 */
public class MagazineAlertFragmentFactory {

    public static BaseListFragment<MagazineInfo2> newInstance(AlertType type) {
        Bundle args = new Bundle();
        // Stored as the enum name and restored with valueOf, so renaming a constant breaks
        // fragments restored from saved state.
        args.putString("type", type.name());
        MagazineListFragment fragment = new MagazineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class MagazineListFragment extends BaseListFragment<MagazineInfo2> {
        public AlertType type;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            type = AlertType.valueOf(getArguments().getString("type"));
            screenName = type == AlertType.ALERT ? "magazine alerts" : "magazine favorites";
            // Registering here and unregistering in onDestroy keep one registration per fragment,
            // since EventBus throws if the same subscriber registers twice.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        public List<MagazineInfo2> loadItems(int page, int pageSize) {
            return MagazineRepository.getInstance().searchAlerts(type, searchPhrase, page, pageSize).getData();
        }

        @Override
        public ItemViewFactory getItemViewFactory() {
            return phrase -> {
                ItemViewMagazineAlertsFavorites row = new ItemViewMagazineAlertsFavorites(getContext(), type);
                row.setOnItemClickListener((magazine, view, position) ->
                        startActivity(Navigator.magazineIntent(getActivity(), magazine)));
                return row;
            };
        }

        @Override
        public void trackScreen() {
            Analytics.logScreenView(screenName);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ValueHolder removed) {
            int position = removed.getValue();
            // Positions outside the current list are ignored; for example, with 3 items a
            // ValueHolder of 3 or -1 removes nothing.
            if (position < 0 || position >= getItems().size())
                return;
            getItems().remove(position);
            // Every ValueHolder posted on the default bus reaches this method, whichever screen
            // posted it.
            adapter.notifyDataSetChanged();
        }
    }
}
