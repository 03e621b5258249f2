/*
 * Binds FeaturedDetailAct's annotated view fields to views found under a root view and wires the
 * back arrow's click to clicks(); unbind undoes both.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.raphets.roundimageview.RoundImageView;

public class FeaturedDetailAct_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is how a repeated unbind is detected.
   */
  private FeaturedDetailAct target;

  /**
   * Keeps the back-arrow view so unbind can still remove its click listener after the activity's
   * field is nulled.
   */
  private View view2131296394;

  @UiThread
  public FeaturedDetailAct_ViewBinding(FeaturedDetailAct target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturedDetailAct_ViewBinding(final FeaturedDetailAct target, View source) {
    this.target = target;

    View view;
    // The back arrow is looked up once and serves both as the field and as the click source; a
    // missing id or a wrong type makes the lookup throw with the quoted description.
    target.come_back = Utils.castView(view = Utils.findRequiredView(source, R.id.come_back, "field 'come_back' and method 'clicks'"), R.id.come_back, "field 'come_back'", ImageView.class);
    view2131296394 = view;
    // DebouncingOnClickListener drops taps that arrive right after one is handled, so a fast
    // double tap does not run clicks() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks();
      }
    });
    target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
    target.fea_refresh = Utils.findRequiredViewAsType(source, R.id.fea_refresh, "field 'fea_refresh'", SmartRefreshLayout.class);
    target.fd_iv = Utils.findRequiredViewAsType(source, R.id.fd_iv, "field 'fd_iv'", RoundImageView.class);
    target.fd_tvname = Utils.findRequiredViewAsType(source, R.id.fd_tvname, "field 'fd_tvname'", TextView.class);
    target.fd_count = Utils.findRequiredViewAsType(source, R.id.fd_count, "field 'fd_count'", TextView.class);
    target.fd_content1 = Utils.findRequiredViewAsType(source, R.id.fd_content1, "field 'fd_content1'", TextView.class);
    target.fd_content2 = Utils.findRequiredViewAsType(source, R.id.fd_content2, "field 'fd_content2'", TextView.class);
    target.fd_rv = Utils.findRequiredViewAsType(source, R.id.fd_rv, "field 'fd_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedDetailAct target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.come_back = null;
    target.title_ap = null;
    target.fea_refresh = null;
    target.fd_iv = null;
    target.fd_tvname = null;
    target.fd_count = null;
    target.fd_content1 = null;
    target.fd_content2 = null;
    target.fd_rv = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
