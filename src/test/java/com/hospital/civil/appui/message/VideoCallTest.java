/*
 * Exercises TRTCActivity under Robolectric from both sides of a video call. dial opens a call to
 * DOCTOR from a plain Activity, and invite delivers the doctor's call to MainActivity. advance
 * moves the clock forward to reach the SMS reminder and the 30-second limit. Results are read
 * through CallSteps: the handshake code and description of the last message sent to each user,
 * whether the room is still held, the doctor's status and the posted events. The codes checked
 * here are 1001 for the invite, 1002 for a cancel, 1003 on answering and 1004 at the end of a
 * connected call.
 */
package com.hospital.civil.appui.message;

import static com.hospital.civil.appui.message.CallSteps.DOCTOR;
import static com.hospital.civil.appui.message.CallSteps.SECOND;
import static com.hospital.civil.appui.message.CallSteps.advance;
import static com.hospital.civil.appui.message.CallSteps.dial;
import static com.hospital.civil.appui.message.CallSteps.doctorStatus;
import static com.hospital.civil.appui.message.CallSteps.events;
import static com.hospital.civil.appui.message.CallSteps.invite;
import static com.hospital.civil.appui.message.CallSteps.lastTo;
import static com.hospital.civil.appui.message.CallSteps.modelSentTo;
import static com.hospital.civil.appui.message.CallSteps.ringer;
import static com.hospital.civil.appui.message.CallSteps.ringing;
import static com.hospital.civil.appui.message.CallSteps.room;
import static com.hospital.civil.appui.message.CallSteps.roomHeld;
import static com.hospital.civil.appui.message.CallSteps.sentTo;
import static com.hospital.civil.appui.message.CallSteps.tap;
import static com.hospital.civil.appui.message.CallSteps.tapPopup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.ui.EvaluationDoctorAct;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.message.im.service.LoginBusiness;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The video call screen: dialing the doctor (invite, SMS reminder, no answer), answering
 * the doctor's call, the connected call and its end; the Wi-Fi warning and a failed send.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * JUnit runs every test method inside this rule, so what CallSteps.eachTest prepares holds for
     * each test in this class.
     */
    @Rule
    public final TestRule calls = CallSteps.eachTest();

    @Test
    public void dialingInvitesRemindsBySmsAndGivesUpAfter30Seconds() {
        String room = room();
        TRTCActivity call = dial(Robolectric.setupActivity(Activity.class), room);
        // While the call is dialing the doctor's status is 2. In every dialing test here it is
        // back to 1 once the call ends.
        assertEquals(2, doctorStatus());
        assertEquals("1001", modelSentTo(DOCTOR).getHandshakeState());
        assertEquals(room, modelSentTo(DOCTOR).getRoomId());
        assertEquals("何大山邀请你视频通话", sentTo(DOCTOR).getDesc());
        // The invite message must carry offline push settings as well as the IM payload.
        assertNotNull(lastTo(DOCTOR).getOfflinePushSettings());
        assertEquals("林海", ((TextView) call.findViewById(R.id.hj_name)).getText().toString());

        // The SMS reminder fires at the 5-second mark: after 4 s no SMS to the doctor's number is
        // recorded, and one second later the patient-named text is.
        advance(4);
        assertNull(CallSteps.server.smsTo("13700005001")); // no other test lets a dialed call ring 5 s
        advance(1);
        assertEquals("患者何大山正在呼叫您视频问诊，请尽快接听。", CallSteps.server.smsTo("13700005001"));
        // Another 25 s reaches the 30 s limit. The unanswered call is then cancelled as if the
        // patient had hung up, with 1002 and the cancel text. It also posts LEAVE_MSG, which
        // hanging up an incoming call does not.
        advance(25);
        assertEquals("1002", modelSentTo(DOCTOR).getHandshakeState());
        assertEquals("何大山取消了视频通话", sentTo(DOCTOR).getDesc());
        assertFalse(roomHeld(room));
        assertEquals(1, doctorStatus());
        assertEquals("对方未接听！", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        assertFalse(call.trtcCloud.isInRoom());
        assertTrue(events.contains(InterFragment.LEAVE_MSG));
    }

    @Test
    public void answeringJoinsTheRoomAndTheCallEndsInTheEvaluation() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String room = room();
        invite(room);
        // The doctor's invite is opened the same way as in IncomingCallTest, from the intent that
        // MainActivity started.
        TRTCActivity call = Robolectric.buildActivity(TRTCActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ringer(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(ringing());
        // Answering stops the ring before permissions are asked. Camera and microphone must be
        // requested together, in that order.
        tap(call, R.id.wait_jt);
        assertFalse(ringing());
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Robolectric does not answer the permission request by itself. The permissions are
        // granted on the application shadow and the result is delivered by hand. new int[2] is all
        // zeros, which is PERMISSION_GRANTED for both permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
        // Only after the grant does the call send 1003 and enter the room.
        assertEquals("1003", modelSentTo(DOCTOR).getHandshakeState());
        assertTrue(call.trtcCloud.isInRoom());

        call.trtcCloud.remoteUserEnter(DOCTOR);
        // The looper is idled so the join reaches the UI. The first video view then belongs to the
        // doctor, with DOCTOR followed by "0" as its id.
        ShadowLooper.idleMainLooper();
        TXCloudVideoView big = call.trtc_video.getCloudVideoViewByIndex(0);
        assertEquals(DOCTOR + "0", big.getUserId());
        assertEquals(View.VISIBLE, big.getVisibility());
        View controls = call.findViewById(R.id.th_parl);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Each click on the video area toggles th_parl between visible and gone.
        call.trtc_video.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        call.trtc_video.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // After tapping th_zhl, the back camera is the one in use.
        tap(call, R.id.th_zhl);
        assertFalse(call.trtcCloud.isFrontCamera());

        // A second remote user joins, so hanging up must notify both with 1004.
        // EvaluationDoctorAct receives both ids in UIDList in the order they joined.
        call.trtcCloud.remoteUserEnter(SECOND);
        ShadowLooper.idleMainLooper();
        tap(call, R.id.th_cc);
        tapPopup(R.id.trtc_exit_ok);
        assertEquals("1004", modelSentTo(DOCTOR).getHandshakeState());
        assertEquals("1004", modelSentTo(SECOND).getHandshakeState());
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(EvaluationDoctorAct.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(DOCTOR, SECOND), next.getStringArrayListExtra("UIDList"));
        assertFalse(roomHeld(room));
        assertTrue(call.isFinishing());
    }

    @Test
    public void offWiFiTheWarningHangsUpTheDialedCall() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is made mobile LTE instead of Wi-Fi, so dialing shows the Wi-Fi
        // warning. Cancelling it leads to the exit confirmation. Confirming that cancels the call
        // just like the 30-second give-up, LEAVE_MSG included.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        String room = room();
        TRTCActivity call = dial(Robolectric.setupActivity(Activity.class), room);
        tapPopup(R.id.wifi_cancel);
        tapPopup(R.id.trtc_exit_ok);
        assertEquals("1002", modelSentTo(DOCTOR).getHandshakeState());
        assertEquals("何大山取消了视频通话", sentTo(DOCTOR).getDesc());
        assertFalse(roomHeld(room));
        assertEquals(1, doctorStatus());
        assertTrue(events.contains(InterFragment.LEAVE_MSG));
        assertTrue(call.isFinishing());
    }

    @Test
    public void aFailedInviteEndsTheDialedCall() {
        // Logging out of IM first makes the invite fail to send. The failure popup's button then
        // ends the call, releases the room and restores status 1.
        LoginBusiness.logout(CallSteps.NO_CALLBACK);
        String room = room();
        TRTCActivity call = dial(Robolectric.setupActivity(Activity.class), room);
        // Robolectric's application shadow records the last PopupWindow the app showed, and the
        // test reads its content view.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("消息发送失败，请稍后重试！", ((TextView) pop.findViewById(R.id.is_tv_content)).getText().toString());
        tapPopup(R.id.is_tvbtn);
        assertFalse(roomHeld(room));
        assertEquals(1, doctorStatus());
        assertTrue(call.isFinishing());
    }
}
