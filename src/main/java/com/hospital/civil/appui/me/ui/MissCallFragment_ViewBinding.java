/*
 * Connects MissCallFragment's miss_rv field to the view with that id inside the given root, and
 * nulls the field again on unbind.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

public class MissCallFragment_ViewBinding implements Unbinder {
  private MissCallFragment target;

  @UiThread
  public MissCallFragment_ViewBinding(MissCallFragment target, View source) {
    this.target = target;

    target.miss_rv = Utils.findRequiredViewAsType(source, R.id.miss_rv, "field 'miss_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissCallFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miss_rv = null;
  }
}
