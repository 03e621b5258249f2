/*
 * Collects an identity card number, checks its format, and posts it with the stored EUId to
 * getAutoUserInfo. The reply is routed by the user's audit type. Type 3 stores the user info JSON
 * and area id and opens MainActivity. Type -1 opens Register2Act with the phone. Any other value
 * does nothing.
 */
package com.hospital.civil.appui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

/**
 * 身份证自动登录跳转
 */
public class AutoRegisterAct extends BaseActivity {
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;

    @BindView(R.id.auto_sfz)
    XRoundEditText auto_sfz;
    @BindView(R.id.auto_go)
    XRoundTextView auto_go;

    /**
     * Taken from the starting extras and only forwarded to Register2Act.
     */
    private String phone;
    /**
     * Reused on every tap; the same two keys are overwritten each time.
     */
    private Map<String, String> infoMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        if (getIntent().getExtras() != null) phone = getIntent().getExtras().getString("phone");
        return R.layout.act_autoregister_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("信息完善");
        // throttleFirst(2, SECONDS) means taps at 0 s and 1.5 s send one request.
        RxView.clicks(auto_go).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> completeInfo());
    }

    /**
     * 信息完善
     */
    private void completeInfo() {
        // The number passes if it matches either RegexUtils' 15-digit ID form or its exact
        // 18-digit form. Otherwise a toast is shown and no request is made.
        if (!RegexUtils.isIDCard15(auto_sfz.getText().toString()) && !RegexUtils.isIDCard18Exact(auto_sfz.getText()
                .toString())) {
            XToast.showToast("身份证填写错误");
            return;
        }
        infoMap.put("userId", SPUtils.getInstance().getString("EUId"));
        infoMap.put("idCardNum", auto_sfz.getText().toString());
        HttpRequest.getInstance().getApiService()
                .getAutoUserInfo(infoMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    // Only success is handled here; error codes and failures get BaseObserver's
                    // own handling.
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> t) throws Exception {
                        enterMain(t);
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 验证审核结果
     *
     * @param model 用户信息model
     */
    private void enterMain(BaseModel<EUserInfo> model) {
        // finish() runs only in the approved branch, so after -1 this screen stays below
        // Register2Act.
        if (model.getData().getUser().getAuditType() == 3) {//审核通过，进入首页
            SPUtils.getInstance().put("EUserInfo", XGson.toJson(model.getData()));
            // LocalId is written only when the reply has an area; otherwise any earlier value is
            // kept.
            if (model.getData().getArea() != null)
                SPUtils.getInstance().put("LocalId", model.getData().getArea().getId());
            IntentUtil.toActivity(this, null, MainActivity.class);
            finish();
        } else if (model.getData().getUser().getAuditType() == -1) {//审核失败，再次完善信息
            Bundle b = new Bundle();
            b.putString("phone", phone);
            IntentUtil.toActivity(AutoRegisterAct.this, b, Register2Act.class);
        }
    }

    @OnClick(R.id.app_back)
    public void click(View view) {
        // app_back is the only id handled, and it just closes the screen.
        switch (view.getId()) {
            case R.id.app_back:
                finish();
                break;
        }
    }
}
