/*
 * Binds ChangePhoneAct's annotated view fields to views found under a root view and attaches the
 * back view's click handler, then reverses both in unbind. Binding must happen before the activity
 * touches those fields, and unbind may run only once.
 */
package com.hospital.civil.appui.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import kotyox.widget.XRoundTextView;

public class ChangePhoneAct_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ChangePhoneAct target;

    /**
     * Back view kept so unbind can remove the click listener it was given.
     */
    private View view2131296322;

    @UiThread
    public ChangePhoneAct_ViewBinding(ChangePhoneAct target) {
        // With no explicit root, views are looked up under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneAct_ViewBinding(final ChangePhoneAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is not found, rather than
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
        target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
        view2131296322 = view;
        // The debouncing listener drops a click that arrives right after another, then forwards
        // the view to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.chp_et = Utils.findRequiredViewAsType(source, R.id.chp_et, "field 'chp_et'", EditText.class);
        target.chp_code = Utils.findRequiredViewAsType(source, R.id.chp_code, "field 'chp_code'", EditText.class);
        target.chp_send = Utils.findRequiredViewAsType(source, R.id.chp_send, "field 'chp_send'", TextView.class);
        target.chp_btv = Utils.findRequiredViewAsType(source, R.id.chp_btv, "field 'chp_btv'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneAct target = this.target;
        // A second call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.chp_et = null;
        target.chp_code = null;
        target.chp_send = null;
        target.chp_btv = null;

        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
