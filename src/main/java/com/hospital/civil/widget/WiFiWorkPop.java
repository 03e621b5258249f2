/*
 * Shows a centred prompt when the network is not WiFi, which cannot be closed by an outside touch
 * or the back key. The ok button only closes it, so the call goes on. Cancel closes it and tells
 * the listener to hang up.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.hospital.civil.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 非 WiFi 网络提醒：继续通话或挂断
 */
public class WiFiWorkPop extends BasePopupWindow {
    private OnWiFiListener onWiFiListener;

    public WiFiWorkPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.ling);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // Continuing needs no callback, so only hanging up is reported.
        findViewById(R.id.wifi_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.wifi_cancel).setOnClickListener(v -> {
            dismiss();
            // Without a listener, cancel just closes the prompt.
            if (onWiFiListener != null) onWiFiListener.onHangUp();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.wifi_pop_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    public void setOnWiFiListener(OnWiFiListener onWiFiListener) {
        this.onWiFiListener = onWiFiListener;
    }

    public interface OnWiFiListener {
        /** 挂断 */
        void onHangUp();
    }
}
