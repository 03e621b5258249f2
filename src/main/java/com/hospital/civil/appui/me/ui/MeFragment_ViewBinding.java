/*
 * Connects MeFragment's view fields to the views with matching ids under a given root view, and
 * sets them back to null on unbind.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.raphets.roundimageview.RoundImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
     */
    private MeFragment target;

    /**
     * Looks up each id under source. findRequiredViewAsType fails at once if a view is missing or
     * of another type, so the layout must hold all twelve ids with the listed view types.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
        target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", ImageView.class);
        target.me_refresh = Utils.findRequiredViewAsType(source, R.id.me_refresh, "field 'me_refresh'", SmartRefreshLayout.class);
        target.me_iv = Utils.findRequiredViewAsType(source, R.id.me_iv, "field 'me_iv'", RoundImageView.class);
        target.me_name = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'me_name'", TextView.class);
        target.me_sex = Utils.findRequiredViewAsType(source, R.id.me_sex, "field 'me_sex'", ImageView.class);
        target.me_local = Utils.findRequiredViewAsType(source, R.id.me_local, "field 'me_local'", TextView.class);
        target.me_treat_ll = Utils.findRequiredViewAsType(source, R.id.me_treat_ll, "field 'me_treat_ll'", LinearLayout.class);
        target.me_treat_tv = Utils.findRequiredViewAsType(source, R.id.me_treat_tv, "field 'me_treat_tv'", TextView.class);
        target.me_miss_ll = Utils.findRequiredViewAsType(source, R.id.me_miss_ll, "field 'me_miss_ll'", LinearLayout.class);
        target.me_miss_tv = Utils.findRequiredViewAsType(source, R.id.me_miss_tv, "field 'me_miss_tv'", TextView.class);
        target.me_child_parent = Utils.findRequiredViewAsType(source, R.id.me_child_parent, "field 'me_child_parent'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. After this, every
     * bound view field of the fragment is null and must not be touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_ap = null;
        target.title_right = null;
        target.me_refresh = null;
        target.me_iv = null;
        target.me_name = null;
        target.me_sex = null;
        target.me_local = null;
        target.me_treat_ll = null;
        target.me_treat_tv = null;
        target.me_miss_ll = null;
        target.me_miss_tv = null;
        target.me_child_parent = null;
    }
}
