/*
 * Keeps the push token handed in by the device-maker push service and reports it to the IM SDK as
 * an offline push token. The token is set whenever it arrives, and the report step does nothing
 * until both a token and an IM login exist, so it can be called from both events in either order.
 */
package com.hospital.civil.appui.message.firmpush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/**
 * 厂商推送 token 管理：保存厂商推送下发的 token，登录 IM 后上报给 IM，用于离线推送
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    /** 离线推送证书 ID（IM 控制台登记厂商推送证书后得到） */
    private static final long BUSSID = 0;

    /**
     * Created eagerly when the class loads; every caller shares this one token.
     */
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    private String thirdPushToken;

    private ThirdPushTokenMgr() {
    }

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    /**
     * 已有 token 且 IM 已登录时上报；否则等下次调用（登录成功后或拿到 token 后）
     */
    public void setPushTokenToTIM() {
        // Read once into a local so the check and the upload use the same value.
        String token = thirdPushToken;
        // If either the token or the logged-in user is missing it just returns; nothing is queued,
        // so a later call is needed.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        // The result is only logged on failure; nothing retries.
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(BUSSID, token), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "setOfflinePushToken failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
