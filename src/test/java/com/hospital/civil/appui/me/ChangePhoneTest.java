/*
 * Tests changing the phone number through ChangePhoneAct, reached from SetActivity or opened
 * directly, and through ChangePhoneNextAct. ChangePhoneAct checks the number and the code locally,
 * asks the server for an SMS, and runs a 60-second countdown on its send button using RxJava's
 * computation scheduler. A right code updates the server record and the stored EUserInfo, finishes
 * the screen, and SetActivity then shows the number masked. MainScreen.logIn stores a seeded user
 * the way log-in does before each flow.
 */
package com.hospital.civil.appui.me;

import static com.hospital.civil.MainScreen.logIn;
import static com.hospital.civil.appui.me.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.me.ui.ChangePhoneAct;
import com.hospital.civil.appui.me.ui.ChangePhoneNextAct;
import com.hospital.civil.appui.me.ui.SetActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hospitalserver.HospitalServer;

/**
 * Changing the phone number, from the settings and on ChangePhoneNextAct.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private HospitalServer server;

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void opensWithoutTheOldNumber() {
        // With no extras at all, the screen still opens and sets its title.
        assertEquals("信息验证", text(Robolectric.setupActivity(ChangePhoneAct.class), R.id.app_title));
    }

    @Test
    public void rightCodeChangesThePhoneAndSettingsShowIt() throws Exception {
        logIn("u1702");
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        set.findViewById(R.id.set_phone_rl).performClick();
        // The Intent SetActivity started, with its extras, builds ChangePhoneAct as the app would
        // open it.
        ChangePhoneAct change = Robolectric.buildActivity(ChangePhoneAct.class, shadowOf(set).getNextStartedActivity()).setup().get();
        View send = change.findViewById(R.id.chp_send);
        // Ten digits leave send disabled; the eleventh enables it.
        type(change, R.id.chp_et, "1391700001");
        assertFalse(send.isEnabled());
        type(change, R.id.chp_et, "13917000012");
        assertTrue(send.isEnabled());
        send.performClick();
        // Both the countdown label and the server's SMS are awaited, since either may come first.
        TestServer.await(() -> text(change, R.id.chp_send).equals("（60S）") && server.smsTo("13917000012") != null);
        assertFalse(send.isEnabled());

        // The SMS's digits are the code.
        type(change, R.id.chp_code, server.smsTo("13917000012").replaceAll("\\D", ""));
        change.findViewById(R.id.chp_btv).performClick();
        TestServer.await(() -> "手机号修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13917000012", server.user("u1702").get("phone").getAsString());
        assertEquals("13917000012", EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo")).getPhone());
        // Once the screen finishes, SetActivity shows the new number with the first three and last
        // four digits kept and the middle four replaced by stars.
        TestServer.await(change::isFinishing);
        assertEquals("139****0012", text(set, R.id.set_phone_tv));
    }

    @Test
    public void badNumberMissingOrWrongCodeChangeNothing() throws Exception {
        logIn("u1707");
        ChangePhoneAct change = open();
        // This number fails the local check: a toast and no SMS on the server.
        type(change, R.id.chp_et, "12345678901");
        change.findViewById(R.id.chp_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的号码！", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsTo("12345678901"));
        // Confirming with the same number toasts the phone-number error without any request.
        change.findViewById(R.id.chp_btv).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the empty-code case.
        change = open();
        type(change, R.id.chp_et, "13917000017");
        change.findViewById(R.id.chp_btv).performClick();
        // The code is required before the server is asked.
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.chp_send).performClick();
        TestServer.await(() -> server.smsTo("13917000017") != null);
        String code = server.smsTo("13917000017").replaceAll("\\D", "");
        // As in log-in: 111111 if the sent code is 000000, otherwise 000000, so it never matches.
        type(change, R.id.chp_code, code.equals("000000") ? "111111" : "000000");
        Thread.sleep(1100); // the confirm button takes one tap a second
        change.findViewById(R.id.chp_btv).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the server's phone unchanged and the screen open.
        assertEquals("13917000007", server.user("u1707").get("phone").getAsString());
        assertFalse(change.isFinishing());
    }

    @Test
    public void codeCountdownRunsSixtySecondsThenSendIsOfferedAgain() throws Exception {
        // A TestScheduler as the computation scheduler makes the countdown tick only when the test
        // advances it; the finally block removes the handler so other tests get the real one.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            logIn("u1707");
            ChangePhoneAct change = open();
            type(change, R.id.chp_et, "13917000027");
            change.findViewById(R.id.chp_send).performClick();
            // triggerActions runs ticks already due at virtual time zero, so the 60S label can
            // appear while the await polls.
            TestServer.await(() -> {
                clock.triggerActions();
                return text(change, R.id.chp_send).equals("（60S）");
            });
            // 59 virtual seconds bring the label from 60S to 1S; each advance is followed by
            // idling the main looper so the posted label updates land.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("（1S）", text(change, R.id.chp_send));
            assertFalse(change.findViewById(R.id.chp_send).isEnabled());
            // The 60th second restores the send label and enables the button again.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("发送验证码", text(change, R.id.chp_send));
            assertTrue(change.findViewById(R.id.chp_send).isEnabled());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void changePhoneNextActChangesThePhoneWhenStarted() throws Exception {
        logIn("u1706");
        // Opened with no extras; typing a new number and tapping next_btv changes the phone on the
        // server and in EUserInfo, then the screen finishes.
        ChangePhoneNextAct next = Robolectric.setupActivity(ChangePhoneNextAct.class);
        type(next, R.id.next_new_phone, "13917000016");
        next.findViewById(R.id.next_btv).performClick();
        TestServer.await(next::isFinishing);
        assertEquals("13917000016", server.user("u1706").get("phone").getAsString());
        assertEquals("13917000016", EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo")).getPhone());
    }

    /** ChangePhoneAct as the settings open it. */
    private static ChangePhoneAct open() {
        // The oldphone extra comes from the stored user, as SetActivity supplies it.
        Intent intent = new Intent().putExtra("oldphone", EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo")).getPhone());
        return Robolectric.buildActivity(ChangePhoneAct.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
