/*
 * Grid cell for a ranked magazine. It inflates its own row layout and binds the injected views. On
 * each bind it fills the highlighted title, the rank badge bitmap and the cover image using
 * helpers inherited from RankedMagazineAdapter. Container clicks are handled by the view itself.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.MagazineInfo2;
import unnamed.RankedMagazineAdapter;

public class ItemViewMagazineGrid extends RankedMagazineAdapter {

    @BindView(R.id.img_mag)
    public ImageView imgMag;

    @BindView(R.id.txt_mag_title)
    public TextView txtTitle;

    @BindView(R.id.img_rank_label)
    public ImageView imgRankLabel;

    @BindView(R.id.container)
    public View container;

    public ItemViewMagazineGrid(Context context) {
        super(context);
        init();
    }

    public final void init() {
        View.inflate(getContext(), R.layout.layout_mag_grid_row, this);
        ButterKnife.bind(this);
        container.setOnClickListener(this);
    }

    @Override
    public void bind(MagazineInfo2 magazine, int position) {
        // Base binding runs first; loadMagazineImage below receives only the ImageView, not the
        // magazine.
        super.bind(magazine, position);

        // Set data
        highlightText(txtTitle, magazine.getTitle());

        // Load image
        imgRankLabel.setImageBitmap(rankBadge(getContext(), magazine));

        loadMagazineImage(imgMag);
    }
}
