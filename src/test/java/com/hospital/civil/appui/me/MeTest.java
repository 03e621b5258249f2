package com.hospital.civil.appui.me;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.utils.XGson;

/**
 * Shared steps of the Me tab and settings tests.
 */
final class MeTest {

    /** Stores the user as log-in does: its id and the server's user info. */
    static void logIn(String userId) {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("EUId", userId);
        SPUtils.getInstance().put("EUserInfo", XGson.toJson(
                HttpRequest.getInstance().getApiService().getUserInfo(userId).blockingFirst().getData()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
