/*
 * Butter Knife binding that fills LeaveMessageAct's five view fields from a view tree and sets
 * them back to null on unbind.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import kotyox.widget.XRoundTextView;

public class LeaveMessageAct_ViewBinding implements Unbinder {
    private LeaveMessageAct target;

    @UiThread
    public LeaveMessageAct_ViewBinding(LeaveMessageAct target) {
        // Searches the activity's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveMessageAct_ViewBinding(LeaveMessageAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
        target.leave_et = Utils.findRequiredViewAsType(source, R.id.leave_et, "field 'leave_et'", EditText.class);
        target.leave_rv = Utils.findRequiredViewAsType(source, R.id.leave_rv, "field 'leave_rv'", RecyclerView.class);
        target.leave_drop = Utils.findRequiredViewAsType(source, R.id.leave_drop, "field 'leave_drop'", XRoundTextView.class);
        target.leave_ok = Utils.findRequiredViewAsType(source, R.id.leave_ok, "field 'leave_ok'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveMessageAct target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_ap = null;
        target.leave_et = null;
        target.leave_rv = null;
        target.leave_drop = null;
        target.leave_ok = null;
    }
}
