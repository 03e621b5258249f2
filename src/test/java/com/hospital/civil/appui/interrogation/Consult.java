package com.hospital.civil.appui.interrogation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hospital.civil.MainScreen;
import com.hospital.civil.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** What the consult tab's tests share: a logged-in user, the server's calls, a clock. */
final class Consult {
    private Consult() {
    }

    /** Stores the user as log-in does (the server's user/info answer) with camera and storage granted. */
    static void logIn(String userId) throws Exception {
        MainScreen.logIn(userId);
        SPUtils.getInstance().put("AppUpdate", 99); // no update offer over the screens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A call to the stand-in server, as another party (the doctor's side, another patient) makes it; its data. */
    static JsonElement call(String call, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server + "api/" + call).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = http.getInputStream()) {
                return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().get("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static TestScheduler clock;
    /** This sandbox's server (another sandbox, such as native graphics, starts its own). */
    private static String server;

    /**
     * For each test: starts the server and takes over RxJava's clock (polls, countdowns, button
     * throttling), which then moves only when advanced, and runs requests where they are sent, so
     * answers come in the order asked; afterwards gives the clock back and drops the call screen's
     * sticky call data. With a user, he is logged in for each test.
     */
    static TestRule rule(String... userId) {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                server = "http://127.0.0.1:" + TestServer.start().port() + "/";
                clock = new TestScheduler();
                RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
                RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
                for (String user : userId) logIn(user);
            }

            @Override
            protected void after() {
                TestServer.closeActivities();
                RxJavaPlugins.reset();
                EventBus.getDefault().removeAllStickyEvents();
            }
        };
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        TestServer.await(() -> {
            clock.triggerActions();
            return done.getAsBoolean();
        });
    }

    /** The screen the activity opened next. */
    static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
