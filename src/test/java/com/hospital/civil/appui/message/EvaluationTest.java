/*
 * Drives the doctor evaluation screen as a finished call opens it, and checks the comments it
 * posts by reading them back from the server's comment list. Tests open it through open, which
 * uses the call screen's recorded start intent; pick lays out a degree list so its items can be
 * tapped; assertComment compares the newest comment for a doctor. The submit button, the back key
 * and the back arrow are the ways out that the tests exercise.
 */
package com.hospital.civil.appui.message;

import static com.hospital.civil.appui.message.CallSteps.DOCTOR;
import static com.hospital.civil.appui.message.CallSteps.SECOND;
import static com.hospital.civil.appui.message.CallSteps.advance;
import static com.hospital.civil.appui.message.CallSteps.api;
import static com.hospital.civil.appui.message.CallSteps.events;
import static com.hospital.civil.appui.message.CallSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.CommentBean;
import com.hospital.civil.appui.interrogation.ui.EvaluationDoctorAct;
import com.hospital.civil.appui.me.ui.MeFragment;
import com.hospital.civil.appui.message.ui.TRTCActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluating the doctors of a call after it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    /**
     * CallSteps' set-up: patient u5001 logged in, Rx timers on the test clock, events recorded.
     */
    @Rule
    public final TestRule calls = CallSteps.eachTest();

    @Test
    public void eachDistinctDoctorOfTheCallGetsItsDegreeAndComment() {
        TRTCActivity call = Robolectric.setupActivity(TRTCActivity.class);
        // DOCTOR is passed twice and d1 a third time, yet the screen shows two doctors, DOCTOR
        // once and SECOND.
        EvaluationDoctorAct act = open(call, DOCTOR, SECOND, DOCTOR, "d1");
        // The name and the hospital come from the server's records of the two doctors.
        assertEquals("林海", text(act, R.id.aed_one_name));
        assertEquals("县中医医院", text(act, R.id.aed_second_hospital));
        // Position 1 turns into degree 3 on the server, and position 3 into degree 1, as the
        // assertions below show.
        pick(act, R.id.aed_one_rv, 1);
        pick(act, R.id.aed_second_rv, 3);
        type(act, R.id.aed_one_text, "讲得很清楚");
        type(act, R.id.aed_second_text, "会诊意见有用");
        tap(act, R.id.aed_btn);

        assertComment(DOCTOR, "讲得很清楚", 3);
        assertComment(SECOND, "会诊意见有用", 1);
        // Checks that the comment typed for DOCTOR did not land on d1.
        assertNotEquals("讲得很清楚", comments("d1").get(0).getComment());
        // A successful submit posts the Me tab's refresh code.
        assertTrue(events.contains(MeFragment.REF_CODE));
        // Submitting finishes both the evaluation and the call screen that opened it.
        assertTrue(call.isFinishing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aCommentIsRequiredForEachDoctorExceptOnBack() {
        // Counted first, to show that refused submits post nothing for SECOND.
        int before = comments(SECOND).size();
        EvaluationDoctorAct act = open(Robolectric.setupActivity(TRTCActivity.class), DOCTOR, SECOND);
        // Both comments are empty, so the submit is refused with a toast.
        tap(act, R.id.aed_btn);
        assertEquals("请输入您的评价！", ShadowToast.getTextOfLatestToast());
        type(act, R.id.aed_one_text, "还要复诊吗");
        advance(1); // the button takes one tap a second
        // Cleared so the next assertion sees a new toast, not the first one again.
        ShadowToast.reset();
        // Only the first doctor's comment is filled and the submit is still refused, so each
        // doctor needs a comment.
        tap(act, R.id.aed_btn);
        assertEquals("请输入您的评价！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, comments(SECOND).size());

        // The back key skips the check and posts whatever was entered.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // No degree was tapped, so both posts carry degree 4, and the second doctor's comment is
        // empty.
        assertComment(DOCTOR, "还要复诊吗", 4);
        assertComment(SECOND, "", 4);
    }

    @Test
    public void withNoDoctorsTheBackArrowJustCloses() {
        // Started without an intent, so it has no doctors.
        EvaluationDoctorAct act = Robolectric.setupActivity(EvaluationDoctorAct.class);
        tap(act, R.id.come_back);
        assertTrue(act.isFinishing());
    }

    /** The evaluation as the ended call opens it. */
    private static EvaluationDoctorAct open(TRTCActivity call, String... doctors) {
        // Starts the evaluation from the call screen with the doctors in a new ArrayList.
        EvaluationDoctorAct.joinEvaluation(call, new ArrayList<>(Arrays.asList(doctors)));
        // Built from the recorded intent, because Robolectric does not launch it.
        EvaluationDoctorAct act = Robolectric.buildActivity(EvaluationDoctorAct.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        // Runs what the screen posted during set-up.
        ShadowLooper.idleMainLooper();
        return act;
    }

    /** Taps the degree at position (非常满意, 满意, 一般, 不满意). */
    private static void pick(EvaluationDoctorAct act, int list, int position) {
        RecyclerView rv = act.findViewById(list);
        // A RecyclerView creates no child views until it is measured and laid out: 720 px wide
        // exactly, height left to the content, so the degree items get views to tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        // With the items laid out, the child index matches the item's position.
        rv.getChildAt(position).performClick();
    }

    private static List<CommentBean> comments(String doctor) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctor);
        // One page of up to 100 comments; assertComment takes the first as the newest.
        map.put("page", "1");
        map.put("size", "100");
        return api().getCommList(map).blockingFirst().getData();
    }

    private static void assertComment(String doctor, String comment, int degree) {
        CommentBean newest = comments(doctor).get(0);
        assertEquals(comment, newest.getComment());
        assertEquals(degree, newest.getSatisfactionDegree());
        // The patient's name as the server holds it for u5001.
        assertEquals("何大山", newest.getUserName());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(EvaluationDoctorAct act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    private static String text(EvaluationDoctorAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
