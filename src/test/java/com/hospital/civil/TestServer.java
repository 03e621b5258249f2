package com.hospital.civil;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import hospitalserver.HospitalServer;

/**
 * The stand-in hospital server, started once in-process on a free port; the app is pointed at it
 * through the civil.server setting before Config is first read.
 */
public final class TestServer {
    private static HospitalServer server;

    public static synchronized HospitalServer start() throws Exception {
        if (server == null) {
            server = new HospitalServer(0);
            server.start();
            System.setProperty("civil.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until done holds: requests answer on other threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * For each test: the server started and the stored values cleared before it (they outlive a
     * test in its sandbox), the screens it left open closed after it.
     */
    public static TestRule eachTest() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
                SPUtils.getInstance().clear();
            }

            @Override
            protected void after() {
                closeActivities();
            }
        };
    }

    /**
     * Destroys the screens a test left open, so that their timers and polls end with the test and
     * post nothing into the next one.
     */
    public static void closeActivities() {
        for (Activity activity : new ArrayList<>(ActivityUtils.getActivityList())) {
            if (!activity.isDestroyed()) ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
        }
    }
}
