/*
 * Connects NotifySetAct's back button, title and switch to views in the window or in a given root,
 * and sends taps on app_back and noti_wb to the activity's click method. unbind nulls the fields
 * and removes both listeners, and it may run only once.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;
import com.suke.widget.SwitchButton;

public class NotifySetAct_ViewBinding implements Unbinder {
  private NotifySetAct target;

  private View view7f090042;

  private View view7f090177;

  @UiThread
  public NotifySetAct_ViewBinding(NotifySetAct target) {
    // With no root given, the activity's decor view is used, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySetAct_ViewBinding(final NotifySetAct target, View source) {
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
    target.not_switch = Utils.findRequiredViewAsType(source, R.id.not_switch, "field 'not_switch'", SwitchButton.class);
    // noti_wb has no field in the activity, so only its listener is attached, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.noti_wb, "method 'click'");
    view7f090177 = view;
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
    NotifySetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_back = null;
    target.app_title = null;
    target.not_switch = null;

    // Clearing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    view7f090042.setOnClickListener(null);
    view7f090042 = null;
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
  }
}
