/*
 * Binds FeatureListActivity's back button, title and RecyclerView by id, taking the list from
 * R.id.rv, and nulls them on unbind. The one-argument constructor uses the window's decor view as
 * root.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

public class FeatureListActivity_ViewBinding implements Unbinder {
  private FeatureListActivity target;

  @UiThread
  public FeatureListActivity_ViewBinding(FeatureListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeatureListActivity_ViewBinding(FeatureListActivity target, View source) {
    this.target = target;

    target.come_back = Utils.findRequiredViewAsType(source, R.id.come_back, "field 'come_back'", ImageView.class);
    target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureListActivity target = this.target;
    // The target is null after the first unbind, so a repeat call throws here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.come_back = null;
    target.title_ap = null;
    target.recyclerView = null;
  }
}
