/*
 * Centered modal that installs a downloaded update package. Outside taps and back press are
 * blocked, so only its buttons close it. setInstall sets it up: the install button dismisses and
 * hands filePath to the system installer. When the update is optional, a cancel button appears
 * that saves the skipped version in shared preferences under the key AppUpdate.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 安装更新包
 */
public class InstallApkPop extends BasePopupWindow {
    private TextView ins_cancel, ins_ok;
    private View ins_line;

    public InstallApkPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.app_update);
        // Blocking both exits is what makes forced mode binding once the cancel button is hidden.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        byId();
    }

    /**
     * isForce 0 offers a cancel button. Any other value hides it, leaving install as the only way to
     * close. version is stored only on cancel.
     */
    public InstallApkPop setInstall(int isForce, String filePath, int version) {
        linkNow(isForce, filePath, version);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.install_apk_pop);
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
        ins_cancel = findViewById(R.id.ins_cancel);
        ins_line = findViewById(R.id.ins_line);
        ins_ok = findViewById(R.id.ins_ok);
    }

    /**
     * For isForce 1, the cancel button and its divider line are GONE, so install is the only
     * control. For isForce 0 and version 12, cancelling stores 12.
     */
    private void linkNow(int isForce, String filePath, int version) {
        if (isForce == 0) {
            ins_cancel.setVisibility(View.VISIBLE);
            ins_line.setVisibility(View.VISIBLE);
            ins_cancel.setOnClickListener(view -> {
                dismiss();
                // put overwrites any version already stored under the same key.
                SPUtils.getInstance().put("AppUpdate", version);
            });
        } else {
            ins_cancel.setVisibility(View.GONE);
            ins_line.setVisibility(View.GONE);
        }
        ins_ok.setOnClickListener(view -> {
            dismiss();
            // The dialog is dismissed before the installer is launched.
            AppUtils.installApp(filePath);
        });
    }
}
