/*
 * Binds ChangePhoneNextAct's four annotated fields to views under a root view and hooks the back
 * view to the activity's click method. unbind clears the fields and that listener, and it may run
 * only once.
 */
package com.hospital.civil.appui.me.ui;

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

public class ChangePhoneNextAct_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ChangePhoneNextAct target;

    /**
     * Holds the back view so its listener can be removed later.
     */
    private View view2131296322;

    @UiThread
    public ChangePhoneNextAct_ViewBinding(ChangePhoneNextAct target) {
        // Uses the decor view as the root, so the activity's content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneNextAct_ViewBinding(final ChangePhoneNextAct target, View source) {
        this.target = target;

        View view;
        // A missing id throws with this description instead of binding null.
        view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
        target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
        view2131296322 = view;
        // Clicks are debounced before reaching click, which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.next_new_phone = Utils.findRequiredViewAsType(source, R.id.next_new_phone, "field 'next_new_phone'", XRoundEditText.class);
        target.next_btv = Utils.findRequiredViewAsType(source, R.id.next_btv, "field 'next_btv'", XRoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneNextAct target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.next_new_phone = null;
        target.next_btv = null;

        // Removing the listener drops the view's reference to the activity through that listener.
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
