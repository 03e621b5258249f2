/*
 * Settings screen for the signed-in user. It shows the masked phone number and the app version,
 * opens sub-screens, loads the about and privacy pages, checks for updates, and handles logout and
 * account removal. initAct registers on the event bus, reads the stored user id into cUserId,
 * fills the text through setInfo and then wires throttled click streams; a PHONE_CODE event
 * refreshes the phone text. Each network call runs through HttpRequest with SchedulerProvider and
 * adds its Disposable to the activity's composite. logout signs out of the IM service, checks
 * whether the user is in a doctor's queue, clears preferences except "AppUpdate" and opens the
 * login screen.
 */
package com.hospital.civil.appui.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.login.LoginActivity;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.me.bean.AppConfigModel;
import com.hospital.civil.appui.me.bean.AppUpdate;
import com.hospital.civil.appui.message.im.service.LoginBusiness;
import com.hospital.civil.appui.service.ui.WebActivity;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.DownloadNotify;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.SinPhone;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.widget.AccountDestroyPop;
import com.hospital.civil.widget.InstallApkPop;
import com.hospital.civil.widget.UpdatePop;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.imsdk.TIMCallBack;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseActivity {
    @BindView(R.id.set_message_rl)
    RelativeLayout set_message_rl;
    @BindView(R.id.set_info_rl)
    RelativeLayout set_info_rl;
    @BindView(R.id.set_yins_rl)
    RelativeLayout set_yins_rl;
    @BindView(R.id.set_about_rl)
    RelativeLayout set_about_rl;
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.set_phone_tv)
    TextView set_phone_tv;
    /**
     * Unmasked phone number of the stored user, passed to ChangePhoneAct under "oldphone"; it
     * stays null if no user is stored.
     */
    private String oldPhone;
    @BindView(R.id.set_phone_rl)
    RelativeLayout set_phone_rl;
    @BindView(R.id.set_app_check)
    RelativeLayout set_app_check;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    /**
     * Event code that makes changPhone reload the phone text.
     */
    public static final int PHONE_CODE = 1683;
    @BindView(R.id.dm_destroy_ll)
    LinearLayout dm_destroy_ll;
    /**
     * User id read once in initAct; the queue requests use this copy, while removeAccount reads
     * preferences again.
     */
    private String cUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_set;
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("设置");
        EventUtils.register(this);
        cUserId = SPUtils.getInstance().getString("EUId");
        setInfo();
        clicks();
    }

    @SuppressLint("CheckResult")
    private void clicks() {
        String id = SPUtils.getInstance().getString("EUId");
        // The destroy-account row is shown only when the stored user id equals this fixed value;
        // for every other id it is hidden.
        if (id.equals("bcec2ba3c11b4866b1c3ed035193fc54"))
            dm_destroy_ll.setVisibility(View.VISIBLE);
        else dm_destroy_ll.setVisibility(View.GONE);
        // throttleFirst lets the first tap through and ignores further taps for one second, so a
        // double tap opens one screen, not two.
        RxView.clicks(set_message_rl).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> IntentUtil.toActivity(this, null, NotifySetAct.class));
        RxView.clicks(set_info_rl).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> IntentUtil.toActivity(this, null, MeInfoAct.class));
        RxView.clicks(set_phone_rl).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("oldphone", oldPhone);
                    IntentUtil.toActivity(this, bundle, ChangePhoneAct.class);
                });
        // Argument 0 opens the about page and 1 opens the privacy page; getAppConfig chooses the
        // URL.
        RxView.clicks(set_about_rl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> getAppConfig(0));
        RxView.clicks(set_yins_rl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> getAppConfig(1));
        RxView.clicks(set_app_check).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // getAppUpdate runs from the callback set on the file-saving permission
                    // request; the later download and install steps both use Config.PATH.
                    PermissionUtil.with(this).saveFile()
                            .setCallback(() -> getAppUpdate())
                            .build();
                });
    }

    private void setInfo() {
        // If no user can be built from the stored "EUserInfo" value, oldPhone and the phone text
        // are left as they were; the version line is set either way.
        EUser user = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
        if (!ObjectUtils.isEmpty(user)) {
            oldPhone = Objects.requireNonNull(user).getPhone();
            // The displayed number goes through SinPhone.getPhone, while oldPhone keeps the raw
            // value.
            set_phone_tv.setText(SinPhone.getPhone(user.getPhone()));
        }
        tv_appname.setText(MessageFormat.format("当前版本：V{0}", AppUtils.getAppVersionName()));
    }

    /**
     * t 0 关于我们 1隐私
     */
    private void getAppConfig(int t) {
        // The config is fetched for both choices, but only the about page takes its URL from it;
        // the privacy page uses a fixed address.
        HttpRequest.getInstance().getApiService().getAppConfig()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<AppConfigModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<AppConfigModel> appConfigModel) throws Exception {
                        Bundle bundle = new Bundle();
                        if (t == 0) {
                            bundle.putString("URL", appConfigModel.getData().getAboutUsUrl());
                        } else {
                            bundle.putString("URL", "http://www.app-site.example/privacy.html");
                        }
                        IntentUtil.toActivity(SetActivity.this, bundle, WebActivity.class);
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        // Each request adds its Disposable to the activity's composite, so the
                        // subscription is held there rather than dropped.
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 获取最新版本
     */
    private void getAppUpdate() {
        HttpRequest.getInstance().getApiService().getVersionInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<AppUpdate>>() {
                    @Override
                    protected void onSuccess(BaseModel<AppUpdate> appUpdate) throws Exception {
                        // Offers a download when no package exists at Config.PATH, when its info
                        // cannot be read, or when its versionCode is below the server's
                        // deviceVersion; otherwise it offers to install the file. For example, a
                        // file at 12 against a server at 13 leads to update, and 13 against 13
                        // leads to install.
                        if (!ObjectUtils.isEmpty(appUpdate.getData())) {
                            if (!FileUtils.isFileExists(Config.PATH)) {
                                update(appUpdate.getData());
                            } else {
                                AppUtils.AppInfo info = AppUtils.getApkInfo(Config.PATH);
                                if (info == null || info.getVersionCode() < appUpdate.getData().getDeviceVersion()) {
                                    update(appUpdate.getData());
                                } else {
                                    install(appUpdate.getData().getIsForce(), appUpdate.getData().getDeviceVersion());
                                }
                            }
                        } else {
                            // When the response has no data, the server's message is shown as a
                            // toast.
                            XToast.showToast(appUpdate.getMessage());
                        }
                    }

                    @Override
                    protected boolean isShowMessage() {
                        return false;
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 升级
     */
    private void update(AppUpdate appUpdate) {
        UpdatePop pop = new UpdatePop(SetActivity.this);
        pop.setContent(appUpdate).showPopupWindow();
        pop.setOnAppUpdateListener(new UpdatePop.OnAppUpdateListener() {
            @Override
            public void onNext(int version) {
                // The offered version is stored under "AppUpdate", which logout keeps when it
                // clears preferences.
                SPUtils.getInstance().put("AppUpdate", version);
            }

            @Override
            public void onUpdate(int version) {
                // The download goes to Config.PATH, the same path getAppUpdate checks, so once the
                // file is complete a later check offers install instead of download.
                DownloadNotify.with(SetActivity.this).download(appUpdate.getDownloadUrl(), Config.PATH, appUpdate.getIsForce(), version);
            }
        });
    }

    /**
     * 安装
     */
    private void install(int isForce, int code) {
        // The popup gets the force flag, the package path and the version code it should install.
        new InstallApkPop(SetActivity.this).setInstall(isForce, Config.PATH, code).showPopupWindow();
    }

    @OnClick({R.id.set_logout, R.id.app_back, R.id.dm_destroy_ll})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.set_logout:
                logout();
                break;
            case R.id.dm_destroy_ll://注销
                AccountDestroyPop accountDestroyPop = new AccountDestroyPop(this);
                accountDestroyPop.showPopupWindow();
                // removeAccount runs only when the popup's destroy listener fires, not when the
                // popup opens.
                accountDestroyPop.setOnDestroyListener(() -> removeAccount());
                break;
        }
    }

    /**
     * 注销
     */
    private void removeAccount() {
        HttpRequest.getInstance().getApiService().removeAccount(SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) throws Exception {
                        // After the server confirms removal, the same logout path clears local
                        // state.
                        logout();
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 退出
     */
    private void logout() {
        // Both IM callbacks are empty, so the rest of logout goes ahead without waiting for the
        // sign-out result.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // "QueueDoctor" is read before the clear below, which would erase it.
        String doctorId = SPUtils.getInstance().getString("QueueDoctor");
        getUserStatus(doctorId);
        // "AppUpdate" is read, with the current version code as default, and written back after
        // the clear, so it survives logout. For example, a stored 25 becomes 25 again, and with
        // nothing stored and an app version code of 20 the value becomes 20.
        int update = SPUtils.getInstance().getInt("AppUpdate", AppUtils.getAppVersionCode());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("AppUpdate", update);
        // The login screen opens without waiting for the queue requests started above.
        IntentUtil.toActivity(this, null, LoginActivity.class);
    }

    /**
     * 获取状态
     */
    private void getUserStatus(String doctorId) {
        HttpRequest.getInstance().getApiService().getUserStatusInQueue(cUserId, doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> baseModel) throws Exception {
                        // Only status 1 leads to exitQueue; null or any other value does nothing.
                        if (baseModel.getData() != null && baseModel.getData() == 1) exitQueue(doctorId);
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * 退出队列
     */
    private void exitQueue(String doctorId) {
        HttpRequest.getInstance().getApiService().exitQueue(cUserId,
                doctorId).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseModel<Boolean> booleanBaseModel) throws Exception {
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changPhone(XMessageEvent event) {
        // setInfo rereads "EUserInfo", so the new number appears only if that value was updated
        // before the event was posted.
        if (event.getCode() == PHONE_CODE) setInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus, balancing the registration made in initAct.
        EventUtils.unRegister(this);
    }
}
