/*
 * Binds each view field of EvaluationDoctorAct to its view by id and clears them all on unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one accepts any root view. Each lookup requires a view with that id and type, and the failure
 * message names the field. A layout change that drops or retypes one of these ids therefore fails
 * at bind time, not later.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

import org.raphets.roundimageview.RoundImageView;

public class EvaluationDoctorAct_ViewBinding implements Unbinder {
  private EvaluationDoctorAct target;

  @UiThread
  public EvaluationDoctorAct_ViewBinding(EvaluationDoctorAct target) {
    // Uses the whole window as the root, so it must run after the content view is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationDoctorAct_ViewBinding(EvaluationDoctorAct target, View source) {
    // The target is kept so that unbind can later null the same fields.
    this.target = target;

    target.come_back = Utils.findRequiredViewAsType(source, R.id.come_back, "field 'come_back'", ImageView.class);
    target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
    target.aed_one_iv = Utils.findRequiredViewAsType(source, R.id.aed_one_iv, "field 'aed_one_iv'", RoundImageView.class);
    target.aed_one_name = Utils.findRequiredViewAsType(source, R.id.aed_one_name, "field 'aed_one_name'", TextView.class);
    target.aed_one_hospital = Utils.findRequiredViewAsType(source, R.id.aed_one_hospital, "field 'aed_one_hospital'", TextView.class);
    target.aed_one_text = Utils.findRequiredViewAsType(source, R.id.aed_one_text, "field 'aed_one_text'", XRoundEditText.class);
    target.aed_one_rv = Utils.findRequiredViewAsType(source, R.id.aed_one_rv, "field 'aed_one_rv'", RecyclerView.class);
    target.aed_second_ll = Utils.findRequiredViewAsType(source, R.id.aed_second_ll, "field 'aed_second_ll'", LinearLayout.class);
    target.aed_second_iv = Utils.findRequiredViewAsType(source, R.id.aed_second_iv, "field 'aed_second_iv'", RoundImageView.class);
    target.aed_second_name = Utils.findRequiredViewAsType(source, R.id.aed_second_name, "field 'aed_second_name'", TextView.class);
    target.aed_second_hospital = Utils.findRequiredViewAsType(source, R.id.aed_second_hospital, "field 'aed_second_hospital'", TextView.class);
    target.aed_second_text = Utils.findRequiredViewAsType(source, R.id.aed_second_text, "field 'aed_second_text'", XRoundEditText.class);
    target.aed_second_rv = Utils.findRequiredViewAsType(source, R.id.aed_second_rv, "field 'aed_second_rv'", RecyclerView.class);
    target.aed_btn = Utils.findRequiredViewAsType(source, R.id.aed_btn, "field 'aed_btn'", XRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDoctorAct target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later access to them in
    // the activity sees null.
    target.come_back = null;
    target.title_ap = null;
    target.aed_one_iv = null;
    target.aed_one_name = null;
    target.aed_one_hospital = null;
    target.aed_one_text = null;
    target.aed_one_rv = null;
    target.aed_second_ll = null;
    target.aed_second_iv = null;
    target.aed_second_name = null;
    target.aed_second_hospital = null;
    target.aed_second_text = null;
    target.aed_second_rv = null;
    target.aed_btn = null;
  }
}
