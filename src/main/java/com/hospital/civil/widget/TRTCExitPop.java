/*
 * Centered confirmation dialog for logging out, with fade animations. The cancel button only
 * closes it. The confirm button accepts one click per second, closes the dialog and then calls
 * onExit if a listener is set.
 */
package com.hospital.civil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.hospital.civil.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * TRTC 退出账号
 */
public class TRTCExitPop extends BasePopupWindow {

    /**
     * Optional; without it, confirming only closes the dialog.
     */
    private OnExitListener onExitListener;
    private TextView trtc_exit_no, trtc_exit_ok;

    public TRTCExitPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.ling);
        byId();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.trtc_exit_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @SuppressLint("CheckResult")
    private void byId() {
        trtc_exit_no = findViewById(R.id.trtc_exit_no);
        trtc_exit_ok = findViewById(R.id.trtc_exit_ok);

        trtc_exit_no.setOnClickListener(view -> dismiss());
        // RxView turns clicks into a stream, and throttleFirst keeps the first click in each
        // one-second window, so onExit fires once per burst.
        RxView.clicks(trtc_exit_ok).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dismiss();
            if (onExitListener != null) {
                onExitListener.onExit();
            }
        });
    }

    /**
     * Can be set before or after show, because the click handler reads the field at the moment of
     * the click.
     */
    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public interface OnExitListener {
        void onExit();
    }
}
