/*
 * Checks MainActivity's bottom tabs for a normal user and for one other account. It also checks
 * that opening the screen logs the user into IM and that the version check then shows the update
 * prompt. shown() finds the single visible fragment in the tab container, and tabTitles() reads
 * each tab's title view.
 */
package com.hospital.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.appui.forum.ui.ForumFragment;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.me.ui.MeFragment;
import com.hospital.civil.appui.service.ui.ServiceFragment;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main tabs, the IM log-in at start and the version check after it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void aUserHasFourTabsEachShowingItsFragmentAndIsLoggedInToIMAndOfferedTheUpdate() throws Exception {
        // Logging out first makes the getLoginUser check below show that opening MainActivity
        // logged in, and not an earlier test.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        MainActivity main = MainScreen.open("u1001", 1);
        assertEquals("[咨询, 健康讲堂, 服务, 我的]", tabTitles(main).toString());
        assertEquals("u1001", TIMManager.getInstance().getLoginUser());
        Fragment inter = shown(main);
        assertTrue(inter instanceof InterFragment);

        MainScreen.tapTab(main, 1);
        Fragment forum = shown(main);
        assertTrue(forum instanceof ForumFragment);
        // Switching tabs hides the old fragment rather than removing it, so tab 0 later returns
        // the same InterFragment instance.
        assertTrue(inter.isHidden());
        MainScreen.tapTab(main, 2);
        assertTrue(shown(main) instanceof ServiceFragment);
        assertTrue(forum.isHidden());
        MainScreen.tapTab(main, 0);
        assertTrue(shown(main) == inter);

        // The prompt appears only after the version request answers on another thread, so it is
        // awaited; 1.1.0 is the version name the server gives.
        TestServer.await(() -> MainScreen.popup() != null);
        assertEquals("发现新版本 1.1.0", ((TextView) MainScreen.popup().findViewById(R.id.upd_title)).getText().toString());
    }

    @Test
    public void theDemoAccountHasNoConsultTab() {
        // For this account there is no consult tab, so the indexes shift: forum opens first and
        // index 2 is 我的.
        MainActivity main = MainScreen.open("bcec2ba3c11b4866b1c3ed035193fc54", 1);
        assertEquals("[健康讲堂, 服务, 我的]", tabTitles(main).toString());
        assertTrue(shown(main) instanceof ForumFragment);
        MainScreen.tapTab(main, 2);
        assertTrue(shown(main) instanceof MeFragment);
    }

    /** The one tab fragment that is added and not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in container_fl count, and hidden ones are skipped.
            if (f.getId() != R.id.container_fl || f.isHidden()) continue;
            // Fails if more than one tab fragment is visible at the same time.
            assertFalse("two tabs shown", shown != null);
            shown = f;
        }
        return shown;
    }

    private static List<String> tabTitles(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.main_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each tab is a ViewGroup whose second child is taken as its title, and any other
            // layout throws ClassCastException here.
            titles.add(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }
}
