/*
 * Shows a centred update prompt that only its buttons can close. setContent fills the title and
 * notes from an AppUpdate and hides the later button for a forced update. It wires both buttons to
 * dismiss and then report the offered version to the listener. The handlers read the listener
 * field when clicked, so setOnAppUpdateListener may come before or after setContent.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.bean.AppUpdate;

import razerdp.basepopup.BasePopupWindow;

/**
 * 版本更新提示
 */
public class UpdatePop extends BasePopupWindow {
    private TextView upd_title, upd_content, upd_next, upd_go;
    private OnAppUpdateListener onAppUpdateListener;

    /**
     * 只能通过按钮关闭
     */
    public UpdatePop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.app_update);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // The views are looked up right after super(), from the layout given by
        // onCreateContentView.
        upd_title = findViewById(R.id.upd_title);
        upd_content = findViewById(R.id.upd_content);
        upd_next = findViewById(R.id.upd_next);
        upd_go = findViewById(R.id.upd_go);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.update_pop_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    /**
     * 强制更新（isForce 不为 0）时没有“以后再说”；两个按钮都回传新版本号
     */
    public UpdatePop setContent(AppUpdate data) {
        // A null version name leaves only the fixed text and a trailing space in the title.
        upd_title.setText(String.format("发现新版本 %s", data.getVersionName() == null ? "" : data.getVersionName()));
        upd_content.setText(data.getContent());
        // Any isForce other than 0 counts as forced and removes 以后再说, so forced updates can only
        // go forward.
        upd_next.setVisibility(data.getIsForce() == 0 ? View.VISIBLE : View.GONE);
        upd_next.setOnClickListener(v -> {
            dismiss();
            // The popup closes before the listener runs, and with no listener a click only closes
            // it.
            if (onAppUpdateListener != null) onAppUpdateListener.onNext(data.getDeviceVersion());
        });
        upd_go.setOnClickListener(v -> {
            dismiss();
            if (onAppUpdateListener != null) onAppUpdateListener.onUpdate(data.getDeviceVersion());
        });
        return this;
    }

    public void setOnAppUpdateListener(OnAppUpdateListener onAppUpdateListener) {
        this.onAppUpdateListener = onAppUpdateListener;
    }

    public interface OnAppUpdateListener {
        /** 以后再说 */
        void onNext(int version);

        /** 立即更新 */
        void onUpdate(int version);
    }
}
