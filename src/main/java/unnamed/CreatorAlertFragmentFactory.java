/*
 * Builds the paged author list for alerts or favourites, together with its rows. newInstance
 * stores the AlertType's name in the arguments, onCreate turns it back into the enum, and both
 * loadItems and delete use it to pick which repository call to make. Each row keeps a reference to
 * its list, so a successful delete can remove the row by its position.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.valrito.noormags.R;

/**
 * Makes the creators tab of the alerts (ALERT: Creator/GetAlerts) or favourites (FAVORITE:
 * Creator/GetFavorites) screen: a paged list of authors whose row opens the author and whose delete
 * icon removes the alert or favourite on the server and then from the list.
 */
public class CreatorAlertFragmentFactory {

    public static BaseListFragment<Author> newInstance(AlertType type) {
        Bundle args = new Bundle();
        // Stored by enum name because the Bundle holds a string here; onCreate rebuilds the enum
        // with valueOf.
        args.putString("type", type.name());
        CreatorListFragment fragment = new CreatorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class CreatorListFragment extends BaseListFragment<Author> {
        public AlertType type;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on the arguments that newInstance always sets.
            type = AlertType.valueOf(getArguments().getString("type"));
            screenName = type == AlertType.ALERT ? "creator alerts" : "creator favorites";
        }

        @Override
        public List<Author> loadItems(int page, int pageSize) {
            // Passes the paging numbers and the searchPhrase from the base class; getData supplies
            // the page handed to the base list.
            return MagazineRepository.getInstance().fetchAlertsOrFavorites(type, searchPhrase, page, pageSize).getData();
        }

        @Override
        public ItemViewFactory getItemViewFactory() {
            // The phrase argument is ignored; every row gets the same click handler, which opens
            // the tapped author.
            return phrase -> {
                CreatorRow row = new CreatorRow(getContext(), this);
                row.setOnItemClickListener((author, view, position) -> Navigator.openAuthor(getActivity(), author));
                return row;
            };
        }

        @Override
        public void trackScreen() {
            Analytics.logScreenView(screenName);
        }

        public void removeItem(int position) {
            // Positions outside the list are ignored, e.g. a position whose row was already
            // removed.
            if (position < 0 || position >= getItems().size())
                return;
            getItems().remove(position);
            // A full refresh, because every later row's position shifts down by one and each row
            // keeps the position it was bound with.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An author row of layout_alert_favorite_list_row with its delete icon.
     */
    public static class CreatorRow extends ItemView<Author> {
        public final CreatorListFragment list;
        public TextView txtTitle;

        public CreatorRow(Context context, CreatorListFragment list) {
            super(context);
            this.list = list;
            inflate(context, R.layout.layout_alert_favorite_list_row, this);
            txtTitle = findViewById(R.id.txt_title);
            findViewById(R.id.container).setOnClickListener(this);
            findViewById(R.id.img_delete_alert_favorite).setOnClickListener(v -> delete());
        }

        @Override
        public void bind(Author author, int position) {
            super.bind(author, position);
            txtTitle.setText(author.toString());
        }

        public void delete() {
            // The position and id are read at tap time, since the row can be rebound to another
            // author while the call runs.
            final int removedPosition = position;
            final int authorId = item.getId();
            ApiCall<Response3<Integer>> apiCall = new ApiCall<>(getContext());
            apiCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
                @Override
                public Response3<Integer> call() {
                    // The list's type decides which server list the author is removed from.
                    return list.type == AlertType.ALERT
                            ? MagazineRepository.getInstance().deleteCreatorAlert(authorId)
                            : MagazineRepository.getInstance().deleteCreatorFavorite(authorId);
                }

                @Override
                public void onResult(Response3<Integer> response) {
                    // Only a non-null, successful response removes the row; otherwise the list
                    // stays unchanged and a toast reports the failure.
                    if (response != null && response.isSuccessful())
                        list.removeItem(removedPosition);
                    else
                        ToastUtils.show(getContext(), R.string.operation_failed);
                }
            });
            // The title names whether an alert or a favourite is being removed.
            apiCall.setTitle(getContext().getString(list.type == AlertType.ALERT ? R.string.remove_alert : R.string.remove_favorite));
            apiCall.setMessage(getContext().getString(R.string.wait_for_connecting_internet));
            apiCall.start();
        }
    }
}
