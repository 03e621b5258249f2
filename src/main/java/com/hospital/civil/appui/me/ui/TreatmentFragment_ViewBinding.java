/*
 * Binds TreatmentFragment's two view fields from the inflated layout and clears them again on
 * unbind. ButterKnife's required-view lookup fails with the given field description when an id is
 * absent or the view has another type.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

public class TreatmentFragment_ViewBinding implements Unbinder {
    private TreatmentFragment target;

    @UiThread
    public TreatmentFragment_ViewBinding(TreatmentFragment target, View source) {
        this.target = target;

        target.jrc_rv = Utils.findRequiredViewAsType(source, R.id.jrc_rv, "field 'jrc_rv'", RecyclerView.class);
        target.me_recod_iv = Utils.findRequiredViewAsType(source, R.id.me_recod_iv, "field 'me_recod_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreatmentFragment target = this.target;
        // A second unbind throws instead of passing silently; target is nulled before the fields,
        // so any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jrc_rv = null;
        target.me_recod_iv = null;
    }
}
