/*
 * Finds Register2Act's views by id under a root view and assigns them to its fields; app_back also
 * gets a debounced click listener that calls target.click. The app_back view is remembered so
 * unbind can detach that listener after nulling the fields.
 */
package com.hospital.civil.appui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

/**
 * Binds the views of Register2Act and sends app_back clicks to click().
 */
public class Register2Act_ViewBinding implements Unbinder {
    private Register2Act target;

    private View view2131296322;

    @UiThread
    public Register2Act_ViewBinding(Register2Act target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Register2Act_ViewBinding(final Register2Act target, View source) {
        this.target = target;

        View view;
        // app_back is found as a plain View first so the same instance gets both the cast field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
        target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
        // Kept only so unbind can reach the view after target's fields are cleared.
        view2131296322 = view;
        // Filters rapid repeat clicks before forwarding the view to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.reg_name = Utils.findRequiredViewAsType(source, R.id.reg_name, "field 'reg_name'", XRoundEditText.class);
        target.reg_sfz = Utils.findRequiredViewAsType(source, R.id.reg_sfz, "field 'reg_sfz'", XRoundEditText.class);
        target.reg_area = Utils.findRequiredViewAsType(source, R.id.reg_area, "field 'reg_area'", TextView.class);
        target.reg_go = Utils.findRequiredViewAsType(source, R.id.reg_go, "field 'reg_go'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Register2Act target = this.target;
        // unbind is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.reg_name = null;
        target.reg_sfz = null;
        target.reg_area = null;
        target.reg_go = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
