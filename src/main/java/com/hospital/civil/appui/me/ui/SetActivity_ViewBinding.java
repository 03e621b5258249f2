/*
 * Connects SetActivity's eleven view fields to views in the window or in a given root, and sends
 * taps on app_back, dm_destroy_ll and set_logout to the activity's click method. The other rows
 * only get fields here; SetActivity handles their taps with RxView streams. unbind nulls every
 * field and removes the three listeners, and it may run only once.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View view7f090042;

  private View view7f0900b5;

  private View view7f0901da;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no root given, the activity's decor view is used, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // app_back serves as both a field and a click source; the view is kept in view7f090042 so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
    target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
    view7f090042 = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so click is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
    // These rows are bound as fields only; their taps go through the throttled RxView streams set
    // up in SetActivity.clicks, not through click.
    target.set_message_rl = Utils.findRequiredViewAsType(source, R.id.set_message_rl, "field 'set_message_rl'", RelativeLayout.class);
    target.set_info_rl = Utils.findRequiredViewAsType(source, R.id.set_info_rl, "field 'set_info_rl'", RelativeLayout.class);
    target.set_yins_rl = Utils.findRequiredViewAsType(source, R.id.set_yins_rl, "field 'set_yins_rl'", RelativeLayout.class);
    target.set_about_rl = Utils.findRequiredViewAsType(source, R.id.set_about_rl, "field 'set_about_rl'", RelativeLayout.class);
    target.set_phone_tv = Utils.findRequiredViewAsType(source, R.id.set_phone_tv, "field 'set_phone_tv'", TextView.class);
    target.set_phone_rl = Utils.findRequiredViewAsType(source, R.id.set_phone_rl, "field 'set_phone_rl'", RelativeLayout.class);
    target.set_app_check = Utils.findRequiredViewAsType(source, R.id.set_app_check, "field 'set_app_check'", RelativeLayout.class);
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
    // dm_destroy_ll is bound as a field so SetActivity can show or hide it, and it also gets a
    // click listener for the destroy-account popup.
    view = Utils.findRequiredView(source, R.id.dm_destroy_ll, "field 'dm_destroy_ll' and method 'click'");
    target.dm_destroy_ll = Utils.castView(view, R.id.dm_destroy_ll, "field 'dm_destroy_ll'", LinearLayout.class);
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // set_logout has no field in the activity, so only its listener is attached, and the view is
    // kept in view7f0901da for unbind.
    view = Utils.findRequiredView(source, R.id.set_logout, "method 'click'");
    view7f0901da = view;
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
    SetActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_back = null;
    target.app_title = null;
    target.set_message_rl = null;
    target.set_info_rl = null;
    target.set_yins_rl = null;
    target.set_about_rl = null;
    target.set_phone_tv = null;
    target.set_phone_rl = null;
    target.set_app_check = null;
    target.tv_appname = null;
    target.dm_destroy_ll = null;

    // Clearing the three listeners stops these views from holding the anonymous listeners that
    // reference the activity.
    view7f090042.setOnClickListener(null);
    view7f090042 = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
  }
}
