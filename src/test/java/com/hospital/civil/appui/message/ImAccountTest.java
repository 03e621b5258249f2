package com.hospital.civil.appui.message;

import static com.hospital.civil.appui.message.CallSteps.SECOND;
import static com.hospital.civil.appui.message.CallSteps.USER;
import static com.hospital.civil.appui.message.CallSteps.tapPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.LoginActivity;
import com.hospital.civil.appui.message.im.service.LoginBusiness;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.vivo.push.PushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * Vendor push tokens handed to the IM, and the IM account kicked off or its
 * signature expired.
 */
@RunWith(RobolectricTestRunner.class)
public class ImAccountTest {

    @Rule
    public final TestRule calls = CallSteps.eachTest();

    @Test
    public void aMeizuTokenReachesTheImOnceLoggedIn() {
        // The IM is logged out first, so the token arrives before any IM log-in.
        LoginBusiness.logout(CallSteps.NO_CALLBACK);
        // Unique on each run, so a token left from elsewhere cannot match.
        String token = "mz-" + System.nanoTime();
        // Meizu's registration feedback broadcast, carrying the push id.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.REGISTER.FEEDBACK").putExtra("pushId", token));
        ShadowLooper.idleMainLooper();
        // The token is not handed over while the IM is logged out.
        assertNotEquals(token, imToken());
        // Starting the main screen is what brings the IM log-in and the token together here.
        Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(token, imToken());
    }

    @Test
    public void onVivoTheRegistrationIdReachesTheIm() {
        // Makes the app see the device as a vivo phone.
        ShadowBuild.setManufacturer("vivo");
        Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        String regId = PushClient.getInstance(RuntimeEnvironment.getApplication()).getRegId();
        // Registration during the main screen's start-up produced an id.
        assertNotNull(regId);
        assertEquals(regId, imToken());
    }

    @Test
    public void kickedOffTheUserLogsOutToTheLogInAndLeavesTheQueue() {
        // Queues the patient with SECOND on the server and stores it as the consult tab does, so
        // log-out has a queue to leave.
        CallSteps.api().appendingQueue(USER, SECOND).blockingFirst();
        SPUtils.getInstance().put("QueueDoctor", SECOND);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TIMManager.getInstance().kickOffline();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.kick_logout), popupTitle());
        // im_no on the kick popup leads to log-out.
        tapPopup(R.id.im_no);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("EUserInfo"));
        // 99 is the value CallSteps stored, and log-out keeps it.
        assertEquals(99, SPUtils.getInstance().getInt("AppUpdate"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        // The server no longer has the patient in SECOND's queue.
        assertEquals(0, (int) CallSteps.api().getUserStatusInQueue(USER, SECOND).blockingFirst().getData());
    }

    @Test
    public void anExpiredSignatureLogsInAgain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The expiry logs the IM out by itself, before any choice in the popup.
        TIMManager.getInstance().expireUserSig();
        ShadowLooper.idleMainLooper();
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals(main.getString(R.string.tls_expire), popupTitle());
        // im_ko logs the patient into the IM again.
        tapPopup(R.id.im_ko);
        assertEquals(USER, TIMManager.getInstance().getLoginUser());
    }

    private static String imToken() {
        TIMOfflinePushToken token = TIMManager.getInstance().getOfflinePushToken();
        // Null when the IM holds no token yet.
        return token == null ? null : token.getToken();
    }

    /**
     * Reads the title view of the latest popup, used here for both the kick and the expiry popups.
     */
    private static String popupTitle() {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) pop.findViewById(R.id.im_title)).getText().toString();
    }
}
