/*
 * Runs the update flow against the test server, which offers version 2 while the app is version 1.
 * Each test opens MainActivity or the settings screen, waits for popups with nextPopup and clicks
 * through the update prompt, the storage permission and the install prompt. The stored key
 * AppUpdate holds a version put off with later. apk() builds a real version-2 package once with
 * aapt, and publish() uploads it to the server. setUp and tearDown reset the file at Config.PATH
 * and the server's deviceVersion and isForce, so tests do not leak into each other.
 */
package com.hospital.civil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.me.ui.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import hospitalserver.HospitalServer;

/**
 * The update the server offers (version 2; this app is 1), downloaded from the stand-in
 * storage, where the test publishes a package first as the publisher would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Cached for the whole class so aapt runs only once. The emulated system reads a package once
     * per path, so every file written at Config.PATH has to be these bytes.
     */
    private static byte[] version2;
    private HospitalServer server;
    private File apkFile;

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        apkFile = new File(Config.PATH);
        // as on a device, external storage stays where the app first found it (Config.PATH is fixed then)
        ShadowEnvironment.setExternalStorageDirectory(apkFile.getParentFile().getParentFile().toPath());
        // A file left by an earlier test would otherwise be taken as an existing download.
        apkFile.delete();
        apkFile.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        // Restores the server defaults of version 2, not forced, which some tests change.
        server.setVersion("deviceVersion", 2);
        server.setVersion("isForce", 0);
        apkFile.delete();
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndOffersItsInstall() throws Exception {
        byte[] apk = apk();
        publish(apk);
        MainActivity main = MainScreen.open("u1001", 1);
        // With null as the previous popup, any popup counts as the next one.
        View update = nextPopup(null);
        update.findViewById(R.id.upd_go).performClick();
        // The storage permission is asked for only after the update button is clicked, so it is
        // granted here before the download can run.
        allowStorage(main);

        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notices).getAllNotifications();
        // Polls up to 500 times at 20 ms, about 10 s, until the notification progress reaches 100,
        // because the download runs on another thread.
        for (int i = 0; i < 500 && shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS) < 100; i++) {
            Thread.sleep(20);
            shown = shadowOf(notices).getAllNotifications();
        }
        assertEquals("正在下载更新", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS));
        // The install prompt has to replace the update prompt once the download is complete.
        View install = nextPopup(update);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals("下载完成，点击安装", shadowOf(notices).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        install.findViewById(R.id.ins_ok).performClick();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must carry the APK MIME type for the system installer to take it.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void laterIsKeptForAnUnforcedUpdate() throws Exception {
        MainScreen.open("u1001", 1);
        View update = nextPopup(null);
        // Later stores the offered version 2 under AppUpdate.
        update.findViewById(R.id.upd_next).performClick();
        assertEquals(2, SPUtils.getInstance().getInt("AppUpdate"));

        MainScreen.open("u1001", 1);
        // Idles for 150 rounds of 20 ms, about 3 s. The latest popup staying the same object shows
        // that the second open offered no new prompt for the version put off.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertSame(update, MainScreen.popup());
    }

    @Test
    public void aDownloadedApkNewEnoughIsOfferedForInstallAnOlderOneIsNot() throws Exception {
        // A complete version-2 APK already at Config.PATH is offered for install straight away,
        // and cancelling it also stores 2 as put off.
        Files.write(apkFile.toPath(), apk());
        MainScreen.open("u1001", 1);
        View install = nextPopup(null);
        install.findViewById(R.id.ins_cancel).performClick();
        assertEquals(2, SPUtils.getInstance().getInt("AppUpdate"));

        // With the server at version 3 the file on disk is too old, so the update prompt is shown
        // instead of install.
        server.setVersion("deviceVersion", 3);
        MainScreen.open("u1001", 1);
        assertTrue(nextPopup(install).findViewById(R.id.upd_go) != null);
    }

    @Test
    public void aDownloadCutShortIsDownloadedAgain() throws Exception {
        // A 100-byte file is not accepted as the version-2 package. The update prompt is shown,
        // and a check from settings after the storage grant shows it again.
        Files.write(apkFile.toPath(), Arrays.copyOf(apk(), 100));
        MainScreen.open("u1001", 1);
        View update = nextPopup(null);
        assertTrue(update.findViewById(R.id.upd_go) != null);

        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        set.findViewById(R.id.set_app_check).performClick();
        allowStorage(set);
        assertTrue(nextPopup(update).findViewById(R.id.upd_go) != null);
    }

    @Test
    public void aForcedUpdateIsOfferedAfterLaterAndCannotBePutOff() throws Exception {
        // isForce 1 shows the prompt even though version 2 was put off, and hides later here and
        // cancel on the install prompt.
        server.setVersion("isForce", 1);
        SPUtils.getInstance().put("AppUpdate", 2);
        MainScreen.open("u1001", 1);
        View update = nextPopup(null);
        assertEquals(View.GONE, update.findViewById(R.id.upd_next).getVisibility());

        Files.write(apkFile.toPath(), apk());
        MainScreen.open("u1001", 1);
        assertEquals(View.GONE, nextPopup(update).findViewById(R.id.ins_cancel).getVisibility());
    }

    @Test
    public void theSettingsCheckAsksForStorageThenOffersTheUpdateEvenAfterLater() throws Exception {
        byte[] apk = apk();
        publish(apk);
        // MainActivity is not opened, so the only check is the one from settings, and it ignores
        // the stored later.
        MainScreen.logIn("u1001", 1);
        SPUtils.getInstance().put("AppUpdate", 2);
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        set.findViewById(R.id.set_app_check).performClick();
        allowStorage(set);
        View update = nextPopup(null);
        update.findViewById(R.id.upd_go).performClick();
        assertTrue(nextPopup(update).findViewById(R.id.ins_ok) != null);
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
    }

    /** The user allows the storage permission the screen asks for. */
    private static void allowStorage(Activity activity) {
        // Idles first so the permission request posted by the click has been made before it is
        // read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reports granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    private static View nextPopup(View previous) throws InterruptedException {
        // The last popup is still reported after it closes, so the wait is for a popup different
        // from previous.
        TestServer.await(() -> MainScreen.popup() != null && MainScreen.popup() != previous);
        return MainScreen.popup();
    }

    /**
     * The package of version 2 of this app, as aapt builds it. (The emulated system reads a
     * package once per path, so every package at Config.PATH is this one.)
     */
    private static byte[] apk() throws Exception {
        if (version2 != null) return version2;
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        File file = new File(dir, "civil.apk");
        // A minimal manifest with versionCode 2 is enough for aapt to build a package the system
        // can read.
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.hospital.civil\" android:versionCode=\"2\"/>").getBytes(StandardCharsets.UTF_8));
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", file.getPath()).inheritIO().start();
        // Fails unless aapt exits with 0, so a missing tool stops the test here.
        assertEquals(0, aapt.waitFor());
        version2 = Files.readAllBytes(file.toPath());
        // The files are deleted before their directory, so the directory is empty when it is
        // removed.
        for (File f : new File[]{manifest, file, dir}) f.delete();
        return version2;
    }

    /** Stores the package where the server's version answer says it is downloaded from. */
    private static void publish(byte[] apk) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(Config.BASE_URL + "v1/civil/app/civil.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(apk);
        }
        // Any answer but 200 stops the test before a screen opens.
        assertEquals(200, put.getResponseCode());
    }
}
