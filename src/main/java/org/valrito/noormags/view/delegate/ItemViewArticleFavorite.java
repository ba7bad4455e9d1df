/*
 * Shows one favorite Article as a row with its title, authors and a delete icon. Tapping the icon
 * calls deleteFavorite, which hands an ApiCall a callback. The repository removal runs in
 * doInBackground, and onResult either posts a FavoriteRemovedEvent on the default EventBus
 * carrying the row's position, or shows a failure toast. The row never removes itself from the
 * list; it only reports the removal through the event.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.valrito.noormags.R;

import unnamed.ApiCall;
import unnamed.Article;
import unnamed.FavoriteRemovedEvent;
import unnamed.ItemView;
import unnamed.MagazineRepository;
import unnamed.Response3;
import unnamed.ToastUtils;

public class ItemViewArticleFavorite extends ItemView<Article> {

    @BindView(R.id.txt_title) public TextView txtTitle;
    @BindView(R.id.txt_author) public TextView txtAuthor;
    @BindView(R.id.img_delete_favorite) public ImageView imgDeleteFavorite;
    @BindView(R.id.container) public View container;
    public ItemViewArticleFavorite(Context context) {
        super(context);
        initViews();
    }

    private void onDeleteClick(View v) {

        deleteFavorite();
    }


    /**
     * The callback, title and message are all set before start, so the call begins fully
     * configured.
     */
    public final void deleteFavorite() {
        ApiCall<Response3<Integer>> apiCall = new ApiCall<>(getContext());
        apiCall.setCallback(new ApiCall.ApiCallback<Response3<Integer>>() {

            @Override
            public Response3<Integer> doInBackground() {
                // The id is read through getItem() when this step runs, not when the icon was
                // tapped.
                return MagazineRepository.getInstance().deleteFavoriteArticle(getItem().getId());
            }

            @Override
            public void onResult(Response3<Integer> response) {
                if (response.isSuccessful()) {

                    // The position field is read only when the result arrives, so if the row was
                    // rebound in the meantime the event carries the row's new position.
                    EventBus.getDefault().post(new FavoriteRemovedEvent(position));
                }
                else {
                    ToastUtils.show(getContext(), R.string.operation_failed);
                }

            }
        });
        apiCall.setTitle(getContext().getString(R.string.remove_favorite));
        apiCall.setMessage(getContext().getString(R.string.wait_for_connecting_internet));
        apiCall.start();
    }

    public final void initViews() {
        View root = inflate(getContext(), R.layout.layout_item_view_favorite_article, this);
        ButterKnife.bind(this, root);

        // Clicks on the row go to the handler inherited from ItemView; only the delete icon has
        // its own listener.
        container.setOnClickListener(this);
        imgDeleteFavorite.setOnClickListener((view) -> onDeleteClick(view));

    }

    @Override
    public void bind(Article item, int position) {
        // The base bind stores the item that deleteFavorite later reads through getItem().
        super.bind(item, position);
        txtTitle.setText(item.getTitle());
        txtAuthor.setText(item.getAuthorsString());
    }
}
