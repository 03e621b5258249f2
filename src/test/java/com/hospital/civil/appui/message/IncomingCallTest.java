/*
 * Drives MainActivity and TRTCActivity under Robolectric through calls the doctor starts. Each
 * test sends an IM message through the CallSteps helpers, either an invite or a reply carrying a
 * handshake code for the same room. It then checks the intents started, the toasts, the
 * notifications, the ringing and the messages sent back to the doctor. Each test first sends the
 * invite and only then asserts on what followed it. inBackground puts the app into the background
 * by resetting the utilcode lifecycle counter before it builds and stops MainActivity.
 */
package com.hospital.civil.appui.message;

import static com.hospital.civil.appui.message.CallSteps.DOCTOR;
import static com.hospital.civil.appui.message.CallSteps.advance;
import static com.hospital.civil.appui.message.CallSteps.card;
import static com.hospital.civil.appui.message.CallSteps.dial;
import static com.hospital.civil.appui.message.CallSteps.events;
import static com.hospital.civil.appui.message.CallSteps.invite;
import static com.hospital.civil.appui.message.CallSteps.modelSentTo;
import static com.hospital.civil.appui.message.CallSteps.reply;
import static com.hospital.civil.appui.message.CallSteps.ringer;
import static com.hospital.civil.appui.message.CallSteps.ringing;
import static com.hospital.civil.appui.message.CallSteps.room;
import static com.hospital.civil.appui.message.CallSteps.roomHeld;
import static com.hospital.civil.appui.message.CallSteps.sentTo;
import static com.hospital.civil.appui.message.CallSteps.tap;
import static com.hospital.civil.appui.message.CallSteps.tapPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.interrogation.ui.EvaluationDoctorAct;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.ui.TRTCActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Calls arriving over IM at MainActivity's message listener (the doctor's invite, in the
 * foreground or the background; cancel, wait and end handshakes), and the ringer mode
 * during a ring.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    /**
     * JUnit runs every test method inside this rule, so what CallSteps.eachTest prepares holds for
     * each test in this class.
     */
    @Rule
    public final TestRule calls = CallSteps.eachTest();

    @Test
    public void anInviteInTheForegroundOpensTheCallAndCancelClosesIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String room = room();
        invite(room);
        // An invite that arrives while MainActivity is resumed starts TRTCActivity at once, and
        // the test expects TYPE 0 on that intent. PUTIN holds the room as an int, so room() must
        // give a numeric string or parseInt throws.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("TYPE", -1));
        assertEquals(Integer.parseInt(room), ((PutInfo) open.getSerializableExtra("PUTIN")).getRoomId());
        // The started intent is fed into a real TRTCActivity to check the waiting screen. It must
        // show the doctor's name, and the hospital and department joined by two tabs, as taken
        // from the invite's card.
        TRTCActivity call = Robolectric.buildActivity(TRTCActivity.class, open).setup().get();
        assertEquals("林海", text(call, R.id.wait_name));
        assertEquals("县人民医院\t\t全科", text(call, R.id.wait_ads));

        // A cancel reply for the same room makes the open call show a toast and finish.
        reply(DOCTOR, Config.CANCEL_CODE, room);
        assertEquals("对方已取消视频通话！", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void anInviteWithoutTheDoctorsHospitalOpensTheCall() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EUserInfo card = card();
        // With the hospital removed from the card, the invite must still open the call and still
        // carry the doctor's name.
        card.setHospital(null);
        invite(room(), card);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("林海", ((PutInfo) open.getSerializableExtra("PUTIN")).getDoctorName());
    }

    @Test
    public void aClosedMainScreenTakesNoMoreCalls() {
        // This MainActivity is set up and destroyed first, so the invite below arrives after one
        // main screen has already gone.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        invite(room());
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity()); // the call opens once, not for the closed one too
    }

    @Test
    public void inTheBackgroundAnInviteIsNotifiedAndOpensOnResume() throws Exception {
        ActivityController<MainActivity> main = inBackground();
        // In the background the invite posts a notification with the doctor's name instead of
        // starting an activity.
        invite(room());
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals("林海邀请你视频通话", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Restarting and resuming the screen clears that notification. Only then does it start
        // TRTCActivity for the held invite, with the doctor's id in PUTIN.
        main.restart().resume();
        assertTrue(notifications().getAllNotifications().isEmpty());
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TRTCActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(DOCTOR, ((PutInfo) open.getSerializableExtra("PUTIN")).getDoctorId());
    }

    @Test
    public void theRingerModeSilencesTheRingAndStartsItAgain() throws Exception {
        inBackground();
        invite(room());
        // The ringer mode set here governs the ring while the invite waits: silent stops it, and
        // switching back to normal starts the same ring again.
        ringer(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(ringing());
        ringer(AudioManager.RINGER_MODE_SILENT);
        assertFalse(ringing());
        ringer(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(ringing());
    }

    @Test
    public void aBackgroundCallRingsFor30Seconds() throws Exception {
        inBackground();
        invite(room());
        ringer(AudioManager.RINGER_MODE_NORMAL);
        // After 30 s the ring has stopped and the stored userIM string is empty. A later switch to
        // normal mode no longer restarts the ring.
        advance(30);
        assertFalse(ringing());
        assertEquals("", SPUtils.getInstance().getString("userIM"));
        ringer(AudioManager.RINGER_MODE_NORMAL);
        assertFalse(ringing());
    }

    @Test
    public void theDoctorsWaitLetsTheCallerInAndEndClosesTheCall() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String room = room();
        // dial opens a call that the patient makes. The doctor's WAIT reply is what puts trtcCloud
        // into the room.
        TRTCActivity call = dial(main, room);
        reply(DOCTOR, Config.WAIT_CODE, room);
        assertTrue(call.trtcCloud.isInRoom());
        call.trtcCloud.remoteUserEnter(DOCTOR);
        // The looper is idled so that the doctor's join is handled before END_CALL_VIDEO arrives.
        // The end reply then shows a toast, opens EvaluationDoctorAct and finishes the call.
        ShadowLooper.idleMainLooper();

        reply(DOCTOR, Config.END_CALL_VIDEO, room);
        assertEquals("对方已挂断视频通话！", ShadowToast.getTextOfLatestToast());
        assertEquals(EvaluationDoctorAct.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call.isFinishing());
    }

    @Test
    public void hangingUpAnIncomingCallCancelsItInThePatientsName() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String room = room();
        invite(room);
        TRTCActivity call = Robolectric.buildActivity(TRTCActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Hanging up the ringing call first asks for confirmation in a popup. Confirming sends
        // handshake 1002 with a text in the patient's name and releases the room. Unlike the
        // unanswered dialed call in VideoCallTest, it posts no LEAVE_MSG event.
        tap(call, R.id.wait_gd);
        tapPopup(R.id.trtc_exit_ok);
        assertEquals("1002", modelSentTo(DOCTOR).getHandshakeState());
        assertEquals("何大山取消了视频通话", sentTo(DOCTOR).getDesc());
        assertFalse(roomHeld(room));
        assertFalse(events.contains(InterFragment.LEAVE_MSG));
        assertTrue(call.isFinishing());
    }

    /** MainActivity opened, then the user leaves the app. */
    private static ActivityController<MainActivity> inBackground() throws Exception {
        // screens of earlier tests are never stopped: count only this test's
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        // Both field names must match private members of the utilcode library, or getDeclaredField
        // throws NoSuchFieldException and every background test fails. instance.get(null) reads
        // the static singleton whose counter is set to 0.
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        Field count = lifecycle.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        count.setAccessible(true);
        count.setInt(instance.get(null), 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause and stop run in lifecycle order. The idle lets work posted by those callbacks run
        // before the test sends its invite.
        main.pause().stop();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static ShadowNotificationManager notifications() {
        // The shadow lists the notifications that are currently posted, so a cancelled one no
        // longer appears in it.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    private static String text(TRTCActivity call, int id) {
        // Throws if the id is missing from the call's layout or names a view that is not a
        // TextView.
        return ((TextView) call.findViewById(id)).getText().toString();
    }
}
