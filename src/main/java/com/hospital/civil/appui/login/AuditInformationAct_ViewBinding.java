/*
 * Butter Knife binding for AuditInformationAct that fills its seven view fields and routes
 * come_back clicks to clicks(View). The come_back view is kept in view2131296394 so unbind can
 * detach the listener as well as null the fields.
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

import kotyox.widget.XRoundTextView;

public class AuditInformationAct_ViewBinding implements Unbinder {
    private AuditInformationAct target;

    /**
     * Holds the come_back view, whose listener must be removed in unbind.
     */
    private View view2131296394;

    @UiThread
    public AuditInformationAct_ViewBinding(AuditInformationAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditInformationAct_ViewBinding(final AuditInformationAct target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.come_back, "field 'come_back' and method 'clicks'");
        target.come_back = Utils.castView(view, R.id.come_back, "field 'come_back'", ImageView.class);
        view2131296394 = view;
        // DebouncingOnClickListener blocks further clicks until the main thread runs the re-enable
        // it posts, so a double tap reaches clicks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        target.title_ap = Utils.findRequiredViewAsType(source, R.id.title_ap, "field 'title_ap'", TextView.class);
        target.audit_iv = Utils.findRequiredViewAsType(source, R.id.audit_iv, "field 'audit_iv'", ImageView.class);
        target.audit_tv = Utils.findRequiredViewAsType(source, R.id.audit_tv, "field 'audit_tv'", TextView.class);
        target.shening_ts = Utils.findRequiredViewAsType(source, R.id.shening_ts, "field 'shening_ts'", TextView.class);
        target.audit_btn = Utils.findRequiredViewAsType(source, R.id.audit_btn, "field 'audit_btn'", XRoundTextView.class);
        target.audit_phone = Utils.findRequiredViewAsType(source, R.id.audit_phone, "field 'audit_phone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditInformationAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.come_back = null;
        target.title_ap = null;
        target.audit_iv = null;
        target.audit_tv = null;
        target.shening_ts = null;
        target.audit_btn = null;
        target.audit_phone = null;

        // Removing the listener drops the view's link to the listener, which holds target.
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
    }
}
