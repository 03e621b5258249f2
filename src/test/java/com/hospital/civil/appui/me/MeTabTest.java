/*
 * Tests the Me tab of MainActivity: the profile header, the counts of consultation records and
 * missed calls, and the two lists below them. The lists load ten entries per page, add more when
 * pulled up at the end, and reload the first page when pulled down. meTab stores a user with
 * MainScreen.logIn (or keeps a preset one), opens MainActivity and taps the given tab. drag
 * scrolls the content and then pulls the refresh layout. u1701 is seeded with 11 entries in each
 * list, u1705 with none.
 */
package com.hospital.civil.appui.me;

import static com.hospital.civil.MainScreen.logIn;
import static com.hospital.civil.appui.me.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.appui.interrogation.ui.DoctorInfoActivity;
import com.hospital.civil.appui.me.ui.SetActivity;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Me tab, its profile and its two paged lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void meTabShowsProfileRecordsAndMissedCalls() throws Exception {
        // Tab index 3 is the Me tab for a logged-in user.
        MainActivity main = meTab("u1701", 3);
        // Both counts load asynchronously; the header texts are read only once both show a total.
        TestServer.await(() -> text(main, R.id.me_treat_tv).contains("共") && text(main, R.id.me_miss_tv).contains("共"));
        assertEquals("陈一", text(main, R.id.me_name));
        // The location and the age are joined by two tab characters.
        assertEquals("青山县石门乡河口村\t\t45岁", text(main, R.id.me_local));
        // Compares the resource the sex icon was created from.
        assertEquals(R.mipmap.boy_white, shadowOf(((ImageView) main.findViewById(R.id.me_sex)).getDrawable()).getCreatedFromResId());
        assertEquals("咨询记录（共11次）", text(main, R.id.me_treat_tv));
        assertEquals("未接记录（共11次）", text(main, R.id.me_miss_tv));
        // the settings icon of this tab's title (the other tabs have their own)
        ((View) main.findViewById(R.id.me_refresh).getParent()).findViewById(R.id.title_right).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView records = main.findViewById(R.id.jrc_rv);
        // The first page holds ten of the eleven records.
        TestServer.await(() -> records.getChildCount() == 10);
        // The first record's avatar opens DoctorInfoActivity for that doctor.
        records.getChildAt(0).findViewById(R.id.rp_ivh).performClick();
        Intent doctor = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorInfoActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("v1", doctor.getStringExtra("doctId"));

        // Switching to missed calls inflates miss_rv only then, so the test waits for it to exist.
        main.findViewById(R.id.me_miss_ll).performClick();
        TestServer.await(() -> main.findViewById(R.id.miss_rv) != null);
        RecyclerView missed = main.findViewById(R.id.miss_rv);
        TestServer.await(() -> missed.getChildCount() == 10);
        assertEquals("刘建国\t医生", ((TextView) missed.getChildAt(0).findViewById(R.id.miss_name)).getText().toString());
        // the first missed call's two pictures; a tap opens them full screen
        RecyclerView pictures = missed.getChildAt(0).findViewById(R.id.miss_rv);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        // The image viewer popup is added as the last child of the window's decor view.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        ImageViewerPopupView viewer = (ImageViewerPopupView) decor.getChildAt(decor.getChildCount() - 1);
        ViewPager pager = (ViewPager) viewer.getChildAt(0);
        // The pager holds both pictures and starts on index 1, the one tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void listsLoadTenMoreAndRefreshReplacesThem() throws Exception {
        MainActivity main = meTab("u1701", 3);
        loadMoreThenRefresh(main, main.findViewById(R.id.jrc_rv));
        main.findViewById(R.id.me_miss_ll).performClick();
        TestServer.await(() -> main.findViewById(R.id.miss_rv) != null);
        loadMoreThenRefresh(main, main.findViewById(R.id.miss_rv));
    }

    /** Page 1 shows 10 of the 11; pulling up at the end adds the 11th, pulling down shows page 1 alone. */
    private static void loadMoreThenRefresh(MainActivity main, RecyclerView list) throws Exception {
        // Ten at first, eleven after pulling up at the end, and back to ten after pulling down.
        TestServer.await(() -> list.getChildCount() == 10);
        // Integer.MAX_VALUE scrolls as far as possible; a negative dy pulls up to load more, a
        // positive one pulls down to refresh.
        drag(main.findViewById(R.id.me_refresh), Integer.MAX_VALUE, -400);
        TestServer.await(() -> list.getChildCount() == 11);
        drag(main.findViewById(R.id.me_refresh), 0, 400);
        TestServer.await(() -> list.getChildCount() == 10);
    }

    @Test
    public void demoAccountShowsNoListsAndNoRecordsShowTheEmptyImage() throws Exception {
        // The demo account is stored directly, without logIn; sex 1 gives the girl icon.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("EUId", "bcec2ba3c11b4866b1c3ed035193fc54");
        SPUtils.getInstance().put("EUserInfo", "{\"user\":{\"id\":\"bcec2ba3c11b4866b1c3ed035193fc54\",\"name\":\"体验用户\",\"sex\":1}}");
        // A null id keeps the preset user; this account's Me tab is at index 2.
        MainActivity demo = meTab(null, 2);
        assertEquals("体验用户", text(demo, R.id.me_name));
        assertEquals(R.mipmap.girl_white, shadowOf(((ImageView) demo.findViewById(R.id.me_sex)).getDrawable()).getCreatedFromResId());
        // The lists' container is hidden and the records list is never inflated.
        assertEquals(View.GONE, demo.findViewById(R.id.me_child_parent).getVisibility());
        assertNull(demo.findViewById(R.id.jrc_rv));

        // u1705 has no records: the count reads zero and the empty image is shown.
        MainActivity none = meTab("u1705", 3);
        TestServer.await(() -> text(none, R.id.me_treat_tv).equals("咨询记录（共0次）"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.me_recod_iv).getVisibility());
    }

    /** MainActivity for the user (stored as log-in does, unless null) on its Me tab. */
    private static MainActivity meTab(String userId, int tab) {
        // Log-in runs only for a given id, so a user stored by the caller is kept.
        if (userId != null) logIn(userId);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Scrolls the page to scrollY, then drags the refresh layout by dy, a second after the last. */
    private static void drag(ViewGroup view, int scrollY, float dy) {
        // Advances the main looper one second, so pending work from the previous drag has run
        // before the next one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The layout's last child holds the scrolled content.
        view.getChildAt(view.getChildCount() - 1).scrollTo(0, scrollY);
        MainScreen.drag(view, dy);
    }
}
