/*
 * Lets a user move their account to a new phone number after confirming it with an SMS code. The
 * number being replaced comes from the launching intent's "oldphone" extra. The screen watches the
 * number field to toggle the send button. Each accepted send click starts a 60-second countdown
 * and requests a code. Submitting posts the user id, old number, new number and code to
 * updatePhone, and a successful reply goes to phone, which saves the user and closes the screen.
 * The countdown, both network calls and the close timer are added to getListCompositeDisposable(),
 * so they share its lifetime.
 */
package com.hospital.civil.appui.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundTextView;

public class ChangePhoneAct extends BaseActivity {

    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.chp_et)
    EditText chp_et;
    @BindView(R.id.chp_code)
    EditText chp_code;
    @BindView(R.id.chp_send)
    TextView chp_send;
    @BindView(R.id.chp_btv)
    XRoundTextView chp_btv;

    /**
     * Number being replaced; it stays null if the intent has no "oldphone" extra, and is then put
     * into the request as is.
     */
    private String oldphone;

    /**
     * Set true when a countdown ends or is cancelled and false on every countdown tick; while it
     * is true the text watcher enables the send button whatever the typed length.
     */
    private boolean isSend = false;
    /**
     * Request body reused across submits; each call to next overwrites the same four keys.
     */
    private Map<String, String> nextMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        // The containsKey check leaves oldphone untouched when the extra is absent.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("oldphone")) {
            oldphone = getIntent().getExtras().getString("oldphone");
        }
        return R.layout.act_change_phone;
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("信息验证");
        changeNext();
    }

    @SuppressLint("CheckResult")
    private void changeNext() {
        RxTextView.textChangeEvents(chp_et).subscribe(event -> {
            // Exactly 11 characters counts as complete here, so an 11-character entry enables the
            // button and a 10-character one disables it; the full mobile-number check happens only
            // on click.
            if (event.text().length() == 11 || isSend) {
                chp_send.setEnabled(true);
                RxTextView.color(chp_send).accept(getResources().getColor(R.color.send_color));
            } else {
                chp_send.setEnabled(false);
                RxTextView.color(chp_send).accept(getResources().getColor(R.color.unsend_color));
            }
        });

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap starts one countdown and one captcha request.
        RxView.clicks(chp_send)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!RegexUtils.isMobileExact(chp_et.getText().toString())) {
                        XToast.showToast("请输入正确的号码！");
                        return;
                    }
                    // The countdown starts before the captcha request and does not wait for its
                    // outcome.
                    runTime();
                    getCap();
                });
        RxView.clicks(chp_btv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> next());
    }

    private void next() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (!isNext()) {
            return;
        }
        // userId is read from the "EUId" preference, and the typed texts are sent exactly as
        // entered.
        nextMap.put("userId", SPUtils.getInstance().getString("EUId"));
        nextMap.put("oldPhone", oldphone);
        nextMap.put("newPhone", chp_et.getText().toString());
        nextMap.put("captcha", chp_code.getText().toString());
        // Only the success path is overridden here; failures follow whatever BaseObserver does by
        // default.
        HttpRequest.getInstance().getApiService().updatePhone(nextMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> bean) throws Exception {
                        phone(bean);
                    }

                    @Override
                    protected void onDisposable(Disposable disposable) {
                        getListCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * Stores the returned user as JSON under "EUserInfo". After 1 s it posts PHONE_CODE and
     * finishes, so the toast is shown before the activity closes.
     */
    private void phone(BaseModel<EUserInfo> bean) {
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(bean.getData()));
        XToast.showToast("手机号修改成功！");
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getListCompositeDisposable().add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        EventUtils.onPost(new XMessageEvent<>(SetActivity.PHONE_CODE));
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true only when the number passes RegexUtils.isMobileExact and the code field is
     * non-empty; the code's length and format are not checked, and the number is tested first, so
     * at most one toast shows.
     */
    private boolean isNext() {
        if (!RegexUtils.isMobileExact(chp_et.getText().toString())) {
            XToast.showToast("请输入正确的手机号！");
            return false;
        }

        if (TextUtils.isEmpty(chp_code.getText().toString())) {
            XToast.showToast("请输入验证码！");
            return false;
        }
        return true;
    }

    private void runTime() {
        // intervalRange(0, 61, 0, 1 s) emits 0 through 60, the first at once and then one per
        // second, so the label reads （60S） at the start, （59S） a second later and （0S） after 60
        // seconds, just before completion.
        Disposable disposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // observeOn moves ticks to the main thread, which is what allows these view
                    // updates.
                    chp_send.setEnabled(false);
                    isSend = false;
                    RxTextView.color(chp_send).accept(getResources().getColor(R.color.unsend_color));
                    chp_send.setText(String.format("（%sS）", String.valueOf(60 - aLong)));
                })
                .doOnComplete(() -> {
                    isSend = true;
                    chp_send.setText("发送验证码");
                    if (chp_et.getText().toString().length() == 11) {
                        chp_send.setEnabled(true);
                        RxTextView.color(chp_send).accept(getResources().getColor(R.color.send_color));
                    } else {
                        chp_send.setEnabled(false);
                        RxTextView.color(chp_send).accept(getResources().getColor(R.color.unsend_color));
                    }

                })
                .doOnCancel(() -> {
                    chp_send.setEnabled(true);
                    isSend = true;
                    chp_send.setText("发送验证码");
                    if (chp_et.getText().toString().length() == 11) {
                        chp_send.setEnabled(true);
                        RxTextView.color(chp_send).accept(getResources().getColor(R.color.send_color));
                    } else {
                        chp_send.setEnabled(false);
                        RxTextView.color(chp_send).accept(getResources().getColor(R.color.unsend_color));
                    }
                }).subscribe();
        // Adding the subscription to the composite lets disposing that composite stop the
        // countdown and run the cancel branch above.
        getListCompositeDisposable().add(disposable);
    }

    private void getCap() {
        // Requests an SMS code for the trimmed number; the reply body is not read.
        HttpRequest.getInstance().getApiService().getCaptcha(chp_et.getText().toString().trim())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> bean) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {

                    }

                    @Override
                    protected void onDisposable(Disposable disposable) {
                        getListCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * The view binding routes only the back view here; it closes the screen without sending
     * anything.
     */
    @OnClick(R.id.app_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.app_back:
                finish();
                break;
        }
    }

}
