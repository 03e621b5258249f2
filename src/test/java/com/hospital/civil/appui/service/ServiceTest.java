/*
 * Checks the service tab and WebActivity under Robolectric, with the TestServer rule around every
 * test. MainScreen opens MainActivity for a user and switches tabs. The WebView shadows report the
 * URL each page loaded. fetch then downloads the same address over HTTP to confirm the title the
 * server returns for it.
 */
package com.hospital.civil.appui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The service tab and the web pages, whose addresses the stand-in server answers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void serviceTabShowsItsTitleAndTheServicePage() throws Exception {
        MainActivity main = MainScreen.open("u1001", 1);
        // Tab index 2 is the service tab. Its title view sits in the WebView's parent layout.
        MainScreen.tapTab(main, 2);
        WebView page = main.findViewById(R.id.service_web);
        assertEquals("服务", ((TextView) ((View) page.getParent()).findViewById(R.id.app_title)).getText().toString());
        assertEquals(Config.SERVICE_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(Config.SERVICE_URL).contains("<title>服务</title>"));
    }

    @Test
    public void aPageOpensAtItsAddressAndAnEmptyAddressOpensNothing() throws Exception {
        MainActivity main = MainScreen.open("u1001", 1);
        // Empty and null addresses must start nothing, so the next started activity stays null. A
        // real address then starts WebActivity, which loads it unchanged and finishes on back.
        DoUrlFactory.gotoWebNow(main, "");
        DoUrlFactory.gotoWebNow(main, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        String address = Config.BASE_URL + "article/5.html";
        DoUrlFactory.gotoWebNow(main, address);
        Intent next = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(address, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(fetch(address).contains("<title>老年人防跌倒</title>"));
        web.findViewById(R.id.app_back).performClick();
        assertTrue(web.isFinishing());
    }

    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            // \A matches only the start of the input, so next() returns the whole body as one
            // token. An empty body makes it throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
