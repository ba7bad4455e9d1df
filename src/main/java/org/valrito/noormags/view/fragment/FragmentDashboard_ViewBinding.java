/*
 * Connects FragmentDashboard's @BindView fields to views in its inflated layout, looking each one
 * up by id and casting it to the field's type. Every field except scrollView is required, so a
 * layout lacking one of those ids makes construction throw with the quoted field name. scrollView
 * is optional and stays null when its id is absent. unbind clears the target reference and all the
 * fields. A second call throws IllegalStateException, so each binding can be released only once.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;

import org.valrito.noormags.R;
import org.valrito.noormags.view.delegate.ItemViewDailyMagazines;

public class FragmentDashboard_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  public FragmentDashboard target;

  public FragmentDashboard_ViewBinding(FragmentDashboard target, View source) {
    this.target = target;

    target.btnSubjectList = Utils.findRequiredViewAsType(source, R.id.btn_subject_list, "field 'btnSubjectList'", Button.class);
    target.btnPublishers = Utils.findRequiredViewAsType(source, R.id.btn_publishers, "field 'btnPublishers'", Button.class);
    target.btnScientificResearch = Utils.findRequiredViewAsType(source, R.id.btn_scientific_research, "field 'btnScientificResearch'", Button.class);
    target.btnScientificSpread = Utils.findRequiredViewAsType(source, R.id.btn_scientific_spread, "field 'btnScientificSpread'", Button.class);
    target.btnIsc = Utils.findRequiredViewAsType(source, R.id.btn_isc, "field 'btnIsc'", Button.class);
    target.btnOld = Utils.findRequiredViewAsType(source, R.id.btn_old_press, "field 'btnOld'", Button.class);
    target.txtSlogan = Utils.findRequiredViewAsType(source, R.id.txt_slogan, "field 'txtSlogan'", TextView.class);
    // Bound as a plain View with no cast, since revealFrom only needs View methods from it.
    target.viewReveal = Utils.findRequiredView(source, R.id.view_reveal, "field 'viewReveal'");
    target.kenBurnsView = Utils.findRequiredViewAsType(source, R.id.ken_burns_view, "field 'kenBurnsView'", KenBurnsView.class);
    target.dailyMagazines = Utils.findRequiredViewAsType(source, R.id.daily_mags, "field 'dailyMagazines'", ItemViewDailyMagazines.class);
    // Optional lookup, so a missing id leaves the field null instead of throwing.
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FragmentDashboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubjectList = null;
    target.btnPublishers = null;
    target.btnScientificResearch = null;
    target.btnScientificSpread = null;
    target.btnIsc = null;
    target.btnOld = null;
    target.txtSlogan = null;
    target.viewReveal = null;
    target.kenBurnsView = null;
    target.dailyMagazines = null;
    target.scrollView = null;
  }
}
