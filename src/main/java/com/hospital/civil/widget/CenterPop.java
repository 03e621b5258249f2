/*
 * Centered dialog that shows how many patients are queued and offers two choices, reported through
 * OnGoToListener. setCounts builds the message from three fixed text pieces and the number, and
 * has the number colored. One button dismisses and calls onAgain; the other is throttled and calls
 * onGo.
 */
package com.hospital.civil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.utils.MultiSpanUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * 排队数
 */
public class CenterPop extends BasePopupWindow {
    private TextView center_dis, center_counts;
    private TextView center_adh;
    /**
     * Kept so that data can look up the highlight color.
     */
    private Context context;
    private String start = "该医生目前正在接待其他患者\n", mid = "目前总共", end = "名患者排队";

    public CenterPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.ling);
        this.context = context;
        byId();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.center_popup);
    }

    @SuppressLint("CheckResult")
    private void byId() {
        center_counts = findViewById(R.id.center_counts);
        center_adh = findViewById(R.id.center_adh);
        center_dis = findViewById(R.id.center_dis);

        center_dis.setOnClickListener(v -> {
            dismiss();
            if (onGoToListener != null) {
                onGoToListener.onAgain();
            }
        });
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap cannot call onGo twice.
        RxView.clicks(center_adh).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dismiss();
            if (onGoToListener != null) {
                onGoToListener.onGo();
            }
        });
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public CenterPop setCounts(int counts) {
        data(counts);
        return this;
    }

    private void data(int counts) {
        // For counts 5, the base text is start + mid + "5" + end. The number is also handed to
        // append on its own before the color is set.
        MultiSpanUtil.create(start + mid + counts + end).append(counts + "").setTextColor(context.getResources().getColor(R.color.app_txcolor))
                .into(center_counts);
    }

    public interface OnGoToListener {
        void onGo();

        void onAgain();
    }

    private OnGoToListener onGoToListener;

    public void setOnGoToListener(OnGoToListener onGoToListener) {
        this.onGoToListener = onGoToListener;
    }
}
