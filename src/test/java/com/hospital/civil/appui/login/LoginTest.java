/*
 * Drives the log-in flow in Robolectric against the HospitalServer that TestServer starts before
 * each test. The flow is phone and SMS code on LoginActivity, then routing by the user's audit
 * state to MainActivity, AuditInformationAct or AutoRegisterAct, completing the info by ID card,
 * and registering again through Register2Act. Tests read the sent code through smsTo, type into
 * and click views through the shared helpers, and wait with TestServer.await for asynchronous
 * replies. They then check both the started Intent and the server's user record. SPUtils is the
 * shared state: tests seed EUId and EUserInfo to start mid-flow, and assert what each screen
 * stored there.
 */
package com.hospital.civil.appui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.appui.login.dao.EUserFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import hospitalserver.HospitalServer;

/**
 * Log in, complete the info by ID card, the audit status, register again; against
 * the stand-in server, whose seed holds a user in each audit state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set again in setUp before every test; tests use it to read sent SMS messages and the
     * server-side user records.
     */
    private HospitalServer server;

    /**
     * Supplied by TestServer.eachTest and applied around every test of this class.
     */
    @Rule
    public final TestRule app = TestServer.eachTest();

    @Before
    public void setUp() throws Exception {
        // Starting here, before each test, means no test body sees a null server.
        server = TestServer.start();
    }

    @Test
    public void logInRefusesAWrongCodeAndRoutesAPendingUserToTheAudit() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // sendCode returns the digits of the SMS the server sent to this phone.
        String code = sendCode(login, "13900000002");
        // Chooses a code that can't match the sent one: a sent 000000 gets 111111 typed, anything
        // else gets 000000.
        type(login, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_go);
        // Polls until the wrong-code toast shows; nothing may have been started by the refused
        // attempt.
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        Thread.sleep(2100); // the log-in button takes one tap in 2 s
        type(login, R.id.login_code, code);
        // The retry uses the real code, and this seeded phone belongs to u1002, whose audit is
        // pending, so the audit screen opens with status "1".
        Intent next = clickAndAwaitNext(login, R.id.login_go);
        assertEquals(AuditInformationAct.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("status"));
        assertEquals("0871-65123456", next.getStringExtra("adminPhone"));
        // Log-in stores the server's user id under EUId, which later screens read.
        assertEquals("u1002", SPUtils.getInstance().getString("EUId"));
    }

    @Test
    public void logInRoutesByAuditState() throws Exception {
        // logIn clears SPUtils on each call, so each route below starts with no stored user.
        assertEquals(MainActivity.class.getName(), logIn("13900000001").getComponent().getClassName());
        // A user whose audit failed also lands on the audit screen, but with status "-1" instead
        // of "1".
        Intent failed = logIn("13900000003");
        assertEquals(AuditInformationAct.class.getName(), failed.getComponent().getClassName());
        assertEquals("-1", failed.getStringExtra("status"));
        // a phone the server does not know becomes a new user who completes the info
        assertEquals(AutoRegisterAct.class.getName(), logIn("13911112222").getComponent().getClassName());
        // The new user's id is whatever log-in stored in EUId; the server created that record with
        // auditType 0.
        assertEquals(0, server.user(SPUtils.getInstance().getString("EUId")).get("auditType").getAsInt());
    }

    @Test
    public void storedPassedUserGoesStraightToMain() {
        // A stored user with auditType 3 makes LoginActivity skip the form at launch: during setup
        // it starts MainActivity and finishes itself.
        SPUtils.getInstance().put("EUserInfo", "{\"user\":{\"id\":\"u1001\",\"auditType\":3}}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void knownResidentPassesIntoMain() throws Exception {
        // Seeds EUId as log-in would; the phone reaches AutoRegisterAct only as an extra.
        SPUtils.getInstance().put("EUId", "u1004");
        AutoRegisterAct auto = Robolectric.buildActivity(AutoRegisterAct.class,
                new Intent().putExtra("phone", "13900000004")).setup().get();
        // This ID card matches the resident the server holds for u1004, so the info completes and
        // the audit passes.
        type(auto, R.id.auto_sfz, "530102199501010040");
        Intent next = clickAndAwaitNext(auto, R.id.auto_go);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(auto.isFinishing());
        // After passing, the screen stored the server's user JSON (with the resident's name) and
        // the LocalId 10101, and the server set auditType 3.
        assertEquals("钱十", EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo")).getName());
        assertEquals(10101, SPUtils.getInstance().getInt("LocalId"));
        assertEquals(3, server.user("u1004").get("auditType").getAsInt());
    }

    @Test
    public void badIdCardIsToastedAndUnknownOneGoesToRegister() throws Exception {
        SPUtils.getInstance().put("EUId", "u1009");
        Intent start = new Intent().putExtra("phone", "13900000009");
        AutoRegisterAct bad = Robolectric.buildActivity(AutoRegisterAct.class, start).setup().get();
        // This ID card is refused before any request: after idling the main looper the error toast
        // shows and the server record gains no idCardNum.
        type(bad, R.id.auto_sfz, "53010219950101004X");
        click(bad, R.id.auto_go);
        // Runs main-thread work posted by the click, so the toast can be read without awaiting the
        // server.
        ShadowLooper.idleMainLooper();
        assertEquals("身份证填写错误", ShadowToast.getTextOfLatestToast());
        assertFalse(server.user("u1009").has("idCardNum"));

        // A fresh screen from the same start intent; an ID card with no resident on the server
        // routes to Register2Act with the phone and sets the server's auditType to -1.
        AutoRegisterAct unknown = Robolectric.buildActivity(AutoRegisterAct.class, start).setup().get();
        type(unknown, R.id.auto_sfz, "520102198812120056");
        Intent next = clickAndAwaitNext(unknown, R.id.auto_go);
        assertEquals(Register2Act.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));
        assertEquals(-1, server.user("u1009").get("auditType").getAsInt());
    }

    @Test
    public void pendingAuditWaitsAndBackClearsTheUserButKeepsAppUpdate() {
        // A pending user plus an unrelated AppUpdate key, to show that back removes only the
        // user's keys.
        SPUtils.getInstance().put("EUId", "u1002");
        SPUtils.getInstance().put("EUserInfo", "{\"user\":{\"id\":\"u1002\",\"auditType\":1}}");
        SPUtils.getInstance().put("AppUpdate", 7);
        AuditInformationAct audit = Robolectric.buildActivity(AuditInformationAct.class, new Intent()
                .putExtra("status", "1").putExtra("adminPhone", "0871-65123456")).setup().get();
        // Status "1" shows the pending text, hides the re-register button and shows the adminPhone
        // extra.
        assertEquals("审核中...", text(audit, R.id.audit_tv));
        assertEquals(View.GONE, audit.findViewById(R.id.audit_btn).getVisibility());
        assertEquals("0871-65123456", text(audit, R.id.audit_phone));

        // Back finishes the screen and blanks EUserInfo and EUId, while AppUpdate keeps its 7.
        audit.onBackPressed();
        assertTrue(audit.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("EUserInfo"));
        assertEquals("", SPUtils.getInstance().getString("EUId"));
        assertEquals(7, SPUtils.getInstance().getInt("AppUpdate"));
    }

    @Test
    public void failedAuditOffersRegisteringAgain() throws Exception {
        AuditInformationAct audit = Robolectric.buildActivity(AuditInformationAct.class, new Intent()
                .putExtra("status", "-1").putExtra("phone", "13900000003")).setup().get();
        // Status "-1" shows the failure text and the audit_btn, which opens Register2Act and
        // passes the phone on.
        assertEquals("审核失败", text(audit, R.id.audit_tv));
        Intent next = clickAndAwaitNext(audit, R.id.audit_btn);
        assertEquals(Register2Act.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000003", next.getStringExtra("phone"));
    }

    @Test
    public void registerAgainLeavesTheUserPendingOnTheServer() throws Exception {
        SPUtils.getInstance().put("EUId", "u1010");
        Register2Act register = Robolectric.buildActivity(Register2Act.class,
                new Intent().putExtra("phone", "13900000010")).setup().get();
        type(register, R.id.reg_name, "冯十");
        type(register, R.id.reg_sfz, "530321198507070015");
        // The area field opens a PopupWindow once its data is loaded, so the test polls the
        // application's latest popup.
        click(register, R.id.reg_area);
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the wheels: 青山县 stays, 石门乡, 河口村
        ((ViewGroup) ((ViewGroup) pop.findViewById(R.id.whe_adrs_child)).getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) ((ViewGroup) pop.findViewById(R.id.whe_adrs_three)).getChildAt(0)).getChildAt(1).performClick();
        // whe_ok joins the names chosen on the three wheels into the area field's text.
        pop.findViewById(R.id.whe_ok).performClick();
        assertEquals("青山县石门乡河口村", text(register, R.id.reg_area));

        // Submitting sends name, ID card and the chosen areaId 10202; the server leaves the user
        // pending (auditType 1) and the app opens the audit screen with status "1".
        Intent next = clickAndAwaitNext(register, R.id.reg_go);
        assertEquals(AuditInformationAct.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("status"));
        assertEquals(1, server.user("u1010").get("auditType").getAsInt());
        assertEquals(10202, server.user("u1010").get("areaId").getAsInt());
        assertEquals("冯十", server.user("u1010").get("name").getAsString());
        // Building the audit screen from the returned Intent checks that it also carries the admin
        // phone.
        AuditInformationAct audit = Robolectric.buildActivity(AuditInformationAct.class, next).setup().get();
        assertEquals("0871-65123456", text(audit, R.id.audit_phone));
    }

    @Test
    public void registerNeedsNameIdCardAndArea() {
        SPUtils.getInstance().put("EUId", "u1010");
        // A string snapshot of the server record proves that no refused form sent anything.
        String before = server.user("u1010").toString();
        // Checks run in this order: name first, then the ID card, then the area; the third call
        // has a valid name and card but no area chosen.
        assertEquals("请填写姓名", registerToast("", "530321198507070015"));
        assertEquals("身份证填写错误", registerToast("冯十", "530321198507070016"));
        assertEquals("请选择所在地区", registerToast("冯十", "530321198507070015"));
        assertEquals(before, server.user("u1010").toString());
    }

    /**
     * Each call builds a new Register2Act without extras, checks that nothing was started, and
     * returns the latest toast.
     */
    private String registerToast(String name, String idCard) {
        Register2Act register = Robolectric.setupActivity(Register2Act.class);
        type(register, R.id.reg_name, name);
        type(register, R.id.reg_sfz, idCard);
        click(register, R.id.reg_go);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(register).peekNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity with the code the server sent; the screen it opens. */
    private Intent logIn(String phone) throws Exception {
        // Clearing first keeps one log-in's stored user from routing the next.
        SPUtils.getInstance().clear();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_code, sendCode(login, phone));
        return clickAndAwaitNext(login, R.id.login_go);
    }

    /**
     * The SMS already on record is kept so that the wait ends only on a newer message, even when
     * this phone received one before.
     */
    private String sendCode(LoginActivity login, String phone) throws Exception {
        String before = server.smsTo(phone);
        type(login, R.id.login_phone, phone);
        // Typing the phone must enable the send button before it can be tapped.
        assertTrue(login.findViewById(R.id.login_send).isEnabled());
        click(login, R.id.login_send);
        TestServer.await(() -> !Objects.equals(server.smsTo(phone), before));
        // Strips every non-digit, so the SMS text reduces to the code.
        return server.smsTo(phone).replaceAll("\\D", "");
    }

    /**
     * peekNextStartedActivity polls without consuming; getNextStartedActivity then consumes the
     * start, so a later call on the same activity sees only newer ones.
     */
    private static Intent clickAndAwaitNext(Activity activity, int id) throws Exception {
        click(activity, id);
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setText fires any TextWatcher the screen registered, so text-driven state such as the send
     * button's enabling follows.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the displayed text as a plain String for assertEquals.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
