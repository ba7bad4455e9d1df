/*
 * List row for a ranked magazine that shows a number line and an owner line in addition to the
 * title, rank badge and cover image. bind chooses what the number line holds from the magazine's
 * type id. It hides the owner label when there is no dependency text. The row inflates its layout
 * and binds its views in init, and container clicks go to the view itself.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.DateUtils;
import unnamed.MagazineInfo2;
import unnamed.RankedMagazineAdapter;
import unnamed.StringUtils;

public class ItemViewMagazineList extends RankedMagazineAdapter {

    @BindView(R.id.img_mag)
    public ImageView imgMag;

    @BindView(R.id.txt_mag_title)
    public TextView txtTitle;

    @BindView(R.id.img_rank_label)
    public ImageView imgRankLabel;

    @BindView(R.id.txt_no)
    public TextView txtNo;

    @BindView(R.id.txt_owner)
    public TextView txtOwner;

    @BindView(R.id.txt_owner_label)
    public TextView txtOwnerLabel;

    @BindView(R.id.txt_no_label)
    public TextView txtNoLabel;

    @BindView(R.id.container)
    public View container;

    public ItemViewMagazineList(Context context) {
        super(context);
        init();
    }

    public final void init() {
        View.inflate(getContext(), R.layout.layout_mag_list_row, this);
        ButterKnife.bind(this);
        container.setOnClickListener(this);
    }

    @Override
    public void bind(MagazineInfo2 magazine, int position) {
        super.bind(magazine, position);

        // Set data
        highlightText(txtTitle, magazine.getTitle());

        // In case of course show "latest course" instead of "latest issue"
        if (magazine.getTypeId() == 2) {
            // For type id 2 the label switches and the number text becomes two formatted dates
            // joined by a dash. Both dates start as empty strings, so a formatting failure still
            // yields text such as "-" or "date-" instead of leaving the previous row's text.
            txtNoLabel.setText(R.string.latest_course);
            String fromDate = "";
            String toDate = "";
            DateUtils.DateFormatter formatter = new DateUtils.DateFormatter();
            try {
                fromDate = formatter.format(magazine.getToDate());
                toDate = formatter.format(magazine.getFormDate());
            } catch (Exception e) {
                Log.d("Exception", e.getMessage());
            }

            txtNo.setText(fromDate.concat("-").concat(toDate));
        } else
            txtNo.setText(magazine.getLastNoTitle());

        String author = magazine.getDependency();
        txtOwner.setText(author);

        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between rows with and without an owner.
        if (StringUtils.isEmpty(author))
            txtOwnerLabel.setVisibility(INVISIBLE);
        else
            txtOwnerLabel.setVisibility(VISIBLE);

        // Load image
        imgRankLabel.setImageBitmap(rankBadge(getContext(), magazine));

        loadMagazineImage(imgMag);
    }
}
