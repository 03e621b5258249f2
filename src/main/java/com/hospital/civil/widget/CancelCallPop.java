/*
 * Centered modal that cannot be closed by tapping outside or pressing back, so the user must pick
 * one of its two image buttons. setOnData binds both buttons to a tag string. Each tap dismisses
 * the dialog and passes that same tag to the listener: action for one button, cancel for the
 * other. The buttons do nothing until setOnData has been called.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.hospital.civil.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 取消通话邀请
 */
public class CancelCallPop extends BasePopupWindow {
    private ImageView no_thanks, yes_do;


    public CancelCallPop(Context context) {
        super(context);

        // Together with the next line, this blocks the usual ways out, leaving the two buttons as
        // the only way to close.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.cancel_call);
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cancel_call);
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
        no_thanks = findViewById(R.id.no_thanks);
        yes_do = findViewById(R.id.yes_do);
    }

    /**
     * Calling this again rebinds both buttons, so only the latest tag is reported.
     */
    public CancelCallPop setOnData(String tag_con) {
        getData(tag_con);
        return this;
    }

    private void getData(String tag_con) {
        // The lambdas capture the tag, so the listener receives the value given when the buttons
        // were bound.
        yes_do.setOnClickListener(view -> {
            dismiss();
            if (onGoMessageListener != null) {
                onGoMessageListener.action(tag_con);
            }
        });
        no_thanks.setOnClickListener(view -> {
            dismiss();
            if (onGoMessageListener != null) {
                onGoMessageListener.cancel(tag_con);
            }
        });
    }


    public interface OnGoMessageListener {
        void action(String tag_con);

        void cancel(String tag_con);
    }

    private OnGoMessageListener onGoMessageListener;

    public void setOnGoMessageListener(OnGoMessageListener onGoMessageListener) {
        this.onGoMessageListener = onGoMessageListener;
    }
}
