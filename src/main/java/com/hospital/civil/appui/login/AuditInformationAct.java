/*
 * Shows the outcome of an account audit from intent extras. Status "1" shows the pending picture
 * and hint. Any other value, including a missing status, shows the failed picture and a button
 * that opens Register2Act with the phone. Leaving through the back arrow or the back key wipes
 * SharedPreferences except "AppUpdate" and closes Register2Act and AutoRegisterAct.
 */
package com.hospital.civil.appui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundTextView;

/**
 * 审核信息
 */
public class AuditInformationAct extends BaseActivity {
    @BindView(R.id.come_back)
    ImageView come_back;
    @BindView(R.id.title_ap)
    TextView title_ap;

    @BindView(R.id.audit_iv)
    ImageView audit_iv;
    @BindView(R.id.audit_tv)
    TextView audit_tv;
    @BindView(R.id.shening_ts)
    TextView shening_ts;
    @BindView(R.id.audit_btn)
    XRoundTextView audit_btn;
    @BindView(R.id.audit_phone)
    TextView audit_phone;


    private String status;
    private String phone;
    private String adminPhone;

    /**
     * Extras are read here rather than in initAct. phone and adminPhone stay null when their keys
     * are absent.
     */
    @Override
    protected int getLayoutId() {
        if (getIntent().getExtras() != null) {
            status = getIntent().getExtras().getString("status");
            if (getIntent().getExtras().containsKey("phone")) {
                phone = getIntent().getExtras().getString("phone");
            }
            if (getIntent().getExtras().containsKey("adminPhone")) {
                adminPhone = getIntent().getExtras().getString("adminPhone");
            }
        }
        return R.layout.act_audit_info;
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        title_ap.setText("审核信息");
        come_back.setVisibility(View.VISIBLE);
        init();
    }

    @SuppressLint("CheckResult")
    private void init() {
        audit_phone.setText(adminPhone);
        // TextUtils.equals tolerates null, so a missing status takes the failed branch.
        if (TextUtils.equals(status, "1")) {//待审核
            audit_btn.setVisibility(View.GONE);
            XGlide.loadImageById(audit_iv, R.mipmap.shenhe_pg);
            audit_tv.setText("审核中...");
            shening_ts.setVisibility(View.VISIBLE);
        } else {//审核失败
            audit_btn.setVisibility(View.VISIBLE);
            XGlide.loadImageById(audit_iv, R.mipmap.shenhe_uha_pg);
            audit_tv.setText("审核失败");
            shening_ts.setVisibility(View.GONE);
            //再次修改
            RxView.clicks(audit_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                IntentUtil.toActivity(this, bundle, Register2Act.class);
            });
        }
    }

    @OnClick(R.id.come_back)
    public void clicks(View view) {
        if (view.getId() == R.id.come_back) {
            returnAGO();
        }
    }

    /**
     * The default back handling runs first, then returnAGO, so the back key also clears the stored
     * data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnAGO();
    }

    /**
     * 返回处理
     */
    private void returnAGO() {
        // AppUpdate is read before the wipe, defaulting to the current version code, and written
        // back afterwards, so it is the one key that survives. For example, a stored 12 is the
        // only value left after clear().
        int version = SPUtils.getInstance().getInt("AppUpdate", AppUtils.getAppVersionCode());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("AppUpdate", version);
        ActivityUtils.finishActivity(Register2Act.class);
        ActivityUtils.finishActivity(AutoRegisterAct.class);
        finish();
    }
}
