package com.hospital.civil;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.utils.XGson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A passed user stored as log-in stores one, MainActivity opened for them, its tabs, gestures and popups. */
public final class MainScreen {

    public static MainActivity open(String userId, int hospitalId) {
        logIn(userId, hospitalId);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Stores the user as log-in does: its id and the server's user info. */
    public static void logIn(String userId) {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("EUId", userId);
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(
                HttpRequest.getInstance().getApiService().getUserInfo(userId).blockingFirst().getData()));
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

    /** A finger drags the view from its middle by dy pixels (down, positive: refresh; up, negative: load more). */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The content of the popup shown last, or null. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }
}
