/*
 * Assigns ForumFragment's four annotated view fields from the views found in the source layout,
 * and sets them back to null on unbind.
 */
package com.hospital.civil.appui.forum.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.hospital.civil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  @UiThread
  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view ID is missing or of the wrong type; the quoted field
    // name is used in that error message.
    target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
    target.forum_layout = Utils.findRequiredViewAsType(source, R.id.forum_layout, "field 'forum_layout'", SmartRefreshLayout.class);
    target.forum_banner = Utils.findRequiredViewAsType(source, R.id.forum_banner, "field 'forum_banner'", BGABanner.class);
    target.forum_rv = Utils.findRequiredViewAsType(source, R.id.forum_rv, "field 'forum_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFragment target = this.target;
    // unbind works only once per binding; a second call throws because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so the fragment holds no references to the views after unbind.
    target.title_ap = null;
    target.forum_layout = null;
    target.forum_banner = null;
    target.forum_rv = null;
  }
}
