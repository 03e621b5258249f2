/*
 * Shows a centered confirmation dialog for account cancellation, with fade-in and fade-out
 * animations. Views are looked up and wired in the constructor, so the listener can be set at any
 * time before the user taps. The confirm button notifies the listener and then dismisses; the
 * other button only dismisses.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.hospital.civil.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 账号注销
 */
public class AccountDestroyPop extends BasePopupWindow {

    /**
     * Optional; when it is null, confirming just closes the dialog.
     */
    private OnDestroyListener onDestroyListener;

    public AccountDestroyPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.im_log);
        init();
    }

    @Override
    public View onCreateContentView() {
        // init looks up views from this layout during the constructor, so the layout is already in
        // place when the constructor body runs.
        return createPopupById(R.layout.destroy_account_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    private void init() {
        TextView dac_rd = findViewById(R.id.dac_rd);
        TextView dac_no = findViewById(R.id.dac_no);

        dac_no.setOnClickListener(view -> dismiss());

        // The listener runs before dismiss, so its work starts while the dialog is still on
        // screen.
        dac_rd.setOnClickListener(view -> {
            if (onDestroyListener != null) {
                onDestroyListener.onDestroyAccount();
            }
            dismiss();
        });
    }

    public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
        this.onDestroyListener = onDestroyListener;
    }

    public interface OnDestroyListener {
        void onDestroyAccount();
    }
}
