/*
 * Tests MeInfoAct: the profile fields it shows for the logged-in user and changing the head image.
 * pick grants the needed permissions, taps the head image, and answers the resulting
 * ACTION_GET_CONTENT picker with a file Uri. A successful upload leaves a key on the server
 * record, the same bytes downloadable at BASE_URL plus civil/ plus that key, the full URL stored
 * in EUserInfo, and an image loaded on MainActivity's Me tab. A picture that can't be read gives
 * the failure toast and leaves the server record unchanged.
 */
package com.hospital.civil.appui.me;

import static com.hospital.civil.MainScreen.logIn;
import static com.hospital.civil.appui.me.MeTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.me.ui.MeInfoAct;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import hospitalserver.HospitalServer;

/**
 * Personal info and a new head image.
 */
@RunWith(RobolectricTestRunner.class)
public class MeInfoTest {
    private HospitalServer server;

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheHeadImage() throws Exception {
        logIn("u1704");
        // MainActivity is opened on tab 3 first so its Me view exists when the new head image is
        // checked at the end.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        MeInfoAct info = Robolectric.setupActivity(MeInfoAct.class);
        // Sex, address and age texts come from the user stored by logIn.
        assertEquals("男", text(info, R.id.sex_tv));
        assertEquals("白水县白水镇白水村", text(info, R.id.address_tv));
        assertEquals("27岁", text(info, R.id.age_tv));

        File picture = new File(info.getCacheDir(), "face.png");
        // A real PNG from the app's resources, read relative to the working directory, is copied
        // into the cache so the picker can return a file Uri.
        byte[] bytes = Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/boy_white.png"));
        Files.write(picture.toPath(), bytes);
        pick(info, picture);

        TestServer.await(() -> "头像更换成功！".equals(ShadowToast.getTextOfLatestToast()));
        String key = server.user("u1704").get("headImage").getAsString();
        // Key format: headImage/, the user id, digits, five lowercase letters or digits, then
        // .jpg; the key itself is the failure message.
        assertTrue(key, key.matches("headImage/u1704\\d+[a-z0-9]{5}\\.jpg"));
        // Downloading from the server shows the bytes arrived unchanged.
        try (InputStream in = new URL(Config.BASE_URL + "civil/" + key).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
        String stored = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo")).getHeadImage();
        assertEquals(Config.BASE_URL + "civil/" + key, stored);
        ImageView head = main.findViewById(R.id.me_iv);
        // The image loads asynchronously, so the test waits for a drawable.
        TestServer.await(() -> head.getDrawable() != null);
    }

    @Test
    public void aFailedUploadIsToldAndNothingChanges() throws Exception {
        logIn("u1704");
        // String.valueOf turns an absent headImage into "null", so both cases compare.
        String head = String.valueOf(server.user("u1704").get("headImage"));
        MeInfoAct info = Robolectric.setupActivity(MeInfoAct.class);
        // The file is never written.
        pick(info, new File(info.getCacheDir(), "gone.png")); // the picture can't be read
        TestServer.await(() -> "头像上传失败！请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(head, String.valueOf(server.user("u1704").get("headImage")));
    }

    /** Taps the head image and picks picture in the system picker. */
    private static void pick(MeInfoAct info, File picture) {
        // Granted up front so the tap goes straight to the picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.set_iv_rl).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Delivers the picked Uri to the screen's result handling as a RESULT_OK answer to the
        // picker.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read stops returning positive counts.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
