/*
 * Runs a one-to-one video call between the user and a doctor, using IM handshake messages and a
 * TRTC room. EnterTRTC passes a call type and the call details; initAct reads them, and initHU
 * builds either the dialing screen (type 1: invite message and a 30-second ring timer) or the
 * incoming screen (type 0: answer after permissions). Posted XMessageEvents and the nested TRTC
 * listener drive the rest: a remote join switches trtc_type to -1 and shows the call controls,
 * while cancel, end or timeout closes the screen or opens the doctor evaluation. onDestroy
 * releases the shared TRTC instance, the ringer receiver and the user lists.
 */
package com.hospital.civil.appui.message.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.interrogation.ui.EvaluationDoctorAct;
import com.hospital.civil.appui.interrogation.ui.FeaturedDetailAct;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.message.bean.InitTrtc;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.im.factory.ChatPresenter;
import com.hospital.civil.appui.message.im.factory.ChatView;
import com.hospital.civil.appui.message.im.factory.CustomMessage;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.im.factory.Message;
import com.hospital.civil.appui.message.ringcast.RingBroadcast;
import com.hospital.civil.appui.message.widget.TRTCVideoViewLayout;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.CallIMAudio;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.hospital.civil.widget.IMSendFailPop;
import com.hospital.civil.widget.TRTCExitPop;
import com.hospital.civil.widget.WiFiWorkPop;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

public class TRTCActivity extends BaseActivity implements ChatView {

    /**
     * Incoming-call panel, shown only for trtc_type 0. wait_gd opens the exit confirmation and
     * wait_jt answers the call.
     */
    @BindView(R.id.wait_parent)
    RelativeLayout wait_parent;

    @BindView(R.id.wait_ads)
    TextView wait_ads;
    @BindView(R.id.wait_name)
    TextView wait_name;
    @BindView(R.id.wait_iv)
    RoundImageView wait_iv;
    @BindView(R.id.wait_gd)
    RoundImageView wait_gd;
    @BindView(R.id.wait_jt)
    RoundImageView wait_jt;

    /**
     * In-call control bar. It is hidden on the dialing and waiting panels and shown once the call
     * is answered or a remote user joins.
     */
    @BindView(R.id.th_parl)
    LinearLayout th_parl;

    /**
     * Outgoing-call panel, shown only for trtc_type 1. hj_cal is its hang-up button.
     */
    @BindView(R.id.tc_hjparent)
    RelativeLayout tc_hjparent;
    @BindView(R.id.hj_cal)
    RoundImageView hj_cal;


    @BindView(R.id.hj_hosp)
    TextView hj_hosp;
    @BindView(R.id.hj_name)
    TextView hj_name;
    @BindView(R.id.hj_iv)
    RoundImageView hj_iv;

    /**
     * Video view container. Slot 0 gets the local preview in enterRoom, and the listener keys
     * remote views by user id plus "0" for the main stream or "2" for the sub stream.
     */
    @BindView(R.id.trtc_video)
    public TRTCVideoViewLayout trtc_video;

    @BindView(R.id.th_zhl)
    XRoundLinearLayout th_zhl;

    /**
     * Passed to showDebugView each time a remote video view is set up.
     */
    public int iDebugLevel = 0;

    /**
     * Starts as 1 for dialing or 0 for incoming and becomes -1 in onUserEnter. Exit paths branch
     * on it: 0 or 1 cancels and finishes, while -1 ends the call and opens the evaluation screen.
     */
    public int trtc_type;

    /**
     * Ring timer from runTime, and null until then, which is why every dispose is guarded.
     * Disposing it runs the timer's doOnCancel cleanup.
     */
    public Disposable runingDispos;

    /**
     * Set back to null after each unregister, so the timer paths and onDestroy never unregister
     * the same receiver twice.
     */
    private RingBroadcast ringBroadcast;

    /**
     * Call details. initAct stops early when they are missing, and the later methods read them
     * without a null check.
     */
    public PutInfo putInfo;

    /**
     * Event codes handled in finishVideo. TRTC_NOTICE carries a handshake state and TRTC_START
     * asks this screen to join the room.
     */
    public static final int TRTC_NOTICE = 0x100A;
    public static final int TRTC_START = 0x644;

    // TRTC 应用 ID
    private static final int SDKAppID = 0;

    public Map<String, String> map = new HashMap<>();

    /**
     * Obtained in initRoom and set to null in onDestroy, so it is null before the room is set up.
     */
    public TRTCCloud trtcCloud;
    public TRTCCloudDef.TRTCParams trtcParams;
    public TRTCCloudListener trtcListener;

    /**
     * C2C conversation with the doctor from putInfo. exitPop replaces it with one conversation per
     * joined user.
     */
    public ChatPresenter presenter;

    public CustomModel customModel;

    /**
     * Every remote user id that ever joined, passed to the evaluation screen. Unlike
     * doctorUidList, onUserExit does not remove entries.
     */
    public List<String> commUidList = new ArrayList<>();

    /**
     * Remote users currently in the room. onUserEnter adds them and onUserExit removes them, and
     * exitPop sends one end handshake to each.
     */
    public List<String> doctorUidList = new ArrayList<>();

    private static Context mContext;

    /**
     * The caller's context is kept statically until the next call. It only decides whether
     * FEAT_LEAVE or LEAVE_MSG is posted when a dialed call ends. A null or empty putInfo or
     * customModel is left out of the bundle, which makes initAct stop early.
     */
    public static void EnterTRTC(Context context, int trtc_type, PutInfo putInfo, CustomModel customModel) {
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", trtc_type);
        if (!ObjectUtils.isEmpty(putInfo)) {
            bundle.putSerializable("PUTIN", putInfo);
        }
        if (!ObjectUtils.isEmpty(customModel)) {
            bundle.putSerializable("CUSTOM", customModel);
        }
        IntentUtil.toActivity(context, bundle, TRTCActivity.class);
    }

    /**
     * 状态栏
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initWindow(Bundle savedInstanceState) {
        super.initWindow(savedInstanceState);
        //将 KEEP_SCREEN_ON 标志位设置在 Activity 的顶层 View 上，只要此 View 能够接收到用户输入，标志位就会保持有效
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the call sound plays, the volume keys change its volume and are consumed by
        // returning true. At all other times they fall through to the default handling.
        if (!ObjectUtils.isEmpty(CallIMAudio.getmPlayer()) && CallIMAudio.getmPlayer().isPlaying()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:// 增大音量
                    CallIMAudio.raiseMusicVolume(this);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:// 减少音量
                    CallIMAudio.lowerMusicVolume(this);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        if (DeviceUtils.isTablet()) {//平板支持横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {//手机锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Clears the stored "userIM" preference each time the screen opens.
        SPUtils.getInstance().remove("userIM");
        // Registration happens before the extras are read. If the sticky INIT_TRTC event is
        // delivered here, Callvideo fills putInfo and customModel first, and any extras present
        // then replace them.
        EventUtils.register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("PUTIN")) {
                putInfo = (PutInfo) getIntent().getExtras().getSerializable("PUTIN");
            }
            if (getIntent().getExtras().containsKey("TYPE")) {
                trtc_type = getIntent().getExtras().getInt("TYPE");
            }
            if (getIntent().getExtras().containsKey("CUSTOM")) {
                customModel = (CustomModel) getIntent().getExtras().getSerializable("CUSTOM");
            }
        }
        // Both objects are required. Without them no presenter, room or timer is created and the
        // screen stays on its default layout.
        if (ObjectUtils.isEmpty(putInfo) || ObjectUtils.isEmpty(customModel)) {
            return;
        }
        presenter = new ChatPresenter(this, putInfo.getDoctorId(), TIMConversationType.C2C);
        initHU();
    }

    private void initRoom() {
        // The room parameters come from putInfo: user id, signature and room id, with the last two
        // strings left empty. They must exist before enterRoom, which reads trtcParams.userId.
        trtcParams = new TRTCCloudDef.TRTCParams(SDKAppID, putInfo.getUserId(),
                putInfo.getVideoSig(), putInfo.getRoomId(), "", "");
        // The listener holds the activity only weakly, so the shared TRTCCloud does not keep a
        // finished screen alive.
        trtcListener = new TRTCCloudListenerImpl(this);
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcListener);
        // enterRoom only configures the encoder and starts local preview and audio. The actual
        // join is trtcCloud.enterRoom, called from permiss for an answered call and on TRTC_START
        // for a dialed call.
        enterRoom();
    }


    @SuppressLint("CheckResult")
    private void initHU() {
        // The ringer receiver is registered only while no ring is playing. It is unregistered in
        // the timer's complete or cancel paths, or at the latest in onDestroy.
        if (ObjectUtils.isEmpty(CallIMAudio.getmPlayer()) || !CallIMAudio.getmPlayer().isPlaying()) {
            ringBroadcast = new RingBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            registerReceiver(ringBroadcast, filter);
        }
        // Tapping the video toggles the control bar only once the call is connected, meaning
        // trtc_type is neither 0 nor 1.
        trtc_video.setOnGoneAndVisListener(() -> {
            if (trtc_type == 1 || trtc_type == 0) {
                return;
            }
            if (th_parl.getVisibility() == View.VISIBLE) {
                th_parl.setVisibility(View.GONE);
            } else {
                th_parl.setVisibility(View.VISIBLE);
            }
        });
        // Dialing order: open the inquiry, warn if not on Wi-Fi, start the local preview, send the
        // invite handshake carrying customModel as JSON, then start the 30-second ring timer.
        if (trtc_type == 1) {//拨打
            startInquiry(putInfo.getDoctorId());
            // On a non-Wi-Fi network a warning popup is shown, and its listener opens the exit
            // confirmation.
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                WiFiWorkPop wiFiWorkPop = new WiFiWorkPop(this);
                wiFiWorkPop.showPopupWindow();
                wiFiWorkPop.setOnWiFiListener(() -> exitPop());
            }
            initRoom();
            // The invite text is built from the caller's own name, and HANDS_CODE is the message
            // code.
            Message message = new CustomMessage(XGson.toJson(customModel), putInfo.getMyName() + "邀请你视频通话", Config.HANDS_CODE);
            presenter.sendMessage(message.getMessage());
            runTime();
            tc_hjparent.setVisibility(View.VISIBLE);
            wait_parent.setVisibility(View.GONE);

            th_parl.setVisibility(View.GONE);

            XGlide.loadImageByUrl(hj_iv, putInfo.getDoctorImgUrl());
            hj_name.setText(putInfo.getDoctorName());
            hj_hosp.setText(putInfo.getDoctorHospName());

            // throttleFirst keeps only the first tap in each one-second window, so repeated taps
            // do not stack exit popups.
            RxView.clicks(hj_cal).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                exitPop();
            });
        } else if (trtc_type == 0) {//秒接
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                WiFiWorkPop wiFiWorkPop = new WiFiWorkPop(this);
                wiFiWorkPop.showPopupWindow();
                wiFiWorkPop.setOnWiFiListener(() -> exitPop());
            }
            wait_parent.setVisibility(View.VISIBLE);
            th_parl.setVisibility(View.GONE);
            tc_hjparent.setVisibility(View.GONE);

            wait_name.setText(putInfo.getDoctorName());
            wait_ads.setText(putInfo.getDoctorHospName());
            XGlide.loadImageByUrl(wait_iv, putInfo.getDoctorImgUrl());

            // Hang-up on the incoming panel goes through the same exit confirmation as the back
            // key.
            RxView.clicks(wait_gd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                exitPop();
            });

            // Answering stops the ringing first. The room is joined only after permiss obtains the
            // video-call permissions.
            RxView.clicks(wait_jt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                CallIMAudio.stopPlayFromRawFile();
                permiss();
            });
        }
    }

    /**
     * 短信提醒
     */
    private void sendSMS() {
        // Sends an SMS reminder using the EUId saved in preferences, the doctor id and 1. The
        // reply is ignored, and the subscription joins the activity's composite disposable.
        HttpRequest.getInstance().getApiService()
                .sendSMS(SPUtils.getInstance().getString("EUId"), putInfo.getDoctorId(), 1)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel model) throws Exception {

                    }
                });
    }

    private void runTime() {
        // Emits 0 to 30, the first value at once and then one per second. Value 5 arrives about 5
        // s in and sends the SMS once; after value 30, at about 30 s, doOnComplete runs.
        runingDispos = Flowable.intervalRange(0, 31, 0, 1, TimeUnit.SECONDS)//每秒计数一次，从0到30
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(times -> {
                    if (times == 5) {
                        sendSMS();
                    }
                })
                .doOnComplete(() -> {
                    if (!ObjectUtils.isEmpty(CallIMAudio.getmPlayer()) && CallIMAudio.getmPlayer().isPlaying()) {
                        CallIMAudio.stopPlayFromRawFile();
                    }
                    if (!ObjectUtils.isEmpty(ringBroadcast)) {
                        unregisterReceiver(ringBroadcast);
                        ringBroadcast = null;
                    }
                    EventUtils.onPost(new XMessageEvent<>(InterFragment.EXIT_TIME));
                    if (mContext instanceof FeaturedDetailAct) {
                        EventUtils.onPost(new XMessageEvent<>(FeaturedDetailAct.FEAT_LEAVE, putInfo.getDoctorId()));
                    } else {
                        EventUtils.onPost(new XMessageEvent<>(InterFragment.LEAVE_MSG, putInfo.getDoctorId()));
                    }
                    endInquiry(putInfo.getDoctorId());
                    CustomModel handship = new CustomModel();
                    handship.setHandshakeState(String.valueOf(Config.CANCEL_CODE));
                    handship.setRoomId(String.valueOf(putInfo.getRoomId()));
                    Message handshakeM = new CustomMessage(XGson.toJson(handship), putInfo.getMyName() + "取消了视频通话", 0);
                    presenter.sendMessage(handshakeM.getMessage());
                    removeRoomId();
                    finish();
                    XToast.showToast("对方未接听！");
                })
                .doOnCancel(() -> {
                    if (!ObjectUtils.isEmpty(CallIMAudio.getmPlayer()) && CallIMAudio.getmPlayer().isPlaying()) {
                        CallIMAudio.stopPlayFromRawFile();
                    }
                    if (!ObjectUtils.isEmpty(ringBroadcast)) {
                        unregisterReceiver(ringBroadcast);
                        ringBroadcast = null;
                    }
                    EventUtils.onPost(new XMessageEvent<>(InterFragment.EXIT_TIME));
                })
                .subscribe();
        // Adding the timer to the composite lets the activity dispose it along with its other
        // subscriptions.
        getListCompositeDisposable().add(runingDispos);
    }

    @SuppressLint("CheckResult")
    private void permiss() {
        // Runs only when the permissions are granted. It sends the WAIT handshake, then initRoom
        // assigns trtcCloud and trtcParams, which the enterRoom call right after depends on.
        PermissionUtil.with(this).videoCall()
                .setCallback(() -> {
                    startAction();
                    initRoom();
                    trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
                    th_parl.setVisibility(View.VISIBLE);
                    wait_parent.setVisibility(View.GONE);
                    tc_hjparent.setVisibility(View.GONE);
                }).build();
    }

    //问诊开始
    private void startInquiry(String doctorId) {
        // startInquiry passes doctor id then EUId, while endInquiry passes EUId then doctor id.
        // Keep each call's own argument order.
        HttpRequest.getInstance().getApiService().startInquiry(doctorId, SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<Boolean> model) throws Exception {

                    }
                });
    }

    //问诊结束
    private void endInquiry(String doctorId) {
        HttpRequest.getInstance().getApiService().endInquiry(SPUtils.getInstance().getString("EUId"), doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<Boolean> model) throws Exception {

                    }
                });
    }

    //发送等待状态的握手消息
    private void startAction() {
        // The WAIT handshake carries only the room id and state, with empty display text, and goes
        // to the doctor through presenter.
        CustomModel handship = new CustomModel();
        handship.setRoomId(String.valueOf(putInfo.getRoomId()));
        handship.setHandshakeState(String.valueOf(Config.WAIT_CODE));
        Message handshakeM = new CustomMessage(XGson.toJson(handship), "", 0);
        presenter.sendMessage(handshakeM.getMessage());
    }

    //移除房间号
    private void removeRoomId() {
        // Frees the room id on the server. It is called on timeout, on exit and on send failure.
        HttpRequest.getInstance().getApiService().removeRoomId(String.valueOf(putInfo.getRoomId()))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onSuccess(BaseModel<Boolean> model) throws Exception {

                    }
                });
    }

    @OnClick(value = {R.id.th_zhl, R.id.th_cc})
    public void click(View v) {
        // th_zhl switches the camera through trtcCloud, and th_cc opens the exit confirmation.
        switch (v.getId()) {
            case R.id.th_zhl:
                trtcCloud.switchCamera();
                break;
            case R.id.th_cc:
                exitPop();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It always asks for confirmation through exitPop.
        exitPop();
    }

    /**
     * Every XMessageEvent reaches this method, so any event first disposes the ring timer, which
     * triggers its doOnCancel cleanup. A TRTC_NOTICE event must carry an Integer, because the data
     * is cast to int. TRTC_START (the doctor's waiting handshake) enters the room with trtcParams,
     * so trtcCloud and trtcParams must already exist when it arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishVideo(XMessageEvent event) {
        if (!ObjectUtils.isEmpty(runingDispos) && !runingDispos.isDisposed()) {//销毁定时器
            runingDispos.dispose();
        }
        if (event.getCode() == TRTC_NOTICE) {
            CallIMAudio.stopPlayFromRawFile();
            // A CANCEL from the other side posts the leave event only for the caller and then
            // finishes. END_CALL_VIDEO instead leaves the room and opens the evaluation screen.
            if ((int) event.getData() == Config.CANCEL_CODE) {
                if (trtc_type == 1) {
                    if (mContext instanceof FeaturedDetailAct) {
                        EventUtils.onPost(new XMessageEvent<>(FeaturedDetailAct.FEAT_LEAVE, putInfo.getDoctorId()));
                    } else {
                        EventUtils.onPost(new XMessageEvent<>(InterFragment.LEAVE_MSG, putInfo.getDoctorId()));
                    }
                }
                XToast.showToast("对方已取消视频通话！");
                finish();
            } else if ((int) event.getData() == Config.END_CALL_VIDEO) {
                // exitRoom leads to the listener's onExitRoom, which finishes this screen.
                exitRoom();
                EvaluationDoctorAct.joinEvaluation(this, commUidList);
            }
        } else if (event.getCode() == TRTC_START) {
            // The doctor's waiting handshake arrives as TRTC_START, and only then does a dialed
            // call join the room.
            trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Callvideo(XMessageEvent event) {
        // Only INIT_TRTC events are used here. An empty InitTrtc leaves the current putInfo and
        // customModel unchanged.
        if (event.getCode() == InterFragment.INIT_TRTC) {
            InitTrtc initTrtc = (InitTrtc) event.getData();
            if (!ObjectUtils.isEmpty(initTrtc)) {
                putInfo = initTrtc.getPutInfo();
                customModel = initTrtc.getCustomModel();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_trtc;
    }

    /**
     * TRTC callbacks that update the video layout and the user lists. Each callback returns
     * without acting once the activity has been collected.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<TRTCActivity> mContext;

        public TRTCCloudListenerImpl(TRTCActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                // The result value is not checked. The layout is told the room was entered in
                // every case.
                activity.trtc_video.onRoomEnter();
            }

        }

        @Override
        public void onExitRoom(int reason) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                // Leaving the room always closes the screen, which is how the END_CALL_VIDEO paths
                // finish after exitRoom.
                activity.finish();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                // Only this error code makes the activity leave the room. Every other error is
                // ignored.
                if (errorCode == -3301) {//进房失败
                    activity.exitRoom();
                }
            }

        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                if (available) {
                    // The main-stream view is keyed by user id plus "0". If the layout returns no
                    // view, nothing is rendered for this user.
                    final TXCloudVideoView renderView = activity.trtc_video.onMemberEnter(userId + "0");
                    if (renderView != null) {
                        //把主播的画面设置成整个屏幕撑满
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        // 显示网络质量
                        activity.trtcCloud.showDebugView(activity.iDebugLevel);
                        activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));
                        activity.trtcCloud.startRemoteView(userId, renderView);
                        // setUserId is posted to the UI thread so the view's tag changes there,
                        // whatever thread the callback ran on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "0");
                            }
                        });
                    }
                } else {
                    activity.trtcCloud.stopRemoteView(userId);
                    activity.trtc_video.onMemberLeave(userId + "0");
                }
            }

        }

        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                if (available) {
                    // The sub stream uses the "2" suffix, so it gets its own view apart from the
                    // same user's main stream.
                    final TXCloudVideoView renderView = activity.trtc_video.onMemberEnter(userId + "2");
                    if (renderView != null) {
                        activity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        activity.trtcCloud.startRemoteSubStreamView(userId, renderView);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderView.setUserId(userId + "2");
                            }
                        });
                    }
                } else {
                    activity.trtcCloud.stopRemoteSubStreamView(userId);
                    activity.trtc_video.onMemberLeave(userId + "2");
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {

        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

        }

        @Override
        public void onUserEnter(final String userId) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                CallIMAudio.stopPlayFromRawFile();
                // Disposing here runs the timer's doOnCancel, which unregisters the ringer
                // receiver and posts EXIT_TIME.
                if (!ObjectUtils.isEmpty(activity.runingDispos) && !activity.runingDispos.isDisposed()) {//销毁定时器
                    activity.runingDispos.dispose();
                }
                // The user goes into both lists. commUidList keeps it after the user leaves, so
                // the evaluation still lists everyone who joined.
                activity.doctorUidList.add(userId);
                //视频通话id
                activity.commUidList.add(userId);
                // Setting -1 marks the call as connected. Later exits then send END_CALL_VIDEO and
                // open the evaluation screen, and taps on the video toggle the controls.
                activity.trtc_type = -1;
                activity.th_parl.setVisibility(View.VISIBLE);
                activity.wait_parent.setVisibility(View.GONE);
                activity.tc_hjparent.setVisibility(View.GONE);
                TXCloudVideoView txCloudVideoView = activity.trtc_video.onMemberEnter(userId + "0");
                if (txCloudVideoView != null) {
                    txCloudVideoView.setVisibility(View.VISIBLE);
                    // Swaps the remote view into slot 0, using the position stored in its tag.
                    activity.trtc_video.swapViewByIndex(0, (Integer) txCloudVideoView.getTag(R.string.str_tag_pos));
                    // 显示网络质量
                    activity.trtcCloud.showDebugView(activity.iDebugLevel);
                    activity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));
                }
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            TRTCActivity activity = mContext.get();
            if (activity != null) {
                // Both streams and both views are stopped and removed for the leaving user, even
                // if only one of them was showing.
                activity.doctorUidList.remove(userId);
                // 停止观看画面
                activity.trtcCloud.stopRemoteView(userId);
                activity.trtcCloud.stopRemoteSubStreamView(userId);
                //移除view
                activity.trtc_video.onMemberLeave(userId + "0");
                activity.trtc_video.onMemberLeave(userId + "2");
                // Layout is rearranged only if other users remain. If slot 0 exists and has no
                // user id, slots 0 and 2 are swapped; slot 1 is checked only when slot 0 is
                // missing.
                if (activity.doctorUidList != null && activity.doctorUidList.size() > 0) {
                    TXCloudVideoView txCloudVideoView = activity.trtc_video.getCloudVideoViewByIndex(0);
                    if (txCloudVideoView != null) {
                        if (TextUtils.isEmpty(txCloudVideoView.getUserId())) {
                            activity.trtc_video.swapViewByIndex(0, 2);
                        }
                        return;
                    }
                    TXCloudVideoView secondary = activity.trtc_video.getCloudVideoViewByIndex(1);
                    if (secondary != null && TextUtils.isEmpty(secondary.getUserId())) {
                        activity.trtc_video.swapViewByIndex(0, 0);
                    }
                }
            }
        }
    }

    private void setTRTCCloudParam() {
        // The encoder is set to 640x360 portrait at 15 fps and 450 kbps, with the big stream
        // preferred for remote video.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        encParam.videoFps = 15;
        encParam.videoBitrate = 450;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setVideoEncoderParam(encParam);
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        trtcCloud.setNetworkQosParam(qosParam);
        trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        trtcCloud.setBeautyStyle(1, 0, 0, 0);
    }

    private void enterRoom() {
        setTRTCCloudParam();
        // The local preview takes slot 0 under the user's own id. trtcParams must already be set,
        // which initRoom ensures.
        TXCloudVideoView txCloudVideoView = trtc_video.getCloudVideoViewByIndex(0);
        txCloudVideoView.setUserId(trtcParams.userId);
        txCloudVideoView.setVisibility(View.VISIBLE);
        //把自己的画面设置成整个屏幕撑满
        trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        trtcCloud.startLocalPreview(true, txCloudVideoView);
        trtcCloud.startLocalAudio();
    }


    public void exitRoom() {
        // Safe to call before setup or after onDestroy, because a null trtcCloud is skipped. The
        // listener's onExitRoom then finishes the screen.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    /**
     * 取消通话
     */
    private void exitPop() {
        // All hang-ups go through this confirmation popup, and the exit listener does the actual
        // work.
        TRTCExitPop customCenterPopup = new TRTCExitPop(this);
        customCenterPopup.showPopupWindow();
        customCenterPopup.setOnExitListener(() -> {
            CallIMAudio.stopPlayFromRawFile();
            if (!ObjectUtils.isEmpty(runingDispos) && !runingDispos.isDisposed()) {//销毁定时器
                runingDispos.dispose();
            }
            // If remote users joined, each gets its own handshake through a new presenter, and the
            // field ends up pointing at the last user. Otherwise one handshake with text goes to
            // the doctor.
            if (!ObjectUtils.isEmpty(doctorUidList) && doctorUidList.size() > 0) {
                for (int i = 0; i < doctorUidList.size(); i++) {
                    CustomModel handship = new CustomModel();
                    if (trtc_type == 1 || trtc_type == 0) {
                        handship.setHandshakeState(String.valueOf(Config.CANCEL_CODE));
                    } else {
                        handship.setHandshakeState(String.valueOf(Config.END_CALL_VIDEO));
                    }
                    handship.setRoomId(String.valueOf(putInfo.getRoomId()));
                    presenter = new ChatPresenter(this, doctorUidList.get(i), TIMConversationType.C2C);
                    Message handshakeM = new CustomMessage(XGson.toJson(handship), "", 0);
                    presenter.sendMessage(handshakeM.getMessage());
                }
            } else {
                CustomModel handship = new CustomModel();
                if (trtc_type == 1 || trtc_type == 0) {
                    handship.setHandshakeState(String.valueOf(Config.CANCEL_CODE));
                } else {
                    handship.setHandshakeState(String.valueOf(Config.END_CALL_VIDEO));
                }
                handship.setRoomId(String.valueOf(putInfo.getRoomId()));
                Message handshakeM = new CustomMessage(XGson.toJson(handship), putInfo.getMyName() + "取消了视频通话", 0);
                presenter.sendMessage(handshakeM.getMessage());
            }
            removeRoomId();
            // Before a connection (type 0 or 1) the screen ends the inquiry and finishes. After a
            // connection it leaves the room and opens the evaluation screen.
            if (trtc_type == 1 || trtc_type == 0) {
                EventUtils.onPost(new XMessageEvent<>(InterFragment.EXIT_TIME));
                // Only the caller posts FEAT_LEAVE or LEAVE_MSG, and the code is picked by which screen
                // opened this one.
                if (trtc_type == 1) {
                    if (mContext instanceof FeaturedDetailAct) {
                        EventUtils.onPost(new XMessageEvent<>(FeaturedDetailAct.FEAT_LEAVE, putInfo.getDoctorId()));
                    } else {
                        EventUtils.onPost(new XMessageEvent<>(InterFragment.LEAVE_MSG, putInfo.getDoctorId()));
                    }
                }
                endInquiry(putInfo.getDoctorId());
                finish();
            } else {
                exitRoom();
                EvaluationDoctorAct.joinEvaluation(this, commUidList);
            }
        });
    }


    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        // Only a failed send while dialing is handled. Confirming the popup stops the timer, ends
        // the inquiry, frees the room and finishes.
        if (trtc_type == 1) {
            IMSendFailPop imSendFailPop = new IMSendFailPop(this);
            imSendFailPop.setCode(code).showPopupWindow();
            imSendFailPop.setOnSendFailListener(() -> {
                if (!ObjectUtils.isEmpty(runingDispos) && !runingDispos.isDisposed()) {//销毁定时器
                    runingDispos.dispose();
                }
                endInquiry(putInfo.getDoctorId());
                removeRoomId();
                finish();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The shared TRTC instance is destroyed even if this screen never created one. The
        // receiver and lists are cleared whether or not setup ran.
        super.onDestroy();
        EventUtils.unRegister(this);
        TRTCCloud.destroySharedInstance();
        trtcCloud = null;
        if (!ObjectUtils.isEmpty(ringBroadcast)) {
            unregisterReceiver(ringBroadcast);
            ringBroadcast = null;
        }
        commUidList.clear();
        doctorUidList.clear();
    }
}
