/*
 * Looks up LoginActivity's five views by id under a root view, stores them in its fields, and sets
 * them back to null on unbind.
 */
package com.hospital.civil.appui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hospital.civil.R;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

/**
 * Binds the views of LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Without an explicit root, the window's decor view is searched, so the content view must
     * already be set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type, so the layout must hold all five.
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.login_phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'login_phone'", XRoundEditText.class);
        target.login_code = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'login_code'", XRoundEditText.class);
        target.login_send = Utils.findRequiredViewAsType(source, R.id.login_send, "field 'login_send'", XRoundTextView.class);
        target.login_go = Utils.findRequiredViewAsType(source, R.id.login_go, "field 'login_go'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field cleared first, so the views are still nulled
        // through the copy.
        LoginActivity target = this.target;
        // unbind is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_title = null;
        target.login_phone = null;
        target.login_code = null;
        target.login_send = null;
        target.login_go = null;
    }
}
