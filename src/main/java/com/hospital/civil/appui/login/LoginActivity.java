/*
 * Signs a user in with phone number and SMS code, then routes by audit status. On start, a stored
 * user with auditType 3 skips straight to MainActivity. Otherwise the phone field gates the send
 * button, a send click starts a 60 s countdown and requests a code, and a login click posts phone
 * and code. enter saves the reply under EUId and EUserInfo, the key initAct reads on the next
 * start, and the counting flag is shared by the text watcher, runTime and endTime.
 */
package com.hospital.civil.appui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

/**
 * 手机号 + 验证码登录（启动页）
 */
public class LoginActivity extends BaseActivity {
    /**
     * The five view fields are filled by LoginActivity_ViewBinding from these ids.
     */
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.login_phone)
    XRoundEditText login_phone;
    @BindView(R.id.login_code)
    XRoundEditText login_code;
    @BindView(R.id.login_send)
    XRoundTextView login_send;
    @BindView(R.id.login_go)
    XRoundTextView login_go;

    /**
     * 倒计时中，发送按钮不随号码变为可用
     */
    private boolean counting;
    /**
     * Reused for every login attempt; each call overwrites the same two keys, phone and captcha.
     */
    private Map<String, String> loginMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initAct(Bundle savedInstanceState) {
        // 已登录且审核通过，直接进入首页
        EUser user = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
        // The early return skips wiring every listener, since the activity is finishing.
        if (!ObjectUtils.isEmpty(user) && user.getAuditType() == 3) {
            IntentUtil.toActivity(this, null, MainActivity.class);
            finish();
            return;
        }
        app_title.setText("登录");
        // Exactly 11 characters enables the button, e.g. 10 digits leave it disabled; while
        // counting is true edits keep it disabled, and endTime re-checks the length afterwards.
        RxTextView.textChangeEvents(login_phone).subscribe(event -> sendState(!counting && event.text().length() == 11));
        // Clicks within 1 s of a handled one are dropped; the regex runs on the untrimmed text,
        // and runTime comes before getCap so the button is disabled before the request leaves.
        RxView.clicks(login_send).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!RegexUtils.isMobileSimple(login_phone.getText().toString())) {
                XToast.showToast("请输入正确的号码！");
                return;
            }
            runTime();
            getCap();
        });
        RxView.clicks(login_go).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> login());
    }

    /**
     * 发送按钮可用状态及颜色
     */
    private void sendState(boolean enable) {
        login_send.setEnabled(enable);
        login_send.setTextColor(getResources().getColor(enable ? R.color.send_color : R.color.unsend_color));
    }

    /**
     * 60 s 倒计时，结束或取消后恢复按钮
     */
    private void runTime() {
        // counting is set before the timer so text changes during the countdown cannot re-enable
        // the button.
        counting = true;
        sendState(false);
        // intervalRange(0, 61, 0, 1 s) emits 0..60, the first at once, so the label runs from
        // （60S） down to （0S） after 60 s, then completes.
        Disposable disposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> login_send.setText(String.format("（%sS）", String.valueOf(60 - aLong))))
                .doOnComplete(this::endTime)
                .doOnCancel(this::endTime)
                .subscribe();
        // Disposing this subscription through the composite cancels the Flowable, and doOnCancel
        // then resets the button just as completion would.
        getListCompositeDisposable().add(disposable);
    }

    private void endTime() {
        counting = false;
        login_send.setText("发送验证码");
        // Re-checks the length because edits made while counting were ignored; a valid 11-digit
        // number is enabled again right away.
        sendState(login_phone.getText().toString().length() == 11);
    }

    /**
     * 发送验证码，结果不处理
     */
    private void getCap() {
        // Sends the trimmed number; onSuccess is empty, so a successful reply changes nothing.
        HttpRequest.getInstance().getApiService().getCaptcha(login_phone.getText().toString().trim())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> bean) throws Exception {

                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    private void login() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (!RegexUtils.isMobileSimple(login_phone.getText().toString())) {
            XToast.showToast("请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(login_code.getText().toString())) {
            XToast.showToast("请输入验证码！");
            return;
        }
        loginMap.put("phone", login_phone.getText().toString());
        loginMap.put("captcha", login_code.getText().toString());
        HttpRequest.getInstance().getApiService().login(loginMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> t) throws Exception {
                        // The EUserInfo payload goes to enter, which dereferences it and its user
                        // directly.
                        enter(t.getData());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 保存用户并按审核状态跳转：3 通过，1 审核中，-1 审核失败，其余未完善信息
     */
    private void enter(EUserInfo data) {
        // EUId feeds Register2Act's userId, and the JSON under EUserInfo is what initAct reads
        // back on the next launch.
        SPUtils.getInstance().put("EUId", data.getUser().getId());
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(data));
        Bundle b = new Bundle();
        b.putString("phone", login_phone.getText().toString());
        int audit = data.getUser().getAuditType();
        // Only audit 3 finishes this screen; for the other routes the login screen stays beneath.
        if (audit == 3) {
            IntentUtil.toActivity(this, null, MainActivity.class);
            finish();
        } else if (audit == 1 || audit == -1) {
            b.putString("status", String.valueOf(audit));
            b.putString("adminPhone", data.getAdminPhone());
            IntentUtil.toActivity(this, b, AuditInformationAct.class);
        } else {
            IntentUtil.toActivity(this, b, AutoRegisterAct.class);
        }
    }
}
