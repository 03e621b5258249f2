/*
 * Sets up the world of the call tests and gives them one-line steps. eachTest wraps start and stop
 * around each test: start seeds the server, stores the patient as log-in would, puts Rx time on a
 * TestScheduler and I/O on the calling thread, logs into the IM and starts recording EventBus
 * codes into events, while stop closes the screens and undoes these. Patient-side steps such as
 * dial, tap and ringer drive the app, doctor-side steps invite and reply deliver custom IM
 * messages as if a doctor sent them, and query steps read the server or the IM's conversations.
 * Each step that acts idles the main looper afterwards, so posted work has run before the test
 * asserts.
 */
package com.hospital.civil.appui.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.message.bean.InitTrtc;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.im.factory.CustomMessage;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.im.service.LoginBusiness;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.ApiService;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.utils.CallIMAudio;
import com.hospital.civil.utils.XGson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCCloud;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import hospitalserver.HospitalServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Shared steps of the call tests: patient u5001 logged in (stored as log-in stores it, and on the
 * IM) on Wi-Fi; Rx timers on a test clock, requests answered at once; the doctor's app played
 * through the IM stand-in's server side; the events the screens post.
 */
public final class CallSteps {
    /**
     * The patient under test and two doctors; start fetches USER's record from the server, and
     * dial, invite and the room queries use DOCTOR.
     */
    static final String USER = "u5001", DOCTOR = "d501", SECOND = "d502";
    /**
     * Replaced by each start.
     */
    static HospitalServer server;
    /**
     * Stands in for the computation scheduler, so Rx timers move only when advance moves this
     * clock.
     */
    static TestScheduler clock;
    /**
     * Codes of the XMessageEvents posted while a test runs, in posting order; cleared in start.
     */
    static final List<Integer> events = new ArrayList<>();

    /** The set-up before each test and the clean-up after it. */
    static TestRule eachTest() {
        // ExternalResource runs before ahead of the test and after once it ends, even when it
        // fails.
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    private static void start() throws Exception {
        server = TestServer.start();
        // Cleared before anything is stored, so values from an earlier test cannot leak in.
        SPUtils.getInstance().clear();
        clock = new TestScheduler();
        // The handler is consulted when an operator asks for a scheduler, so it must be set before
        // any screen subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs each I/O subscription on the calling thread, so the blockingFirst calls
        // here return without waiting on another thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The stored record is the server's own, so its signatures match what log-in would store.
        EUserInfo info = api().getUserInfo(USER).blockingFirst().getData();
        SPUtils.getInstance().put("EUId", USER);
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(info));
        SPUtils.getInstance().put("AppUpdate", 99); // no update offer over the call screens
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network reports connected Wi-Fi, subtype 0 and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Uses the IM signature from the server's record; the outcome is ignored.
        LoginBusiness.loginIm(USER, info.getUser().getUserSignIm(), NO_CALLBACK);
        // The shadow media player needs media info for the ringtone's data source: here 3000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.hospital.civil/" + R.raw.ringing),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        events.clear();
        // Registered after events is cleared, so each test sees only its own codes.
        EventUtils.register(RECORDER);
        // Runs what the IM log-in and the registration posted before the test starts.
        ShadowLooper.idleMainLooper();
    }

    private static void stop() {
        // Screens close first, while the recorder and the Rx hooks are still in place.
        TestServer.closeActivities();
        EventUtils.unRegister(RECORDER);
        // Sticky events, such as the call data dial posts, would otherwise reach the next test's
        // screens.
        EventBus.getDefault().removeAllStickyEvents();
        CallIMAudio.stopPlayFromRawFile();
        // Drops the shared TRTC instance so the next test gets a fresh one.
        TRTCCloud.destroySharedInstance();
        // Restores the default schedulers, last, after the screens that used them are gone.
        RxJavaPlugins.reset();
    }

    static ApiService api() {
        return HttpRequest.getInstance().getApiService();
    }

    /** Moves the Rx clock on, then runs what it posted to the main thread. */
    static void advance(int seconds) {
        // Only work on the test clock moves; advance(1), for example, releases a one-second
        // throttle on a button.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Room id the server hands out for DOCTOR.
     */
    static String room() {
        return api().getRoomId(DOCTOR).blockingFirst().getData();
    }

    static int doctorStatus() {
        return api().getDoctorStatus(DOCTOR).blockingFirst().getData();
    }

    /**
     * Sends removeRoomId for room and returns its boolean data, so each call is itself a removal
     * request to the server.
     */
    static boolean roomHeld(String room) {
        return api().removeRoomId(room).blockingFirst().getData();
    }

    /** Dials the doctor from screen as the consult tab does: the call data posted sticky, then the call screen. */
    static TRTCActivity dial(Activity from, String room) {
        // Rebuilt from the JSON that start stored, so the call carries the stored patient's id,
        // name and video signature.
        EUser user = XGson.createJson(SPUtils.getInstance().getString("EUserInfo"), EUserInfo.class).getUser();
        PutInfo putInfo = new PutInfo();
        // room must be a decimal integer string, or parseInt throws NumberFormatException.
        putInfo.setRoomId(Integer.parseInt(room));
        putInfo.setDoctorId(DOCTOR);
        putInfo.setUserId(user.getId());
        putInfo.setMyName(user.getName());
        putInfo.setVideoSig(user.getUserSignVideo());
        putInfo.setDoctorName("林海");
        putInfo.setDoctorHospName("县人民医院");
        CustomModel customModel = new CustomModel();
        // The same handshake state that invite sends.
        customModel.setHandshakeState(String.valueOf(Config.HANDS_CODE));
        customModel.setRoomId(room);
        EUserInfo userInfo = new EUserInfo();
        userInfo.setUser(user);
        customModel.setUserInfo(userInfo);
        InitTrtc initTrtc = new InitTrtc();
        initTrtc.setPutInfo(putInfo);
        initTrtc.setCustomModel(customModel);
        // Posted sticky so the call screen, created after this, still receives it when it
        // registers.
        EventUtils.onStickyPost(new XMessageEvent<>(InterFragment.INIT_TRTC, initTrtc));
        TRTCActivity.EnterTRTC(from, 1, null, null);
        // Robolectric only records the started intent, so the call screen is built and set up from
        // it here.
        TRTCActivity call = Robolectric.buildActivity(TRTCActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return call;
    }

    /** The doctor's app invites the patient into room over IM, with the doctor's card. */
    static void invite(String room) {
        invite(room, card());
    }

    static void invite(String room, EUserInfo card) {
        // The same bare handshake that reply sends, with the doctor's card added and a text
        // description.
        CustomModel model = handshake(Config.HANDS_CODE, room);
        model.setUserInfo(card);
        fromDoctor(DOCTOR, model, "林海邀请你视频通话");
    }

    static EUserInfo card() {
        // The doctor's details reshaped into an EUserInfo by modelA2B.
        return XGson.modelA2B(api().getDoctDetail(DOCTOR).blockingFirst().getData(), EUserInfo.class);
    }

    /** The doctor's app sends a bare handshake. */
    static void reply(String doctor, int state, String room) {
        // Sent with an empty description; doctor may differ from DOCTOR, for example SECOND
        // answering.
        fromDoctor(doctor, handshake(state, room), "");
    }

    private static CustomModel handshake(int state, String room) {
        CustomModel model = new CustomModel();
        model.setHandshakeState(String.valueOf(state));
        model.setRoomId(room);
        return model;
    }

    private static void fromDoctor(String doctor, CustomModel model, String desc) {
        assertTrue(TIMManager.getInstance().deliver(doctor, new CustomMessage(XGson.toJson(model), desc, 0).getMessage()));
        ShadowLooper.idleMainLooper();
    }

    /** What the app last sent to peer. */
    static TIMMessage lastTo(String peer) {
        // Last message of the one-to-one conversation with peer.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsg();
    }

    static TIMCustomElem sentTo(String peer) {
        // Assumes the first element is a custom one; any other kind throws ClassCastException.
        return (TIMCustomElem) lastTo(peer).getElement(0);
    }

    static CustomModel modelSentTo(String peer) {
        // The element's bytes are read as UTF-8 JSON of a CustomModel.
        return XGson.createJson(new String(sentTo(peer).getData(), StandardCharsets.UTF_8), CustomModel.class);
    }

    /** The user switches the ringer mode; the system tells the app. */
    static void ringer(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSystemService(AudioManager.class).setRingerMode(mode);
        // The broadcast is sent after the mode is set, so receivers that read the mode see the new
        // one.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
    }

    static boolean ringing() {
        // False while no player exists yet.
        return CallIMAudio.getmPlayer() != null && CallIMAudio.getmPlayer().isPlaying();
    }

    /** Taps a view of the latest popup. */
    static void tapPopup(int id) {
        // The latest popup window shown anywhere in the application.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Used for IM calls whose outcome the tests ignore.
     */
    static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    private static final Object RECORDER = new Recorder();

    public static class Recorder {
        @Subscribe
        public void on(XMessageEvent event) {
            // Only the code is kept; the payload is dropped.
            events.add(event.getCode());
        }
    }
}
