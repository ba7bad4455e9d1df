/*
 * Connects ItemViewCreditCharge's seven bound fields to the views with matching ids in the given
 * source, casting each to its field's type. Butterknife's required lookups throw when an id is
 * missing or the view has another type. unbind clears all seven fields and may run only once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewCreditCharge_ViewBinding implements Unbinder {
  public ItemViewCreditCharge target;

  public ItemViewCreditCharge_ViewBinding(ItemViewCreditCharge target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_credit_package_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_credit_package_description, "field 'txtDescription'", TextView.class);
    target.txtFinalPrice = Utils.findRequiredViewAsType(source, R.id.txt_credit_package_final_price, "field 'txtFinalPrice'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_credit_package_price, "field 'txtPrice'", TextView.class);
    target.imgPackage = Utils.findRequiredViewAsType(source, R.id.img_credit_package, "field 'imgPackage'", ImageView.class);
    // The container is a plain View found by container_credit, so no cast is made.
    target.container = Utils.findRequiredView(source, R.id.container_credit, "field 'container'");
    // The card is cast to CardView, so the layout must use that class under this id.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ItemViewCreditCharge target = this.target;
    // The target is cleared right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.txtFinalPrice = null;
    target.txtPrice = null;
    target.imgPackage = null;
    target.container = null;
    target.cardView = null;
  }
}
