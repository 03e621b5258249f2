/*
 * Checks the forum tab. Banners open WebActivity on their article page and play on by themselves,
 * articles load ten a page, pulling up adds the rest and pulling down reloads the first page, and
 * a single banner gives a one-page pager. openForum opens the tab and waits for the counts the
 * server gives for that hospital, and openedPage reads the URL of the next started WebActivity.
 */
package com.hospital.civil.appui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.service.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The health forum tab, its banners of type "1" and its articles, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void bannersTurnArticlesPageAndATapOpensThePage() throws Exception {
        // Hospital 1 gives 10 articles on the first page and 2 banners, and loading more below
        // raises the list to 12.
        MainActivity main = openForum(1, 10, 2);
        RecyclerView list = main.findViewById(R.id.forum_rv);
        BGABanner banner = main.findViewById(R.id.forum_banner);
        // The tab title sits in the banner's parent, not in the banner.
        assertEquals("健康讲堂", ((TextView) ((View) banner.getParent()).findViewById(R.id.title_ap)).getText().toString());

        banner.getItemView(0).performClick();
        assertEquals(Config.BASE_URL + "article/2.html", openedPage(main));
        // Advancing the clock 4 seconds lets the banner move from item 0 to item 1 by itself.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());

        // Going to the last of the ten items lets the 400 px drag up reach the list's end and load
        // more.
        list.scrollToPosition(9);
        drag(main, -400);
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the footer closes
        list.scrollToPosition(0);
        drag(main, 400);
        // Pulling down refreshes the list back to the first page of 10 items.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the refresh, the first article is id 1.
        assertEquals(Config.BASE_URL + "article/1.html", openedPage(main));
    }

    @Test
    public void aSingleBannerStaysStill() throws Exception {
        // Hospital 2 gives 1 article and 1 banner, and the pager then holds exactly one page.
        MainActivity main = openForum(2, 1, 1);
        BGABanner banner = main.findViewById(R.id.forum_banner);
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        banner.getItemView(0).performClick();
        assertEquals(Config.BASE_URL + "article/13.html", openedPage(main));
    }

    /** MainActivity on the forum tab of a user of the hospital, once its articles and banners are in. */
    private static MainActivity openForum(int hospitalId, int articles, int banners) throws InterruptedException {
        MainActivity main = MainScreen.open("u1001", hospitalId);
        MainScreen.tapTab(main, 1);
        RecyclerView list = main.findViewById(R.id.forum_rv);
        BGABanner banner = main.findViewById(R.id.forum_banner);
        TestServer.await(() -> list.getAdapter().getItemCount() == articles && banner.getItemCount() == banners);
        return main;
    }

    private static String openedPage(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("URL");
    }

    /** A finger drawn dy pixels down (up if negative) over the list. */
    private static void drag(MainActivity main, float dy) {
        // Idles first so pending layout and posts finish before the touch sequence starts.
        ShadowLooper.idleMainLooper();
        MainScreen.drag(main.findViewById(R.id.forum_layout), dy);
    }
}
