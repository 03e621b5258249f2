/*
 * Exercises the department pages against the local server that Consult.rule starts. The department
 * helper opens FeatureListActivity, waits for its nine cells and taps one. It then builds
 * FeaturedDetailAct from the intent that tap started and waits for the department's doctors. Tests
 * check the header and doctor rows, then tap a doctor's consult button, which either starts
 * TRTCActivity with the call in its extras or ends in a toast, depending on what the server holds
 * for the logged-in user. The grid helper binds FeaturedAdapter on its own, with no activity, to
 * count the cells made for a given number of departments.
 */
package com.hospital.civil.appui.interrogation;

import static com.hospital.civil.appui.interrogation.Consult.await;
import static com.hospital.civil.appui.interrogation.Consult.call;
import static com.hospital.civil.appui.interrogation.Consult.next;
import static com.hospital.civil.appui.interrogation.Consult.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.adapter.FeaturedAdapter;
import com.hospital.civil.appui.interrogation.adapter.FeaturedHolder;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.ui.FeatureListActivity;
import com.hospital.civil.appui.interrogation.ui.FeaturedDetailAct;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.ui.TRTCActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * All departments, one department's page and calling its doctors, against the stand-in
 * server. Native graphics, so the department's detail breaks into lines as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepartmentTest {

    /**
     * No user is passed, so each test logs its own in before opening the pages.
     */
    @Rule
    public final TestRule server = Consult.rule();

    @Test
    public void departmentsOpenADepartmentWhoseFreeDoctorIsDialled() throws Exception {
        // The login comes before department, so the list and detail requests carry u1001.
        Consult.logIn("u1001");
        FeaturedDetailAct depart = department(0);
        assertEquals("全科", text(depart, R.id.title_ap));
        assertEquals("全科", text(depart, R.id.fd_tvname));
        assertEquals("2名医生", text(depart, R.id.fd_count));
        // the detail's first 3 lines stay in the header, the rest runs below it
        String detail = text(depart, R.id.fd_content1), rest = text(depart, R.id.fd_content2);
        assertEquals(View.VISIBLE, depart.findViewById(R.id.fd_content2).getVisibility());
        // The check only requires fd_content2 to hold a non-empty tail of fd_content1's text that
        // is strictly shorter than it.
        assertTrue(rest.length() > 0 && detail.endsWith(rest) && rest.length() < detail.length());
        RecyclerView doctors = depart.findViewById(R.id.fd_rv);
        // Name rows join the doctor's name and title with two tab characters.
        assertEquals("刘建国\t\t主治医师", text(doctors.getChildAt(0).findViewById(R.id.fead_name)));
        assertEquals("空闲", text(doctors.getChildAt(0).findViewById(R.id.fead_b)));
        assertEquals("张桂兰\t\t乡村医生", text(doctors.getChildAt(1).findViewById(R.id.fead_name)));

        doctors.getChildAt(0).findViewById(R.id.fead_wz).performClick();
        Intent dial = next(depart);
        assertEquals(TRTCActivity.class.getName(), dial.getComponent().getClassName());
        // Unlike the consult tab, which uses a sticky event, this page passes the call as
        // serializable extras under "PUTIN" and "CUSTOM".
        PutInfo call = (PutInfo) dial.getSerializableExtra("PUTIN");
        assertEquals("d1", call.getDoctorId());
        assertEquals("1001", ((CustomModel) dial.getSerializableExtra("CUSTOM")).getHandshakeState());
        // Removing the room by its id shows the dial created it on the server.
        assertTrue(call("room/remove", "roomId", String.valueOf(call.getRoomId())).getAsBoolean());
    }

    @Test
    public void doctorTurnedBusyIsToastedAndTheListReloads() throws Exception {
        Consult.logIn("u1012");
        // Index 4 is the department with the single doctor d5. Its short detail fits the header,
        // so the second text view stays hidden.
        FeaturedDetailAct depart = department(4); // 骨科: d5, a short detail
        assertEquals(View.GONE, depart.findViewById(R.id.fd_content2).getVisibility());
        RecyclerView doctors = depart.findViewById(R.id.fd_rv);
        assertEquals("空闲", text(doctors.getChildAt(0).findViewById(R.id.fead_b)));
        // d5 turns busy only on the server, after the list has loaded, so the row still shows him
        // free when tapped.
        call("inquiry/start", "userId", "u1012", "doctorId", "d5"); // someone else's call reached him first
        doctors.getChildAt(0).findViewById(R.id.fead_wz).performClick();
        // The toast and the reloaded list can arrive at different times, so one await waits for
        // both: one row, now showing busy.
        await(() -> "该医生处于占线或休息哟！".equals(ShadowToast.getTextOfLatestToast())
                && doctors.getChildCount() == 1 && text(doctors.getChildAt(0).findViewById(R.id.fead_b)).equals("占线"));
        // A busy doctor's row hides its consult button.
        assertEquals(View.GONE, doctors.getChildAt(0).findViewById(R.id.fead_wz).getVisibility());

        call("inquiry/end", "userId", "u1012", "doctorId", "d5");
        // Pulling the list down reloads it, and the row shows free again once the consultation has
        // ended.
        MainScreen.drag(depart.findViewById(R.id.fea_refresh), 400);
        await(() -> doctors.getChildCount() == 1 && text(doctors.getChildAt(0).findViewById(R.id.fead_b)).equals("空闲"));
        // Neither the refused tap nor the reload has started a call screen.
        assertNull(shadowOf(depart).peekNextStartedActivity());
    }

    @Test
    public void queuedUserIsToldSoInsteadOfDialling() throws Exception {
        // u1007 sits in d2's queue, so the tap on the first doctor is refused with a toast and no
        // activity starts.
        Consult.logIn("u1007"); // in d2's queue
        FeaturedDetailAct depart = department(0);
        ((RecyclerView) depart.findViewById(R.id.fd_rv)).getChildAt(0).findViewById(R.id.fead_wz).performClick();
        await(() -> "您已在队列中！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(depart).peekNextStartedActivity());
    }

    @Test
    public void consultTabShowsAtMostEightDepartmentsTheEighthLeadingToAll() {
        // Seven departments give seven plain cells. From eight on, the count is capped at eight,
        // and the eighth cell becomes "more" in place of the department.
        assertEquals("[科1, 科2, 科3, 科4, 科5, 科6, 科7]", grid(7));
        assertEquals("[科1, 科2, 科3, 科4, 科5, 科6, 科7, 更多科室]", grid(8));
        assertEquals("[科1, 科2, 科3, 科4, 科5, 科6, 科7, 更多科室]", grid(12));
    }

    /** The department at index in FeatureListActivity's grid, opened by a tap, with its doctors. */
    private static FeaturedDetailAct department(int index) throws Exception {
        FeatureListActivity list = Robolectric.setupActivity(FeatureListActivity.class);
        RecyclerView grid = list.findViewById(R.id.rv);
        // Nine is the number of departments the server returns. Waiting for all of them ensures
        // the tapped index exists.
        await(() -> grid.getChildCount() == 9);
        grid.getChildAt(index).performClick();
        // Robolectric only records the started intent, so the detail activity is built from it
        // here.
        FeaturedDetailAct depart = Robolectric.buildActivity(FeaturedDetailAct.class, next(list)).setup().get();
        RecyclerView doctors = depart.findViewById(R.id.fd_rv);
        await(() -> doctors.getChildCount() > 0);
        return depart;
    }

    private static String grid(int departments) {
        // Departments are named 科1 to 科n so that each cell's text shows which model it was bound
        // to.
        FeaturedAdapter adapter = new FeaturedAdapter(RuntimeEnvironment.getApplication());
        List<FeaturedDepartModel> models = new ArrayList<>();
        for (int i = 1; i <= departments; i++) {
            FeaturedDepartModel model = new FeaturedDepartModel();
            model.setDepartmentName("科" + i);
            models.add(model);
        }
        adapter.setDatas(models);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // The RecyclerView serves only as the parent that cells are created against. Nothing is
        // laid out, so every cell is bound whether or not it would fit.
        parent.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        List<String> cells = new ArrayList<>();
        // Cells are counted from the adapter's item count, not from the models, so the cap and the
        // "more" cell show up here.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FeaturedHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cells.add(text(holder.itemView.findViewById(R.id.fea_tv)));
        }
        return cells.toString();
    }
}
