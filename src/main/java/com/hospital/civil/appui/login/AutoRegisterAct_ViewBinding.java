/*
 * Butter Knife binding for AutoRegisterAct that fills its four view fields and routes app_back
 * clicks to click(View).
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

public class AutoRegisterAct_ViewBinding implements Unbinder {
    private AutoRegisterAct target;

    /**
     * Holds the app_back view so unbind can detach its listener.
     */
    private View view2131296322;

    @UiThread
    public AutoRegisterAct_ViewBinding(AutoRegisterAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoRegisterAct_ViewBinding(final AutoRegisterAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
        target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
        view2131296322 = view;
        // The debouncing listener lets one click through and ignores repeats until the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.auto_sfz = Utils.findRequiredViewAsType(source, R.id.auto_sfz, "field 'auto_sfz'", XRoundEditText.class);
        target.auto_go = Utils.findRequiredViewAsType(source, R.id.auto_go, "field 'auto_go'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoRegisterAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.auto_sfz = null;
        target.auto_go = null;

        // Detaching the listener drops the view's link to the listener, which holds target, and
        // the field is cleared.
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
