/*
 * The main screen after login: it reads the stored user, logs into the IM service with that user's
 * id and signature, builds the bottom-tab fragments and schedules a version check. An IM message
 * listener reacts to custom handshake messages. A call request opens TRTCActivity when the app is
 * in the foreground. Otherwise the call is saved as JSON under "userIM", a notification is pushed,
 * a ringer receiver is registered and a 31-tick timer starts, and onResume reopens any call still
 * saved. Cancel and hang-up messages clear that state and post events to TRTCActivity, while
 * forced-offline and expired-signature states offer logout or re-login through a popup.
 */
package com.hospital.civil;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.forum.ui.ForumFragment;
import com.hospital.civil.appui.interrogation.bean.DoctorDepart;
import com.hospital.civil.appui.interrogation.bean.DoctorHospitalV;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.login.LoginActivity;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.me.bean.AppUpdate;
import com.hospital.civil.appui.me.ui.MeFragment;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.bean.UserIMPut;
import com.hospital.civil.appui.message.firmpush.ThirdPushTokenMgr;
import com.hospital.civil.appui.message.im.PushUtil;
import com.hospital.civil.appui.message.im.factory.CustomMessage;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.im.factory.Message;
import com.hospital.civil.appui.message.im.factory.MessageFactory;
import com.hospital.civil.appui.message.im.service.LoginBusiness;
import com.hospital.civil.appui.message.ringcast.RingBroadcast;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.appui.service.ui.ServiceFragment;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.bottomnavigation.BottomBar;
import com.hospital.civil.bottomnavigation.BottomBarTab;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.CallIMAudio;
import com.hospital.civil.utils.DownloadNotify;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.widget.IMLoginPop;
import com.hospital.civil.widget.InstallApkPop;
import com.hospital.civil.widget.UpdatePop;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.utils.IMFunc;
import com.vivo.push.PushClient;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_tab)
    BottomBar main_tab;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab order must match the BottomBar items added in initFragments, because the tab listener
     * uses the selected position directly as an index into this array.
     */
    private BaseFragment[] fragments;
    /**
     * Fragment currently shown; changeFragments hides it before showing the next one, and it stays
     * null until the first switch.
     */
    private BaseFragment lastFragment;
    /**
     * Filled only in loginout, from "EUId", before preferences are cleared; the queue requests
     * read it later, after the clear.
     */
    private String cUserId;
    /**
     * Both IM credentials come from the stored "EUserInfo" user and stay null when none is stored;
     * navInite and autoLog log in with them.
     */
    private String imUserId;
    private String imSig;
    /**
     * Newest last message found by the listener; it is kept in a field and overwritten on each
     * listener call.
     */
    private TIMMessage timMessage;
    /**
     * Ring timer from runTime; disposing it from the cancel branch runs its doOnCancel cleanup.
     */
    private Disposable audioDispos;
    /** 广播接收者 */
    private RingBroadcast ringBroadcast;
    /**
     * While true, the message listener ignores every incoming batch; it is switched by NO_CALL
     * events.
     */
    private boolean isNoCall = false;
    /**
     * Kept so onDestroy can remove the same listener instance that was added.
     */
    private TIMMessageListener messageListener;
    /**
     * Event code matched by onNoCall; the event data is cast to boolean.
     */
    public static final int NO_CALL = 9102;

    @Override
    protected void initAct(Bundle savedInstanceState) {
        // Registered first so that NO_CALL events can reach onNoCall; the user fields must be set
        // before navInite, because it logs in with them at once.
        EventUtils.register(this);
        EUser user = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
        if (!ObjectUtils.isEmpty(user)) {
            imUserId = user.getId();
            imSig = user.getUserSignIm();
        }
        navInite();

        initFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoCall(XMessageEvent event) {
        // Any code other than NO_CALL is ignored.
        switch (event.getCode()) {
            case NO_CALL:
                isNoCall = (boolean) event.getData();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isExitBack() {
        return true;
    }

    /**
     * 来电计时，结束或取消后停止铃声并注销广播
     */
    private void runTime() {
        // intervalRange(0, 31, 0, 1 s) emits 0 at once and then one value per second up to 30, so
        // it completes about 30 seconds after an unanswered call arrives in the background.
        audioDispos = Flowable.intervalRange(0, 31, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {

                })
                .doOnComplete(() -> {
                    // Completion means the call window ran out: the ringtone is stopped only when
                    // the app is in the background, and "userIM" is removed so onResume no longer
                    // reopens the expired call.
                    if (!AppUtils.isAppForeground()) {
                        CallIMAudio.stopPlayFromRawFile();
                    }
                    SPUtils.getInstance().remove("userIM");
                    if (!ObjectUtils.isEmpty(ringBroadcast)) {
                        // Setting the field to null afterwards keeps a second cleanup or the next
                        // incoming call from unregistering the same receiver twice.
                        this.unregisterReceiver(ringBroadcast);
                        ringBroadcast = null;
                    }

                })
                .doOnCancel(() -> {
                    // Cancel comes from the cancel branch disposing audioDispos; that branch
                    // removes "userIM" itself, so only the ringtone and receiver are cleaned up
                    // here.
                    if (!AppUtils.isAppForeground()) {
                        CallIMAudio.stopPlayFromRawFile();
                    }
                    if (!ObjectUtils.isEmpty(ringBroadcast)) {
                        this.unregisterReceiver(ringBroadcast);
                        ringBroadcast = null;
                    }

                })
                .subscribe();
        // Tracked in the activity's composite disposable with its other subscriptions.
        getListCompositeDisposable().add(audioDispos);
    }

    /**
     * 清除通知并恢复未接听的来电
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 清除通知栏
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll clears every notification of this app, including the call notification sent by
        // pushNotify.
        manager.cancelAll();
        String userImJson = SPUtils.getInstance().getString("userIM");
        // A saved "userIM" means a background call is still inside its 30-second window; it is
        // decoded and opened with the same arguments as the foreground path.
        if (!TextUtils.isEmpty(userImJson)) {
            UserIMPut imPut = XGson.createJson(userImJson, UserIMPut.class);
            TRTCActivity.EnterTRTC(MainActivity.this, 0, imPut.getPutInfo(), imPut.getCustomModel());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    private void initFragments() {
        // When the stored "EUId" equals this fixed id, three tabs are built without InterFragment;
        // any other id gets four tabs.
        if (SPUtils.getInstance().getString("EUId").equals("bcec2ba3c11b4866b1c3ed035193fc54")) {
            fragments = new BaseFragment[]{
                    ForumFragment.newInstance(),
                    ServiceFragment.newInstance(),
                    MeFragment.newInstance()};

            // The first fragment is shown before its tabs exist, and setCurrentItem(0) below keeps
            // the bar in step with it.
            changeFragments(fragments[0]);
            main_tab.addItem(new BottomBarTab(this, R.mipmap.uicon_jt, R.mipmap.icon_jt, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_for)))
                    .addItem(new BottomBarTab(this, R.mipmap.uicon_fw, R.mipmap.icon_fw, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_service)))
                    .addItem(new BottomBarTab(this, R.mipmap.uicon_me, R.mipmap.icon_mine, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_me)));
        } else {
            fragments = new BaseFragment[]{
                    InterFragment.newInstance(),
                    ForumFragment.newInstance(),
                    ServiceFragment.newInstance(),
                    MeFragment.newInstance()};

            changeFragments(fragments[0]);

            main_tab.addItem(new BottomBarTab(this, R.mipmap.uicon_wz, R.mipmap.icon_wz, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_inter)))
                    .addItem(new BottomBarTab(this, R.mipmap.uicon_jt, R.mipmap.icon_jt, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_for)))
                    .addItem(new BottomBarTab(this, R.mipmap.uicon_fw, R.mipmap.icon_fw, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_service)))
                    .addItem(new BottomBarTab(this, R.mipmap.uicon_me, R.mipmap.icon_mine, R.color.un_color, R.color.appColor, getResources().getString(R.string.tab_me)));
        }
        main_tab.setCurrentItem(0);
        main_tab.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Only selection switches fragments; unselect and reselect do nothing.
                changeFragments(fragments[position]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // The version check is scheduled only after the tabs are built.
        later2();
    }

    /**
     * IM登陆数据配置
     */
    private void navInite() {
        // 配置 imsdk 基本配置
        TIMUserConfig userConfig = new TIMUserConfig();
        // A forced offline and an expired signature both show the same popup with different
        // titles, letting the user log out or log in again with the stored id and signature.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                IMLoginPop imLoginPop = new IMLoginPop(MainActivity.this);
                imLoginPop.setTitle(getString(R.string.kick_logout)).showPopupWindow();
                imLoginPop.setOnIMConnectListener(new IMLoginPop.OnIMConnectListener() {
                    @Override
                    public void onLoginout() {
                        loginout();
                    }

                    @Override
                    public void onAutoLogin() {
                        autoLog();
                    }
                });
            }

            @Override
            public void onUserSigExpired() {
                IMLoginPop imLoginPop = new IMLoginPop(MainActivity.this);
                imLoginPop.setTitle(getString(R.string.tls_expire)).showPopupWindow();
                imLoginPop.setOnIMConnectListener(new IMLoginPop.OnIMConnectListener() {
                    @Override
                    public void onLoginout() {
                        loginout();
                    }

                    @Override
                    public void onAutoLogin() {
                        autoLog();
                    }
                });
            }

        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }

            @Override
            public void onWifiNeedAuth(String name) {

            }
        });
        // 禁止本地保存聊天消息。
        userConfig.disableStorage();
        // 开启消息已读回执
        userConfig.enableReadReceipt(true);
        // 将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);
        // 登陆/初始化
        LoginBusiness.loginIm(imUserId, imSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Code 6200 only shows the login_error_timeout toast, 6208 shows the same popup as
                // onForceOffline, and any other code is ignored.
                if (code == 6200) {
                    XToast.showToast(getString(R.string.login_error_timeout));
                } else if (code == 6208) {
                    IMLoginPop imLoginPop = new IMLoginPop(MainActivity.this);
                    imLoginPop.setTitle(getString(R.string.kick_logout)).showPopupWindow();
                    imLoginPop.setOnIMConnectListener(new IMLoginPop.OnIMConnectListener() {
                        @Override
                        public void onLoginout() {
                            loginout();
                        }

                        @Override
                        public void onAutoLogin() {
                            autoLog();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // Offline push settings are applied first, then the vendor push token is reported,
                // both only after a successful login.
                offPush();
                // 离线接收设置
                prepareThirdPushToken();
            }

        });
        // 注册消息回调
        getMessageListener();
    }

    /**
     * 配置离线推送
     */
    private void offPush() {
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ringing));
        TIMManager.getInstance().setOfflinePushSettings(settings);
    }

    /**
     * 第三方推送 token 上报
     */
    private void prepareThirdPushToken() {
        // Reports whatever token the manager already holds; on vivo devices it is reported again
        // once turnOnPush returns state 0 and the regId has been stored.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(state -> {
                if (state == 0) {
                    String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                    // 设置完 token 后上报给 IM
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                }
            });
        } else if (IMFunc.isBrandHuawei()) {
            // HMS 初始化
            HMSAgent.connect(this, rst -> {
            });
            // HMS connect and getToken callbacks are empty, so their results are not handled in
            // this class.
            HMSAgent.Push.getToken(rst -> {
            });
        }

    }

    private void autoLog() {
        // 登陆 /初始化
        LoginBusiness.loginIm(imUserId, imSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginout() {
        // Logout runs asynchronously with empty callbacks; the steps below run at once without
        // waiting for it.
        LoginBusiness.logout(new TIMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });

        // The user id and the queued doctor id must be read before clear() wipes them;
        // getUserStatus then reads cUserId from the field.
        cUserId = SPUtils.getInstance().getString("EUId");
        getUserStatus(SPUtils.getInstance().getString("QueueDoctor"));
        // The skipped-update version survives the clear: it is read with the current version code
        // as default and written back. For example, a stored 12 is put back as 12, so a version
        // the user already skipped is not offered again.
        int version = SPUtils.getInstance().getInt("AppUpdate", AppUtils.getAppVersionCode());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("AppUpdate",version);
        Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
        // LoginActivity is started without finishing this activity.
        startActivity(intentLogin);
    }

    /**
     * 消息监听
     */
    private void getMessageListener() {
        TIMManager.getInstance().addMessageListener(messageListener = list -> {
            // Every path of this listener returns false.
            if (isNoCall) return false;

            List<TIMConversation> timConversations = TIMManager.getInstance().getConversationList();
            // With several conversations, the last message with the largest timestamp wins, and
            // ties go to the later conversation because of <=. For example, timestamps 5, 9 and 9
            // select the third.
            if (timConversations.size() > 1) {
                timMessage = timConversations.get(0).getLastMsg();
                for (TIMConversation conversation : timConversations) {
                    /**
                     * 用户可能处于多个对话中，我们只需要最近的对话。
                     */
                    TIMMessage message = conversation.getLastMsg();
                    if (timMessage != null && message != null) {
                        if (timMessage.timestamp() <= message.timestamp()) {
                            timMessage = conversation.getLastMsg();
                        }
                    }
                }
            } else {
                // With one conversation or none, the conversation of the first incoming message is
                // used.
                timMessage = list.get(0).getConversation().getLastMsg();
            }
            if (ObjectUtils.isEmpty(timMessage)) return false;
            // Only a batch whose first message is that newest message is handled, so older or
            // unrelated batches are dropped.
            if (list.get(0).getMsgUniqueId() != timMessage.getMsgUniqueId()) return false;
            //只处理当前界面最后一条消息
            Message messag = MessageFactory.getMessage(timMessage);
            if (null == messag) {
                return false;
            }
            // Only custom messages are handled: the first element's bytes are decoded as UTF-8
            // JSON into a CustomModel, and handshakeState is parsed as an int and compared with
            // the Config codes.
            if (messag instanceof CustomMessage) {
                // 处理用户状态消息
                TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                String content = new String(elem.getData(), StandardCharsets.UTF_8);
                CustomModel customModel = XGson.createJson(content, CustomModel.class);
                if (!TextUtils.isEmpty(customModel.getHandshakeState())) {
                    if (Integer.parseInt(customModel.getHandshakeState()) == Config.HANDS_CODE) {
                        //拨打电话
                        EUser user = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
                        // A call request builds PutInfo from the room id in the message, the
                        // stored user, which must exist, and the doctor taken from the message's
                        // user info.
                        EUser doctor = XGson.modelA2B(customModel.getUserInfo().getDoctor(), EUser.class);
                        PutInfo putInfo = new PutInfo();
                        putInfo.setRoomId(Integer.parseInt(customModel.getRoomId()));
                        putInfo.setUserId(Objects.requireNonNull(user).getId());
                        putInfo.setMyName(user.getName());
                        putInfo.setVideoSig(user.getUserSignVideo());
                        putInfo.setDoctorId(doctor.getId());
                        putInfo.setDoctorImgUrl(doctor.getHeadImage());
                        putInfo.setDoctorName(doctor.getName());
                        DoctorHospitalV hospital = customModel.getUserInfo().getHospital();
                        DoctorDepart department = customModel.getUserInfo().getDoctorDepartment();
                        // If the hospital or department is missing, only the hospital name or ""
                        // is used; otherwise both are joined by two tabs, as in
                        // "Hospital\t\tDepartment".
                        if (ObjectUtils.isEmpty(hospital) || ObjectUtils.isEmpty(department))
                            putInfo.setDoctorHospName(ObjectUtils.isEmpty(hospital) ? "" : hospital.getName());
                        else putInfo.setDoctorHospName(hospital.getName() + "\t\t" + department.getName());
                        // In the foreground the call screen opens at once; in the background the
                        // call is saved for onResume and a notification is pushed.
                        if (AppUtils.isAppForeground()) {
                            TRTCActivity.EnterTRTC(MainActivity.this, 0, putInfo, customModel);
                        } else {
                            UserIMPut userIMPut = new UserIMPut();
                            userIMPut.setPutInfo(putInfo);
                            userIMPut.setCustomModel(customModel);
                            SPUtils.getInstance().put("userIM", XGson.toJson(userIMPut));
                            PushUtil.getInstance().pushNotify(messag.getMessage());
                            // Any earlier ring receiver is unregistered before a new one is
                            // registered for ringer-mode changes, so only one stays registered.
                            if (!ObjectUtils.isEmpty(ringBroadcast)) MainActivity.this.unregisterReceiver(ringBroadcast);
                            ringBroadcast = new RingBroadcast();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
                            MainActivity.this.registerReceiver(ringBroadcast, intentFilter);
                            // Starts the 30-second call window; its completion or cancellation
                            // undoes the receiver and ringtone set up here.
                            runTime();
                        }
                    } else if (Integer.parseInt(customModel.getHandshakeState()) == Config.CANCEL_CODE) {
                        //呼叫取消
                        if (!AppUtils.isAppForeground()) {
                            // A cancel only notifies when the app is in the background.
                            PushUtil.getInstance().pushNotify(messag.getMessage());
                        }
                        // The C2C conversation with the peer is deleted, and "userIM" is removed
                        // so onResume won't open the cancelled call.
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, messag.getMessage().getConversation().getPeer());
                        SPUtils.getInstance().remove("userIM");
                        if (audioDispos != null && !audioDispos.isDisposed()) {
                            // Disposing triggers runTime's doOnCancel, which stops the ringtone
                            // and unregisters the receiver.
                            audioDispos.dispose();
                        }
                        // TRTCActivity is told of the cancel through a TRTC_NOTICE event;
                        // WAIT_CODE is sent instead as a TRTC_START event.
                        EventUtils.onPost(new XMessageEvent<>(TRTCActivity.TRTC_NOTICE, Config.CANCEL_CODE));
                    } else if (Integer.parseInt(customModel.getHandshakeState()) == Config.WAIT_CODE) {
                        //咨询排队
                        EventUtils.onPost(new XMessageEvent<>(TRTCActivity.TRTC_START, Config.WAIT_CODE));
                    } else if (Integer.parseInt(customModel.getHandshakeState()) == Config.END_CALL_VIDEO) {
                        //主动挂断视频通话
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, messag.getMessage().getConversation().getPeer());
                        // A hang-up by the other side deletes the conversation, posts
                        // END_CALL_VIDEO as a notice and shows a toast.
                        EventUtils.onPost(new XMessageEvent<>(TRTCActivity.TRTC_NOTICE, Config.END_CALL_VIDEO));
                        XToast.showToast("对方已挂断视频通话！");
                    }
                }
            }
            return false;
        });
    }


    /**
     * 队列状态
     */
    private void getUserStatus(String doctorId) {
        // Asks the server whether this user is queued for the doctor; only a data value of 1 leads
        // to exitQueue, while null or any other value does nothing.
        HttpRequest.getInstance().getApiService().getUserStatusInQueue(cUserId, doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<Integer> baseModel) throws Exception {
                        if (baseModel.getData() != null && baseModel.getData() == 1) {
                            exitQueue(doctorId);

                        }
                    }
                });
    }

    /**
     * 退出排队
     */
    private void exitQueue(String DoctorId) {
        // Leaves the doctor's queue; the response is ignored.
        HttpRequest.getInstance().getApiService().exitQueue(cUserId, DoctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<Boolean> baseModel) throws Exception {
                    }
                });
    }

    /**
     * 导航栏点击事件
     */
    public void changeFragments(BaseFragment fragment) {
        // A null argument falls back to the first tab, and passing the fragment already shown does
        // nothing.
        if (fragment == null) {
            fragment = fragments[0];
        }
        if (fragment.equals(lastFragment)) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        // The first display adds the fragment to container_fl; later displays only show it again.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.container_fl, fragment);
        } else {
            fragmentTransaction.show(fragment);
            // hide/show does not run the fragment's lifecycle onResume, so it is called by hand to
            // refresh a fragment that is shown again.
            fragment.onResume();
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
        lastFragment = fragment;
    }

    /**
     * The Bundle is left empty and super is not called, so no fragment state is written for
     * restoration.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // 屏蔽activity销毁自带保存功能
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unRegister(this);
        // Removes the same listener instance stored by getMessageListener.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /**
     * App版本检测
     */
    private void later2() {
        // intervalRange(0, 2, 0, 1 s) emits 0 at once and 1 a second later, so getAppUpdate runs
        // about one second after the tabs are built.
        getListCompositeDisposable().add(
                Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aLong -> {
                        })
                        .doOnComplete(this::getAppUpdate)
                        .doOnCancel(() -> {
                        })
                        .subscribe());
    }

    private void getAppUpdate() {
        HttpRequest.getInstance().getApiService().getVersionInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<AppUpdate>>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<AppUpdate> baseModel) throws Exception {
                        // An empty response does nothing. A non-forced update is offered only when
                        // the stored "AppUpdate" is lower than the server's deviceVersion; a
                        // forced update skips that check.
                        if (ObjectUtils.isEmpty(baseModel.getData())) return;
                        if (baseModel.getData().getIsForce() == 0) {
                            if (SPUtils.getInstance().getInt("AppUpdate") < baseModel.getData().getDeviceVersion()) {
                                // A missing file at Config.PATH, or one whose APK info is
                                // unreadable or older than deviceVersion, leads to the download
                                // popup; otherwise the file already there is offered for install.
                                // For example, with server version 14 and a file of version 14,
                                // install runs.
                                if (!FileUtils.isFileExists(Config.PATH)) {
                                    update(baseModel.getData());
                                } else {
                                    AppUtils.AppInfo info = AppUtils.getApkInfo(Config.PATH);
                                    if (info == null || info.getVersionCode() < baseModel.getData().getDeviceVersion()) {
                                        update(baseModel.getData());
                                    } else install(baseModel.getData().getIsForce(), baseModel.getData().getDeviceVersion());
                                }
                            }
                        } else {
                            if (!FileUtils.isFileExists(Config.PATH)) {
                                update(baseModel.getData());
                            } else {
                                AppUtils.AppInfo info = AppUtils.getApkInfo(Config.PATH);
                                if (info == null || info.getVersionCode() < baseModel.getData().getDeviceVersion()) {
                                    update(baseModel.getData());
                                } else install(baseModel.getData().getIsForce(), baseModel.getData().getDeviceVersion());
                            }
                        }
                    }

                    @Override
                    protected boolean isShowMessage() {
                        return false;
                    }
                });
    }

    /**
     * 下载安装APK
     */
    private void update(AppUpdate data) {
        UpdatePop updatePop = new UpdatePop(MainActivity.this);
        updatePop.setContent(data).showPopupWindow();
        updatePop.setOnAppUpdateListener(new UpdatePop.OnAppUpdateListener() {
            @Override
            public void onNext(int version) {
                // Choosing later stores this version; since the non-forced check uses <, the
                // prompt returns only once the server reports a higher version.
                SPUtils.getInstance().put("AppUpdate", version);
            }

            @Override
            public void onUpdate(int version) {
                // The download to Config.PATH starts only after file-save permission is granted.
                PermissionUtil.with(MainActivity.this)
                        .saveFile()
                        .setCallback(() -> DownloadNotify.with(MainActivity.this)
                                .download(data.getDownloadUrl(), Config.PATH, data.getIsForce(), version))
                        .build();
            }
        });
    }

    /**
     * 安装APK
     */
    private void install(int isForce, int version) {
        // Offers to install the APK that is already at Config.PATH.
        new InstallApkPop(MainActivity.this)
                .setInstall(isForce, Config.PATH, version)
                .showPopupWindow();
    }

}
