/*
 * Binds FragmentProfile's view fields to views found by resource id under a given root, casting
 * each to its declared type, and unbind clears them again. The constructor must run on the UI
 * thread after the layout holding every id exists, because each lookup is required and a missing
 * or wrongly typed view fails the binding. unbind may run once; the target reference is cleared on
 * the first call, so a second call throws.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentProfile_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  public FragmentProfile target;

  @UiThread
  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when this id is missing or has
    // another type.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUserName'", TextView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", TextView.class);
    target.txtRegisterDate = Utils.findRequiredViewAsType(source, R.id.txt_register_date, "field 'txtRegisterDate'", TextView.class);
    target.txtLastLogin = Utils.findRequiredViewAsType(source, R.id.txt_last_login, "field 'txtLastLogin'", TextView.class);
    target.txtRemainDownloadCount = Utils.findRequiredViewAsType(source, R.id.txt_remain_download_count, "field 'txtRemainDownloadCount'", TextView.class);
    target.txtRemainTime = Utils.findRequiredViewAsType(source, R.id.txt_remain_time, "field 'txtRemainTime'", TextView.class);
    target.txtLogout = Utils.findRequiredViewAsType(source, R.id.txt_logout, "field 'txtLogout'", TextView.class);
    target.btnCreditCharge = Utils.findRequiredViewAsType(source, R.id.btn_credit_charge, "field 'btnCreditCharge'", Button.class);
    target.cardViewCharge = Utils.findRequiredViewAsType(source, R.id.card_view_charge, "field 'cardViewCharge'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_profile, "field 'scrollView'", ScrollView.class);
    target.txtRegisterDateRow = Utils.findRequiredViewAsType(source, R.id.txt_register_date_row, "field 'txtRegisterDateRow'", LinearLayout.class);
    target.txtLastLoginRow = Utils.findRequiredViewAsType(source, R.id.txt_last_login_row, "field 'txtLastLoginRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes the guard above trip on any later unbind
    // call.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so any later use
    // of a field fails with a NullPointerException instead of touching a detached view.
    target.txtUserName = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtMobile = null;
    target.txtRegisterDate = null;
    target.txtLastLogin = null;
    target.txtRemainDownloadCount = null;
    target.txtRemainTime = null;
    target.txtLogout = null;
    target.btnCreditCharge = null;
    target.cardViewCharge = null;
    target.scrollView = null;
    target.txtRegisterDateRow = null;
    target.txtLastLoginRow = null;
  }
}
