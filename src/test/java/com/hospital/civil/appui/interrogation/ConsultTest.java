/*
 * Drives MainActivity's consult tab through Robolectric against the local server that Consult.rule
 * starts for each test. RxJava's computation clock is held in Consult.clock, so card polls, the
 * queue countdown and button throttling move only when a test advances it. Every test reaches the
 * screen through open, which logs a user in, builds MainActivity and waits until the tab shows
 * either its doctor cards or the empty image. The user id picks what the server answers for him: a
 * free doctor, a busy one, a place in a queue. Other parties' actions, and reads of the server's
 * queue state, go through Consult.call.
 */
package com.hospital.civil.appui.interrogation;

import static com.hospital.civil.MainScreen.popup;
import static com.hospital.civil.appui.interrogation.Consult.await;
import static com.hospital.civil.appui.interrogation.Consult.call;
import static com.hospital.civil.appui.interrogation.Consult.next;
import static com.hospital.civil.appui.interrogation.Consult.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.civil.MainActivity;
import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.ui.FeatureListActivity;
import com.hospital.civil.appui.interrogation.ui.FeaturedDetailAct;
import com.hospital.civil.appui.message.bean.InitTrtc;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.appui.service.ui.WebActivity;
import com.hospital.civil.event.XMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The consult tab (MainActivity's first tab) and queueing for or calling the
 * user's doctors from its cards, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    /**
     * Kept so tests can drive the lifecycle with destroy or pause and stop. Each open call
     * replaces it, so a test that opens twice holds only the second activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * No user is passed here because each test logs its own user in through open, and that user
     * decides which cards the server returns.
     */
    @Rule
    public final TestRule server = Consult.rule();

    @Test
    public void consultTabShowsBannerDoctorsAndDepartments() throws Exception {
        open("u1001");
        BGABanner banner = main.findViewById(R.id.inter_banner);
        // The banner's own comment says only items of type "2" are shown, so this seeded data
        // yields one item.
        assertEquals(1, banner.getItemCount()); // type "2" only
        assertEquals("刘建国", text(main, R.id.fcy_name));
        assertEquals("主治医师", text(main, R.id.fcy_zhiwei));
        assertEquals("空闲", text(main, R.id.fyc_zz));
        assertEquals("县人民医院", text(main, R.id.fcy_tvquy));
        // texts joins the flow layout's children as "[a, b, c]", so the doctor's three tags
        // compare as one string.
        assertEquals("[高血压, 糖尿病, 慢性病管理]", texts(main.findViewById(R.id.mflowlayout)));
        assertEquals("张桂兰", text(main, R.id.cy_cname));
        assertEquals("空闲", text(main, R.id.cy_cztai));
        assertEquals("东坡村室", text(main, R.id.cy_cunshi));
        assertEquals(View.GONE, main.findViewById(R.id.empty_iv).getVisibility());

        // 9 departments: 7 of them, then "more"
        RecyclerView departs = main.findViewById(R.id.atu_rv);
        // Nine departments give eight cells: the first seven, then the "more" cell at index 7 in
        // place of the rest.
        assertEquals(8, departs.getChildCount());
        assertEquals("全科", text(departs.getChildAt(0).findViewById(R.id.fea_tv)));
        assertEquals("更多科室", text(departs.getChildAt(7).findViewById(R.id.fea_tv)));
        // next waits for the started activity and pops it, so the following next call sees only
        // the detail page opened by the second click.
        departs.getChildAt(7).performClick();
        assertEquals(FeatureListActivity.class.getName(), next(main).getComponent().getClassName());
        departs.getChildAt(1).performClick();
        Intent detail = next(main);
        assertEquals(FeaturedDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("内科", ((FeaturedDepartModel) detail.getSerializableExtra("model")).getDepartmentName());

        // The banner item's link reaches WebActivity in the "URL" extra, and only its ending path
        // is checked.
        banner.getItemView(0).performClick();
        Intent page = next(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/article/1.html"));
    }

    @Test
    public void noDoctorsShowTheEmptyImage() throws Exception {
        open("u1005");
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.single_sprl).getVisibility());
    }

    @Test
    public void cardsFollowTheServerOnPullAndEveryTenSeconds() throws Exception {
        // u1011 starts out seeing d6 as busy.
        open("u1011");
        assertEquals("占线", text(main, R.id.fyc_zz));
        // another patient's consultation with d6 ends: he is free
        call("inquiry/start", "userId", "u1012", "doctorId", "d6");
        call("inquiry/end", "userId", "u1012", "doctorId", "d6");
        MainScreen.drag(main.findViewById(R.id.inter_refresh), 400);
        await(() -> text(main, R.id.fyc_zz).equals("空闲"));

        call("inquiry/start", "userId", "u1012", "doctorId", "d6");
        // Nine seconds fall short of the poll period. await with a constant true runs the clock's
        // due actions once, so a poll that was due would have shown by now.
        Consult.clock.advanceTimeBy(9, TimeUnit.SECONDS);
        await(() -> true);
        assertEquals("空闲", text(main, R.id.fyc_zz));
        // The tenth second reaches the poll, which picks up the consultation started above and
        // turns the card busy.
        Consult.clock.advanceTimeBy(1, TimeUnit.SECONDS);
        await(() -> text(main, R.id.fyc_zz).equals("占线"));
    }

    @Test
    public void freeDoctorIsDialled() throws Exception {
        open("u1001");
        main.findViewById(R.id.fcy_btn).performClick();
        Intent dial = next(main);
        assertEquals(TRTCActivity.class.getName(), dial.getComponent().getClassName());
        // The dial intent carries TYPE 1; 0 is only the default read back when the extra is
        // missing.
        assertEquals(1, dial.getIntExtra("TYPE", 0));
        // the call screen takes the call from the sticky event
        InitTrtc call = (InitTrtc) EventBus.getDefault().getStickyEvent(XMessageEvent.class).getData();
        assertEquals("d1", call.getPutInfo().getDoctorId());
        assertEquals("u1001", call.getPutInfo().getUserId());
        assertEquals("1001", call.getCustomModel().getHandshakeState());
        // Removing the room by the id the dial used shows that the room exists on the server,
        // since the server answers true.
        assertTrue(call("room/remove", "roomId", String.valueOf(call.getPutInfo().getRoomId())).getAsBoolean());
    }

    @Test
    public void busyDoctorOffersTheQueueAndLeavingItResetsTheCard() throws Exception {
        // u1006 is not queued, and his doctor d2 is busy.
        open("u1006");
        assertEquals("占线", text(main, R.id.fyc_zz));
        main.findViewById(R.id.fcy_btn).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The popup's count line reports one patient already waiting before this user joins.
        assertTrue(text(popup().findViewById(R.id.center_counts)).endsWith("目前总共1名患者排队"));
        popup().findViewById(R.id.center_dis).performClick(); // 加入排队
        await(() -> main.findViewById(R.id.fyc_pail).getVisibility() == View.VISIBLE);
        // The card's rank of 2 matches the server's queue/rank: one patient ahead, and this user
        // second.
        assertEquals("当前排位: 2号，预估时间:10 分钟", text(main, R.id.fyc_tvp));
        assertEquals(2, call("queue/rank", "userId", "u1006", "doctorId", "d2").getAsInt());

        // Taps are throttled on the clock, so a second tap within 2 s of the first would be
        // dropped and no exit popup would open.
        Consult.clock.advanceTimeBy(2, TimeUnit.SECONDS); // the button takes one tap in 2 s
        main.findViewById(R.id.fcy_btn).performClick();
        popup().findViewById(R.id.exit_ok).performClick(); // ExitQueuePop
        await(() -> main.findViewById(R.id.fyc_pail).getVisibility() == View.GONE);
        assertEquals("免费咨询", text(main, R.id.fyc_tvs));
        // After leaving, queue/status answers 0 for this user and d2.
        assertEquals(0, call("queue/status", "userId", "u1006", "doctorId", "d2").getAsInt());
    }

    @Test
    public void firstInTheQueueCountsDownAndMayCallTheBusyDoctor() throws Exception {
        // Being first in the queue makes the card show the free label, the waiting-time label and
        // a countdown from 300 s, although d2 is busy.
        open("u1007"); // first in the busy d2's queue
        await(() -> main.findViewById(R.id.fcy_tvtime).getVisibility() == View.VISIBLE);
        assertEquals("300s", text(main, R.id.fcy_tvtime));
        assertEquals("空闲", text(main, R.id.fyc_zz));
        assertEquals("等候时间", text(main, R.id.fyc_tvs));
        // One second on the clock is one countdown tick: 300 becomes 299.
        Consult.clock.advanceTimeBy(1, TimeUnit.SECONDS);
        await(() -> text(main, R.id.fcy_tvtime).equals("299s"));

        // Being first in the queue lets him dial the busy d2, and the sticky call data names d2.
        main.findViewById(R.id.fcy_btn).performClick();
        assertEquals(TRTCActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("d2", ((InitTrtc) EventBus.getDefault().getStickyEvent(XMessageEvent.class).getData())
                .getPutInfo().getDoctorId());
    }

    @Test
    public void countdownRunningOutLeavesTheQueue() throws Exception {
        // openFirstInQueue joins u1011 to d6's queue on the server before the screen loads.
        openFirstInQueue();
        // Ten steps of 30 s make the full 300 s countdown. Idling the main looper after each step
        // runs the view updates the ticks posted before the next batch of ticks.
        for (int i = 0; i < 10; i++) { // a tick a second, taken in steps the main thread keeps up with
            Consult.clock.advanceTimeBy(30, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        await(() -> main.findViewById(R.id.fcy_tvtime).getVisibility() == View.GONE);
        // The label keeps the last tick's "0s" after it is hidden.
        assertEquals("0s", text(main, R.id.fcy_tvtime));
        assertEquals("免费咨询", text(main, R.id.fyc_tvs));
        // Leaving the queue is a server request that lands after the card resets, so it is awaited
        // rather than asserted at once.
        await(() -> !queued("u1011"));
    }

    @Test
    public void closingTheMainScreenEndsTheCountdown() throws Exception {
        // RxJava errors that reach no subscriber go to this list instead of being thrown. The
        // rule's RxJavaPlugins.reset restores the handler afterwards.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        openFirstInQueue();
        // After destroy, the next tick must not raise an error through RxJava, so the crash list
        // has to stay empty.
        controller.destroy();
        Consult.clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void goingToTheBackgroundWhileQueuedLeavesTheQueue() throws Exception {
        // utilcode counts started activities in a static that outlives each test's application
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE"), started = lifecycle.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        started.setAccessible(true);
        // Setting the count to zero means this test's single start, followed by the stop below,
        // brings it back to zero.
        started.setInt(instance.get(null), 0);
        openFirstInQueue();
        // Pausing and stopping the only started activity sends the app to the background, and the
        // server should then drop the queue entry.
        controller.pause().stop();
        await(() -> !queued("u1011"));
    }

    @Test
    public void doctorsNotReceivingOrWritingAdviceAreToasted() throws Exception {
        // d3 is shown with the not-receiving label. The toast follows the tap at once, without a
        // server round trip, so it is not awaited.
        open("u1012"); // d3 takes no calls
        assertEquals("暂不接诊", text(main, R.id.fyc_zz));
        main.findViewById(R.id.fcy_btn).performClick();
        assertEquals("该医生暂时不接诊哟！", ShadowToast.getTextOfLatestToast());

        // A second open in the same test logs in a different user and replaces controller and
        // main.
        open("u1008"); // d2 still owes u1008 the advice of the last consultation
        main.findViewById(R.id.fcy_btn).performClick();
        // The advice case needs a server answer, so the toast is awaited. Afterwards neither a
        // queue popup nor a call screen may have opened.
        await(() -> "该医生正在填写诊疗建议，请稍后咨询！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** MainActivity for the user, once the consult tab has its doctors. */
    private void open(String userId) throws Exception {
        // Logging in before building the activity ensures that the tab's first request already
        // carries this user.
        Consult.logIn(userId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Either view counts as loaded, so the same helper serves users with doctors and users
        // without.
        await(() -> main.findViewById(R.id.single_sprl).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE);
    }

    /** MainActivity for u1011, once he is first in d6's queue and its countdown shows. */
    private void openFirstInQueue() throws Exception {
        // Joining before open means the first load already shows him first in the queue, with the
        // countdown running.
        call("queue/join", "userId", "u1011", "doctorId", "d6");
        open("u1011");
        await(() -> main.findViewById(R.id.fcy_tvtime).getVisibility() == View.VISIBLE);
    }

    private static boolean queued(String userId) {
        // queue/inqueue answers true while the user is in any queue; it takes no doctor id.
        return call("queue/inqueue", "userId", userId).getAsBoolean();
    }

    private static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder("[");
        // The output is built like List.toString, so callers compare against a literal such as
        // "[a, b]".
        for (int i = 0; i < group.getChildCount(); i++) all.append(i == 0 ? "" : ", ").append(text(group.getChildAt(i)));
        return all.append("]").toString();
    }
}
