/*
 * Binds MagDetailsHeaderView's two public view fields from the source hierarchy. It fails with the
 * given field description if either id is absent or points to a view of another type, and unbind
 * sets both fields back to null.
 */
package org.valrito.noormags.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class MagDetailsHeaderView_ViewBinding implements Unbinder
{
    public MagDetailsHeaderView target;

    public MagDetailsHeaderView_ViewBinding(MagDetailsHeaderView target , View source)
    {
        this.target = target;

        target.magImage = Utils.findRequiredViewAsType(source , R.id.img_mag , "field 'magImage'" ,
                ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source , R.id.txt_mag_title , "field 'txtTitle'" ,
                TextView.class);
        
    }

    @Override
    public void unbind()
    {
        MagDetailsHeaderView target = this.target;
        // Dropping the target before the fields are cleared makes any repeated unbind fail with
        // this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magImage = null;
        target.txtTitle = null;

    }
}
