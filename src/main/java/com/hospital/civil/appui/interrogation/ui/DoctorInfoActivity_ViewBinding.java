/*
 * Connects DoctorInfoActivity's annotated fields to views in its layout by id, and sends clicks on
 * come_back to target.click. The one-argument constructor uses the window's decor view as the
 * root. unbind must be called at most once: it nulls every bound field, removes the click listener
 * and clears target, and a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.raphets.roundimageview.RoundImageView;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  private DoctorInfoActivity target;

  /**
   * Holds the come_back view so unbind can remove its listener after the target's field has been
   * nulled.
   */
  private View view7f09008a;

  @UiThread
  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
    // Looking up from the decor view requires the activity's content view to be set already, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInfoActivity_ViewBinding(final DoctorInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no view with this id; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.come_back, "field 'come_back' and method 'click'");
    target.come_back = Utils.castView(view, R.id.come_back, "field 'come_back'", ImageView.class);
    view7f09008a = view;
    // The debouncing listener filters out rapid repeat clicks before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Typed lookups also fail when the view exists but is not of the expected class.
    target.mrecycler = Utils.findRequiredViewAsType(source, R.id.mrecycler, "field 'mrecycler'", RecyclerView.class);
    target.mrefresh = Utils.findRequiredViewAsType(source, R.id.mrefresh, "field 'mrefresh'", SmartRefreshLayout.class);
    target.mflowlayout = Utils.findRequiredViewAsType(source, R.id.mflowlayout, "field 'mflowlayout'", TagFlowLayout.class);
    target.miv = Utils.findRequiredViewAsType(source, R.id.miv, "field 'miv'", RoundImageView.class);
    target.mname = Utils.findRequiredViewAsType(source, R.id.mname, "field 'mname'", TextView.class);
    target.msex = Utils.findRequiredViewAsType(source, R.id.msex, "field 'msex'", ImageView.class);
    target.agotv = Utils.findRequiredViewAsType(source, R.id.agotv, "field 'agotv'", TextView.class);
    target.kes_name = Utils.findRequiredViewAsType(source, R.id.kes_name, "field 'kes_name'", TextView.class);
    target.mlocal = Utils.findRequiredViewAsType(source, R.id.mlocal, "field 'mlocal'", TextView.class);
    target.doct_empty_iv = Utils.findRequiredViewAsType(source, R.id.doct_empty_iv, "field 'doct_empty_iv'", ImageView.class);
    target.single_scl = Utils.findRequiredViewAsType(source, R.id.single_scl, "field 'single_scl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // A cleared target marks the bindings as already released, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.come_back = null;
    target.mrecycler = null;
    target.mrefresh = null;
    target.mflowlayout = null;
    target.miv = null;
    target.mname = null;
    target.msex = null;
    target.agotv = null;
    target.kes_name = null;
    target.mlocal = null;
    target.doct_empty_iv = null;
    target.single_scl = null;

    // The saved view still points to the button even though target.come_back is now null, so its
    // listener can be removed here.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
