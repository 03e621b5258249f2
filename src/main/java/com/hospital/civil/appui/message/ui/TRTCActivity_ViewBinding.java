/*
 * Connects TRTCActivity's view fields to views found by id and routes taps on two of them to the
 * activity's click method. The constructor fills each field and installs listeners; unbind
 * reverses all of it once the activity no longer needs its views.
 */
package com.hospital.civil.appui.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;
import com.hospital.civil.appui.message.widget.TRTCVideoViewLayout;

import kotyox.widget.XRoundLinearLayout;

import org.raphets.roundimageview.RoundImageView;

public class TRTCActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private TRTCActivity target;

  /**
   * Kept only so unbind can remove the click listener from the th_zhl view.
   */
  private View view2131230934;

  /**
   * Kept only so unbind can remove the click listener from the th_cc view.
   */
  private View view2131230935;

  @UiThread
  public TRTCActivity_ViewBinding(TRTCActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TRTCActivity_ViewBinding(final TRTCActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a layout mismatch fails at bind time, not on first use.
    target.wait_parent = Utils.findRequiredViewAsType(source, R.id.wait_parent, "field 'wait_parent'", RelativeLayout.class);
    target.wait_ads = Utils.findRequiredViewAsType(source, R.id.wait_ads, "field 'wait_ads'", TextView.class);
    target.wait_name = Utils.findRequiredViewAsType(source, R.id.wait_name, "field 'wait_name'", TextView.class);
    target.wait_iv = Utils.findRequiredViewAsType(source, R.id.wait_iv, "field 'wait_iv'", RoundImageView.class);
    target.wait_gd = Utils.findRequiredViewAsType(source, R.id.wait_gd, "field 'wait_gd'", RoundImageView.class);
    target.wait_jt = Utils.findRequiredViewAsType(source, R.id.wait_jt, "field 'wait_jt'", RoundImageView.class);
    target.th_parl = Utils.findRequiredViewAsType(source, R.id.th_parl, "field 'th_parl'", LinearLayout.class);
    target.tc_hjparent = Utils.findRequiredViewAsType(source, R.id.tc_hjparent, "field 'tc_hjparent'", RelativeLayout.class);
    target.hj_cal = Utils.findRequiredViewAsType(source, R.id.hj_cal, "field 'hj_cal'", RoundImageView.class);
    target.hj_hosp = Utils.findRequiredViewAsType(source, R.id.hj_hosp, "field 'hj_hosp'", TextView.class);
    target.hj_name = Utils.findRequiredViewAsType(source, R.id.hj_name, "field 'hj_name'", TextView.class);
    target.hj_iv = Utils.findRequiredViewAsType(source, R.id.hj_iv, "field 'hj_iv'", RoundImageView.class);
    target.trtc_video = Utils.findRequiredViewAsType(source, R.id.trtc_video, "field 'trtc_video'", TRTCVideoViewLayout.class);
    // th_zhl is both stored in a field and wired to click; th_cc below is wired to click only and
    // is not kept on the activity.
    view = Utils.findRequiredView(source, R.id.th_zhl, "field 'th_zhl' and method 'click'");
    target.th_zhl = Utils.castView(view, R.id.th_zhl, "field 'th_zhl'", XRoundLinearLayout.class);
    view2131230934 = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_cc, "method 'click'");
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TRTCActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wait_parent = null;
    target.wait_ads = null;
    target.wait_name = null;
    target.wait_iv = null;
    target.wait_gd = null;
    target.wait_jt = null;
    target.th_parl = null;
    target.tc_hjparent = null;
    target.hj_cal = null;
    target.hj_hosp = null;
    target.hj_name = null;
    target.hj_iv = null;
    target.trtc_video = null;
    target.th_zhl = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // listeners after unbind.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
  }
}
