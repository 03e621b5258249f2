/*
 * Second step of the phone change: it takes a new number, checks it with RegexUtils.isMobileExact
 * and sends it with the stored user id to upDateInfo, with no SMS code. On success, phone saves
 * the returned user and shows a toast. One second later it posts PHONE_CODE, closes any open
 * ChangePhoneAct and then itself. The submit button's clicks are throttled to one per second, and
 * the request and timer are added to getListCompositeDisposable().
 */
package com.hospital.civil.appui.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

public class ChangePhoneNextAct extends BaseActivity {

    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.next_new_phone)
    XRoundEditText next_new_phone;
    @BindView(R.id.next_btv)
    XRoundTextView next_btv;

    /**
     * Request body reused between submits; its two keys are overwritten each time.
     */
    private Map<String, String> map = new HashMap<>();

    @SuppressLint("CheckResult")
    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("修改手机号");
        // throttleFirst keeps the first tap in any one-second window, so rapid taps send one
        // request.
        RxView.clicks(next_btv).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> upInfo());
    }

    private void upInfo() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // Invalid input stops here after a toast, before the map or the network is touched.
        if (!RegexUtils.isMobileExact(next_new_phone.getText().toString())) {
            XToast.showToast("请输入正确的手机号！");
            return;
        }
        map.put("userId", SPUtils.getInstance().getString("EUId"));
        map.put("phone", next_new_phone.getText().toString());
        HttpRequest.getInstance().getApiService().upDateInfo(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> bean) throws Exception {
                        phone(bean);
                    }

                    // onFailure has an empty body, so this class takes no action when the update
                    // fails.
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
     * Persists the user and posts PHONE_CODE the same way ChangePhoneAct.phone does.
     */
    private void phone(BaseModel<EUserInfo> bean) {
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(bean.getData()));
        XToast.showToast("手机号修改成功！");
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the timer with the composite ties the delayed close to the
                        // same disposal as the request.
                        getListCompositeDisposable().add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        EventUtils.onPost(new XMessageEvent<>(SetActivity.PHONE_CODE));
                        // Closing ChangePhoneAct as well takes the user past both steps instead of
                        // back to the verification screen.
                        ActivityUtils.finishActivity(ChangePhoneAct.class);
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

    @OnClick(R.id.app_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.app_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_phone_next;
    }

}
