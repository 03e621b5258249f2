/*
 * Connects MeInfoAct's view fields to the views with matching ids and sets them back to null on
 * unbind.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import org.raphets.roundimageview.RoundImageView;

public class MeInfoAct_ViewBinding implements Unbinder {
    private MeInfoAct target;

    /**
     * Uses the window's decor view as root, so ids are searched across the whole activity layout.
     */
    @UiThread
    public MeInfoAct_ViewBinding(MeInfoAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each of the seven ids must exist with the stated view type, or the lookup fails immediately.
     */
    @UiThread
    public MeInfoAct_ViewBinding(MeInfoAct target, View source) {
        this.target = target;

        target.app_back = Utils.findRequiredViewAsType(source, R.id.app_back, "field 'app_back'", ImageView.class);
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.set_iv = Utils.findRequiredViewAsType(source, R.id.set_iv, "field 'set_iv'", RoundImageView.class);
        target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
        target.set_iv_rl = Utils.findRequiredViewAsType(source, R.id.set_iv_rl, "field 'set_iv_rl'", RelativeLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call; afterwards all seven bound view fields of the
     * activity are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeInfoAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.set_iv = null;
        target.sex_tv = null;
        target.address_tv = null;
        target.age_tv = null;
        target.set_iv_rl = null;
    }
}
