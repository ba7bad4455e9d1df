/*
 * A header view that inflates the magazine header layout into itself, binds the image and title
 * children, and shows a magazine's title. The image view is returned to callers but never filled
 * here.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.MagazineInfo2;

public class MagDetailsHeaderView extends LinearLayout
{

    /* #region Views */

    @BindView(R.id.img_mag)
    public ImageView magImage;

    @BindView (R.id.txt_mag_title)
    public TextView txtTitle;

    /* #endregion */

    public MagDetailsHeaderView(Context context , AttributeSet attrs)
    {
        super(context , attrs );
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation has to come before binding, because the required ids are looked up among the
        // children attached here.
        inflater.inflate(R.layout.layout_mag_details_header , this , true);
        ButterKnife.bind(this);
    }

    public ImageView getImageView()
    {
        return magImage;
    }

    public void setMagazine(MagazineInfo2 magazine)
    {
        txtTitle.setText(magazine.getTitle());
    }
}
