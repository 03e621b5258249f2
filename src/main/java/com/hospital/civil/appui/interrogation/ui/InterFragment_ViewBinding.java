/*
 * Binds InterFragment's view fields to views found under a given root view and clears them again
 * in unbind. The constructor must run after that root holds every listed id with the stated type,
 * since each lookup requires it. unbind may run only once, because it throws on a second call. No
 * click listeners are attached here, so unbind only nulls fields.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.hospital.civil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import kotyox.widget.XRoundTextView;

import org.raphets.roundimageview.RoundImageView;

public class InterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null means the bindings are already released.
   */
  private InterFragment target;

  /**
   * There is no constructor taking only the target, so the caller must supply the root view to
   * search.
   */
  @UiThread
  public InterFragment_ViewBinding(InterFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts it to the given class,
    // throwing with the quoted field text if the view is absent or of another type. The first
    // failure stops binding and leaves the later fields unset.
    target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
    target.inter_refresh = Utils.findRequiredViewAsType(source, R.id.inter_refresh, "field 'inter_refresh'", SmartRefreshLayout.class);
    // The banner field is typed as BGABanner, so the view with this id must be that widget or a
    // subclass of it.
    target.inter_banner = Utils.findRequiredViewAsType(source, R.id.inter_banner, "field 'inter_banner'", BGABanner.class);
    target.single_sprl = Utils.findRequiredViewAsType(source, R.id.single_sprl, "field 'single_sprl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.single_mine_ll = Utils.findRequiredViewAsType(source, R.id.single_mine_ll, "field 'single_mine_ll'", LinearLayout.class);
    target.fcy_pll = Utils.findRequiredViewAsType(source, R.id.fcy_pll, "field 'fcy_pll'", LinearLayout.class);
    target.fei_cy_rl = Utils.findRequiredViewAsType(source, R.id.fei_cy_rl, "field 'fei_cy_rl'", RelativeLayout.class);
    // The round image and the XRoundTextView fields need those exact widget classes in the layout;
    // a plain ImageView or TextView under these ids would fail the cast.
    target.fcy_img = Utils.findRequiredViewAsType(source, R.id.fcy_img, "field 'fcy_img'", RoundImageView.class);
    target.fcy_zhiwei = Utils.findRequiredViewAsType(source, R.id.fcy_zhiwei, "field 'fcy_zhiwei'", XRoundTextView.class);
    target.fcy_name = Utils.findRequiredViewAsType(source, R.id.fcy_name, "field 'fcy_name'", TextView.class);
    target.fyc_zz = Utils.findRequiredViewAsType(source, R.id.fyc_zz, "field 'fyc_zz'", XRoundTextView.class);
    target.fcy_tvquy = Utils.findRequiredViewAsType(source, R.id.fcy_tvquy, "field 'fcy_tvquy'", TextView.class);
    // mflowlayout must be a TagFlowLayout.
    target.mflowlayout = Utils.findRequiredViewAsType(source, R.id.mflowlayout, "field 'mflowlayout'", TagFlowLayout.class);
    target.fcy_btn = Utils.findRequiredViewAsType(source, R.id.fcy_btn, "field 'fcy_btn'", ImageView.class);
    target.fcy_tvtime = Utils.findRequiredViewAsType(source, R.id.fcy_tvtime, "field 'fcy_tvtime'", TextView.class);
    target.fyc_tvs = Utils.findRequiredViewAsType(source, R.id.fyc_tvs, "field 'fyc_tvs'", TextView.class);
    target.fyc_pail = Utils.findRequiredViewAsType(source, R.id.fyc_pail, "field 'fyc_pail'", LinearLayout.class);
    target.fyc_tvp = Utils.findRequiredViewAsType(source, R.id.fyc_tvp, "field 'fyc_tvp'", TextView.class);
    target.cy_xll = Utils.findRequiredViewAsType(source, R.id.cy_xll, "field 'cy_xll'", LinearLayout.class);
    target.cy_cerl = Utils.findRequiredViewAsType(source, R.id.cy_cerl, "field 'cy_cerl'", RelativeLayout.class);
    target.cy_himg = Utils.findRequiredViewAsType(source, R.id.cy_himg, "field 'cy_himg'", RoundImageView.class);
    target.cy_cname = Utils.findRequiredViewAsType(source, R.id.cy_cname, "field 'cy_cname'", TextView.class);
    target.cy_cztai = Utils.findRequiredViewAsType(source, R.id.cy_cztai, "field 'cy_cztai'", XRoundTextView.class);
    target.cy_cunshi = Utils.findRequiredViewAsType(source, R.id.cy_cunshi, "field 'cy_cunshi'", TextView.class);
    target.cy_lvl = Utils.findRequiredViewAsType(source, R.id.cy_lvl, "field 'cy_lvl'", TextView.class);
    target.cy_cbtn = Utils.findRequiredViewAsType(source, R.id.cy_cbtn, "field 'cy_cbtn'", ImageView.class);
    target.cy_tvtime = Utils.findRequiredViewAsType(source, R.id.cy_tvtime, "field 'cy_tvtime'", TextView.class);
    target.cy_ctvs = Utils.findRequiredViewAsType(source, R.id.cy_ctvs, "field 'cy_ctvs'", TextView.class);
    target.cy_paill = Utils.findRequiredViewAsType(source, R.id.cy_paill, "field 'cy_paill'", LinearLayout.class);
    target.cy_ptime = Utils.findRequiredViewAsType(source, R.id.cy_ptime, "field 'cy_ptime'", TextView.class);
    // atu_ll and atu_rv bind a LinearLayout and a RecyclerView; the RecyclerView is only found
    // here and gets no adapter from this class.
    target.atu_ll = Utils.findRequiredViewAsType(source, R.id.atu_ll, "field 'atu_ll'", LinearLayout.class);
    target.atu_rv = Utils.findRequiredViewAsType(source, R.id.atu_rv, "field 'atu_rv'", RecyclerView.class);
  }

  /**
   * Reads and clears target first; a second call finds it null and throws before touching any
   * field.
   */
  @Override
  @CallSuper
  public void unbind() {
    InterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views of the released
    // layout.
    target.title_ap = null;
    target.inter_refresh = null;
    target.inter_banner = null;
    target.single_sprl = null;
    target.empty_iv = null;
    target.single_mine_ll = null;
    target.fcy_pll = null;
    target.fei_cy_rl = null;
    target.fcy_img = null;
    target.fcy_zhiwei = null;
    target.fcy_name = null;
    target.fyc_zz = null;
    target.fcy_tvquy = null;
    target.mflowlayout = null;
    target.fcy_btn = null;
    target.fcy_tvtime = null;
    target.fyc_tvs = null;
    target.fyc_pail = null;
    target.fyc_tvp = null;
    target.cy_xll = null;
    target.cy_cerl = null;
    target.cy_himg = null;
    target.cy_cname = null;
    target.cy_cztai = null;
    target.cy_cunshi = null;
    target.cy_lvl = null;
    target.cy_cbtn = null;
    target.cy_tvtime = null;
    target.cy_ctvs = null;
    target.cy_paill = null;
    target.cy_ptime = null;
    target.atu_ll = null;
    target.atu_rv = null;
  }
}
