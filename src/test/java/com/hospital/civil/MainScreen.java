package com.hospital.civil;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A passed user stored as log-in stores one, MainActivity opened for them, its tabs and popups. */
public final class MainScreen {

    public static MainActivity open(String userId, int hospitalId) {
        logIn(userId, hospitalId);
        return Robolectric.setupActivity(MainActivity.class);
    }

    public static void logIn(String userId, int hospitalId) {
        SPUtils.getInstance().put("EUId", userId);
        SPUtils.getInstance().put("EUserInfo", "{\"user\":{\"id\":\"" + userId + "\",\"userSignIm\":\"sig-" + userId
                + "\",\"auditType\":3},\"systemHospitalId\":" + hospitalId + "}");
    }

    public static void tapTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the popup shown last, or null. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }
}
