/*
 * Screen for the notification preference. It reads the "IsNotiCheck" flag from shared preferences
 * into the switch and writes the flag back on every toggle. Tapping noti_wb opens NotiSetPop only
 * when CheckNotifyUtils reports that the system notification setting is off.
 */
package com.hospital.civil.appui.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.utils.CheckNotifyUtils;
import com.hospital.civil.widget.NotiSetPop;
import com.suke.widget.SwitchButton;

public class NotifySetAct extends BaseActivity {
    @BindView(R.id.not_switch)
    SwitchButton not_switch;
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    /**
     * Holds the stored value only when the screen opens; the listener writes later changes
     * straight to preferences and does not update this field.
     */
    private boolean isNotiCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.act_notifyset;
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("消息设置");
        // When the key is missing the default is true, so notifications count as on until the user
        // switches them off.
        isNotiCheck = SPUtils.getInstance().getBoolean("IsNotiCheck", true);
        not_switch.setChecked(isNotiCheck);
        not_switch.setOnCheckedChangeListener((view, isChecked) -> {
            not_switch.setChecked(isChecked);
            // The value is saved on each change, so nothing needs saving when the screen closes.
            SPUtils.getInstance().put("IsNotiCheck", isChecked);
        });
    }

    @OnClick({R.id.app_back, R.id.noti_wb})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.noti_wb:
                // If notifications are already allowed, the tap does nothing.
                if (!CheckNotifyUtils.checkNotifySetting(this)) {
                    new NotiSetPop(this).showPopupWindow();
                }
                break;
        }
    }
}
