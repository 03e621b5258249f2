/*
 * Centered dialog asking the user to turn on notifications. One button simply closes it. The other
 * accepts one click per second, closes the dialog and opens this app's details page in system
 * settings. No listener is involved, so callers are not told which choice was made.
 */
package com.hospital.civil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.hospital.civil.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * 通知权限
 */
public class NotiSetPop extends BasePopupWindow {
    private TextView noti_pno, noti_pko;

    public NotiSetPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.im_log);
        bindViews(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.noti_set_pop);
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
    private void bindViews(Context context) {
        noti_pno = findViewById(R.id.noti_pno);
        noti_pko = findViewById(R.id.noti_pko);

        noti_pno.setOnClickListener(view -> dismiss());
        // throttleFirst keeps a quick double tap from opening the settings page twice.
        RxView.clicks(noti_pko).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dismiss();
            AppUtils.launchAppDetailsSettings();
        });
    }
}
