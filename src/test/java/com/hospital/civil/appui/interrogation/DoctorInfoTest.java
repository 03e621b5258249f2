/*
 * Opens DoctorInfoActivity against the local server in two ways: from the consult tab's doctor
 * card with u1001 logged in by the rule, and directly with a doctor id. It checks the profile
 * fields, the sex icon and the comment list. Comments load ten to a page. loadMore scrolls to the
 * last one, pulls the refresh layout up and lets the clock and main thread run once; here the
 * first extra page adds two comments and the next adds none.
 */
package com.hospital.civil.appui.interrogation;

import static com.hospital.civil.appui.interrogation.Consult.await;
import static com.hospital.civil.appui.interrogation.Consult.next;
import static com.hospital.civil.appui.interrogation.Consult.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hospital.civil.MainActivity;
import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.ui.DoctorInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A doctor's profile and the patients' comments on him, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's height leaves the comments room below the profile
public class DoctorInfoTest {

    /**
     * u1001 is logged in before each test, so the consult tab shows his doctor d1.
     */
    @Rule
    public final TestRule server = Consult.rule("u1001");

    @Test
    public void doctorsCardOpensHisProfileAndCommentsPageByTen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // fcy_pll becoming visible marks the doctor card as loaded.
        await(() -> main.findViewById(R.id.fcy_pll).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.fei_cy_rl).performClick();
        Intent profile = next(main);
        // The card passes the doctor's id in the "doctId" extra.
        assertEquals("d1", profile.getStringExtra("doctId"));

        DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class, profile).setup().get();
        RecyclerView comments = info.findViewById(R.id.mrecycler);
        await(() -> comments.getAdapter().getItemCount() == 10);
        // This wait adds bound rows and a filled name to the first one, because a full comment
        // count alone does not show that the profile has arrived.
        await(() -> comments.getAdapter().getItemCount() == 10 && comments.getChildCount() > 0 && !text(info, R.id.mname).isEmpty());
        assertEquals("刘建国", text(info, R.id.mname));
        // The sex icon is checked by the resource it was created from: boy_white for this doctor,
        // girl_white for v1 below.
        assertEquals(R.mipmap.boy_white, shadowOf(((ImageView) info.findViewById(R.id.msex)).getDrawable()).getCreatedFromResId());
        assertEquals("全科\t\t主治医师", text(info, R.id.kes_name));
        assertEquals("县人民医院", text(info, R.id.mlocal));
        assertEquals(View.VISIBLE, info.findViewById(R.id.single_scl).getVisibility());
        // The three tag views match the three tags shown on the consult tab's card.
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.mflowlayout)).getChildCount());
        assertEquals("从事全科临床工作十五年，擅长常见病、多发病及慢性病的诊治与随访。", text(info, R.id.agotv));

        View newest = comments.getChildAt(0);
        assertEquals("张三", text(newest.findViewById(R.id.icl_tvname)));
        assertEquals("整体评价：非常满意", text(newest.findViewById(R.id.icl_tfw)));
        assertEquals("医生很耐心，讲得很清楚", text(newest.findViewById(R.id.icl_tvcontent)));

        loadMore(info); // the last 2
        await(() -> comments.getAdapter().getItemCount() == 12);
        // An empty page keeps the twelve comments. The check is immediate because loadMore has
        // already let the request finish.
        loadMore(info); // an empty page keeps them
        assertEquals(12, comments.getAdapter().getItemCount());
        assertEquals(View.GONE, info.findViewById(R.id.doct_empty_iv).getVisibility());
    }

    @Test
    public void villageDoctorShowsHisAreaAndNoCommentsTheEmptyImage() throws Exception {
        // This test opens the village doctor v1 directly by id, without going through the consult
        // tab.
        DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent().putExtra("doctId", "v1")).setup().get();
        await(() -> info.findViewById(R.id.doct_empty_iv).getVisibility() == View.VISIBLE
                && !text(info, R.id.mname).isEmpty());
        assertEquals("张桂兰", text(info, R.id.mname));
        assertEquals(R.mipmap.girl_white, shadowOf(((ImageView) info.findViewById(R.id.msex)).getDrawable()).getCreatedFromResId());
        assertEquals("乡村医生", text(info, R.id.kes_name));
        assertEquals("青山县东坡镇东坡村", text(info, R.id.mlocal));
        // The village doctor's profile hides single_scl, which the first test sees visible for d1.
        assertEquals(View.GONE, info.findViewById(R.id.single_scl).getVisibility());
    }

    /** Scrolls the comments to their end and pulls up. */
    private static void loadMore(DoctorInfoActivity info) throws Exception {
        RecyclerView comments = info.findViewById(R.id.mrecycler);
        // The pull-up only triggers a load once the list cannot scroll further down, hence the
        // scroll and the wait for its end.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        await(() -> !comments.canScrollVertically(1));
        // A negative distance drags upward, the opposite of the pull-to-refresh used on the
        // consult tab.
        MainScreen.drag(info.findViewById(R.id.mrefresh), -400);
        await(() -> true);
    }
}
