/*
 * Row in a list of magazine alerts or favorites. bind shows the magazine title, and tapping the
 * delete icon sends a removal request for that magazine. The AlertType given at construction
 * chooses both the repository delete call and the title of the request dialog. On success the
 * row's position is posted on the default EventBus as a ValueHolder. On failure a toast shows the
 * response message, or the network-exception text when there is no response.
 */
package org.valrito.noormags.view.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.AlertType;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemView;
import unnamed.MagazineInfo2;
import unnamed.MagazineRepository;
import unnamed.Response3;
import unnamed.ToastUtils;
import unnamed.ValueHolder;

/**
 * An item of the RecyclerView that lists magazine alerts or favorites.
 */
@SuppressLint("ViewConstructor")
public class ItemViewMagazineAlertsFavorites extends ItemView<MagazineInfo2> {

    @BindView(R.id.txt_title)
    public TextView txtTitle;

    @BindView(R.id.img_delete_alert_favorite)
    public ImageView imgDeleteAlertFavorite;

   @BindView(R.id.container)
   public View container;

    /**
     * Set by bind and read by the delete call, so a delete only has a magazine id to send once the
     * row has been bound.
     */
    public MagazineInfo2 magazine;

    public AlertType type;

    public ItemViewMagazineAlertsFavorites(Context context, AlertType type) {
        super(context);

        this.type = type;
        init();
    }

    private void onDeleteClick(View view) {
        showRemoveDialog();
    }

    public final void showRemoveDialog() {

        // Create the dialog
        ApiCall<Response3<Integer>> removeCall = new ApiCall<>(getContext());
        removeCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {
            @Override
            public Response3<Integer> call() {
                // Any type other than ALERT or FAVORITE returns null, which onResult then reports
                // with the network-exception message.
                if (type == AlertType.ALERT)
                    return MagazineRepository.getInstance().deleteMagazineAlert(magazine.getId());
                else if (type == AlertType.FAVORITE)
                    return MagazineRepository.getInstance().deleteMagazineFavorite(magazine.getId());
                else
                    return null;
            }

            @Override
            public void onResult(Response3<Integer> response) {
                if (response != null && response.isSuccessful())
                    EventBus.getDefault().post(new ValueHolder(position));
                else
                    ToastUtils.show(getContext(), response == null ? getContext().getString(R.string.message_network_exception) : response.getMessage());
            }
        });
        // Any type other than ALERT, FAVORITE included, gets the remove-favorite title.
        removeCall.setTitle(type == AlertType.ALERT ? getContext().getString(R.string.remove_alert)
                : getContext().getString(R.string.remove_favorite));
        removeCall.setMessage(getContext().getString(R.string.wait_for_connecting_internet));
        removeCall.start();
    }

    public final void init() {
        View.inflate(getContext(), R.layout.layout_alert_favorite_list_row, this);
        ButterKnife.bind(this);

        // Container clicks go to this view itself as an OnClickListener, while delete-icon clicks
        // go to onDeleteClick.
        container.setOnClickListener(this);
        imgDeleteAlertFavorite.setOnClickListener( this::onDeleteClick);
    }

    @Override
    public void bind(MagazineInfo2 magazine, int position) {
        super.bind(magazine, position);

        this.magazine = magazine;

        txtTitle.setText(magazine.getTitle());
    }
}
