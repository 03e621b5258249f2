/*
 * Drives the settings screen of a logged-in patient against the test hospital server: the masked
 * phone and version line, log-out, each row's target screen, and the demo account's destroy flow.
 * Log-out is checked both locally, where the user keys are emptied but the update marker stays,
 * and on the server, where the patient's queue place is gone. Rows are tapped one at a time
 * through tap, which waits for the started intent before reading it.
 */
package com.hospital.civil.appui.me;

import static com.hospital.civil.MainScreen.logIn;
import static com.hospital.civil.appui.me.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.login.LoginActivity;
import com.hospital.civil.appui.me.ui.ChangePhoneAct;
import com.hospital.civil.appui.me.ui.MeInfoAct;
import com.hospital.civil.appui.me.ui.NotifySetAct;
import com.hospital.civil.appui.me.ui.SetActivity;
import com.hospital.civil.appui.service.ui.WebActivity;
import com.hospital.civil.https.HttpRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hospitalserver.HospitalServer;

/**
 * Settings, log-out and the demo account's destroy row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started for each test; the destroy test asks it whether the user still exists.
     */
    private HospitalServer server;

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Before
    public void setUp() throws Exception {
        // Started before each test so the app's requests have a server to reach.
        server = TestServer.start();
    }

    @Test
    public void settingsShowPhoneAndVersionAndLogOutLeavesTheQueue() throws Exception {
        // Seeded patient whose phone is 13917000003.
        logIn("u1703");
        // queued for d3 (seed), as the consult tab stores it
        SPUtils.getInstance().put("QueueDoctor", "d3");
        SPUtils.getInstance().put("AppUpdate", 7);
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        // The stored phone 13917000003 is shown as its first three and last four digits around
        // four stars.
        assertEquals("139****0003", text(set, R.id.set_phone_tv));
        assertEquals("当前版本：V1.0.0", text(set, R.id.tv_appname));
        // For an ordinary account the destroy row stays hidden.
        assertEquals(View.GONE, set.findViewById(R.id.dm_destroy_ll).getVisibility());

        set.findViewById(R.id.set_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Log-out empties the stored user record and the stored id.
        assertEquals("", SPUtils.getInstance().getString("EUserInfo"));
        assertEquals("", SPUtils.getInstance().getString("EUId"));
        // The update marker stored before the screen opened survives log-out.
        assertEquals(7, SPUtils.getInstance().getInt("AppUpdate"));
        // Leaving the queue goes through the server, so the test polls until the status for u1703
        // with d3 reads 0.
        TestServer.await(() -> queueStatus("u1703", "d3") == 0);
    }

    @Test
    public void rowsOpenTheirScreensAndPages() throws Exception {
        logIn("u1703");
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        assertEquals(NotifySetAct.class.getName(), tap(set, R.id.set_message_rl).getComponent().getClassName());
        assertEquals(MeInfoAct.class.getName(), tap(set, R.id.set_info_rl).getComponent().getClassName());
        Intent phone = tap(set, R.id.set_phone_rl);
        assertEquals(ChangePhoneAct.class.getName(), phone.getComponent().getClassName());
        // The change-phone screen is handed the full, unmasked number.
        assertEquals("13917000003", phone.getStringExtra("oldphone"));
        Intent about = tap(set, R.id.set_about_rl);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // The about page lies under the app's base address, while the privacy page uses a fixed
        // address.
        assertEquals(Config.BASE_URL + "about.html", about.getStringExtra("URL"));
        Intent privacy = tap(set, R.id.set_yins_rl);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.app-site.example/privacy.html", privacy.getStringExtra("URL"));
    }

    @Test
    public void demoAccountDestroysItselfOnTheServer() throws Exception {
        // For this demo account the destroy row can be tapped.
        logIn("bcec2ba3c11b4866b1c3ed035193fc54");
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        set.findViewById(R.id.dm_destroy_ll).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row opens a confirmation popup, and dac_rd confirms it.
        pop.findViewById(R.id.dac_rd).performClick();
        // The destroy request is answered asynchronously, so the test waits until the log-in
        // screen has been started.
        TestServer.await(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The server no longer knows the user, and the local id has been emptied.
        assertNull(server.user("bcec2ba3c11b4866b1c3ed035193fc54"));
        assertEquals("", SPUtils.getInstance().getString("EUId"));
    }

    /**
     * Taps a row and returns the intent it started; polling lets a row that starts its screen
     * after a delay still pass.
     */
    private static Intent tap(SetActivity set, int row) throws Exception {
        set.findViewById(row).performClick();
        TestServer.await(() -> shadowOf(set).peekNextStartedActivity() != null);
        return shadowOf(set).getNextStartedActivity();
    }

    /**
     * Asks the server directly, bypassing the screens, for the user's status in the doctor's
     * queue; blockingFirst waits for the reply.
     */
    private static int queueStatus(String userId, String doctorId) {
        return HttpRequest.getInstance().getApiService().getUserStatusInQueue(userId, doctorId).blockingFirst().getData();
    }
}
