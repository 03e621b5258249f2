// Stand-in for the Tencent IM SDK's utils.IMFunc, written for this project: which phone maker the app runs on
// (from android.os.Build.MANUFACTURER), to pick the vendor push.
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {
    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
