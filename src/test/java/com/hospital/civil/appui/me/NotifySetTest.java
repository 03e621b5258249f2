/*
 * Checks the message settings screen: the notification switch is stored in SPUtils under
 * "IsNotiCheck" and read back by a new screen, and the notice row opens a popup only once the
 * system has notifications turned off. The popup's confirm button then starts the system's
 * app-details settings for this package, which the test first makes resolvable in the shadow
 * package manager.
 */
package com.hospital.civil.appui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.TestServer;
import com.hospital.civil.appui.me.ui.NotifySetAct;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySetTest {

    /**
     * Shared per-test set-up and clean-up from TestServer.
     */
    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void switchIsKeptAndDisabledNotificationsOfferTheSystemSettings() {
        // Cleared so the switch starts from its default and not from a value left by another test.
        SPUtils.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        NotifySetAct set = Robolectric.setupActivity(NotifySetAct.class);
        SwitchButton button = set.findViewById(R.id.not_switch);
        // With nothing stored, the switch starts on.
        assertTrue(button.isChecked());
        // Flipping it off must write false at once, because the lookup below defaults to true and
        // would hide a missing write.
        button.toggle(false);
        assertFalse(SPUtils.getInstance().getBoolean("IsNotiCheck", true));
        // A second screen reads the stored value, so the off state outlives the first screen.
        assertFalse(Robolectric.setupActivity(NotifySetAct.class).<SwitchButton>findViewById(R.id.not_switch).isChecked());

        // notifications allowed: nothing to offer
        set.findViewById(R.id.noti_wb).performClick();
        // Notifications are still allowed here, so the tap shows no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        // Turning them off on the shadow manager makes the next tap offer the system settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        set.findViewById(R.id.noti_wb).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // the device's settings app
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.AppDetails";
        // Registers an activity for this exact details intent so that it resolves in the shadow
        // package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        pop.findViewById(R.id.noti_pko).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is the one the popup started.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
