/*
 * Centered modal shown when an IM message fails to send. Outside taps and back press are disabled,
 * so its single button is the only way out. setCode picks the body text from the error code. The
 * button accepts one click per second, dismisses the dialog and calls onSendFail.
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
 * 发送消息失败
 */
public class IMSendFailPop extends BasePopupWindow {
    private TextView is_tv_content, is_tvbtn;


    public IMSendFailPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.ling);
        // With both exits off, the user has to press the button, and that press is what triggers
        // onSendFail.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        byId();
    }

    /**
     * Returns this for chaining. Each call replaces the body text, so call it again with each new
     * code.
     */
    public IMSendFailPop setCode(int code) {
        codeTitle(code);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.imsend_fail_pop);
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
        is_tv_content = findViewById(R.id.is_tv_content);
        is_tvbtn = findViewById(R.id.is_tvbtn);

        // throttleFirst drops any further clicks within one second of the first.
        RxView.clicks(is_tvbtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dismiss();
            if (onSendFailListener != null) {
                onSendFailListener.onSendFail();
            }
        });
    }

    // maps IM send error codes to a message
    private void codeTitle(int code) {
        // Only the four listed codes get their own text. Any other value, including 0 or a
        // negative code, shows the generic failure-and-retry message. For example, 9511 shows the
        // too-frequent-requests text.
        switch (code) {
            case 9508:
                is_tv_content.setText("检测到无网络，请检查网络！");
                break;
            case 9510:
                is_tv_content.setText("网络连接超时，请等网络恢复后重试！");
                break;
            case 9511:
                is_tv_content.setText("请求过于频繁，请稍后重试！");
                break;
            case 9512:
                is_tv_content.setText("没有可用网络，请等网络恢复后重试！");
                break;
            default:
                is_tv_content.setText("消息发送失败，请稍后重试！");
                break;
        }
    }

    private OnSendFailListener onSendFailListener;

    public void setOnSendFailListener(OnSendFailListener onSendFailListener) {
        this.onSendFailListener = onSendFailListener;
    }

    public interface OnSendFailListener {
        void onSendFail();
    }
}
