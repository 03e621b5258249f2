/*
 * Centered dialog that an outside tap cannot close; it asks the user to choose between two
 * outcomes, reported as onLoginout or onAutoLogin. The title comes from setTitle, which needs the
 * views bound in the constructor. Both buttons dismiss before notifying the listener.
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
 * 接管前台弹出框
 */
public class IMLoginPop extends BasePopupWindow {
    private TextView im_no, im_ko, im_title;

    public IMLoginPop(Context context) {
        super(context);
        // Only outside taps are blocked here; back-press handling keeps the base class's setting.
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.im_log);
        byId();
    }

    /**
     * Returns this so setTitle can be chained before show. im_title is already set because byId
     * ran in the constructor.
     */
    public IMLoginPop setTitle(String title) {
        im_title.setText(title);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.impop_login);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    private void byId() {
        im_title = findViewById(R.id.im_title);
        im_no = findViewById(R.id.im_no);
        im_ko = findViewById(R.id.im_ko);

        // Both handlers work the same way: close the dialog, then call the listener only if one is
        // set.
        im_no.setOnClickListener(view -> {
            dismiss();
            if (onIMConnectListener != null) {
                onIMConnectListener.onLoginout();
            }
        });
        im_ko.setOnClickListener(view -> {
            dismiss();
            if (onIMConnectListener != null) {
                onIMConnectListener.onAutoLogin();
            }
        });
    }

    public interface OnIMConnectListener {
        void onLoginout();

        void onAutoLogin();
    }

    private OnIMConnectListener onIMConnectListener;

    public void setOnIMConnectListener(OnIMConnectListener onIMConnectListener) {
        this.onIMConnectListener = onIMConnectListener;
    }
}
