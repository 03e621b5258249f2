// Stand-in for the vivo push SDK's PushClient, written for this project: turning push on registers the device
// once (a random registration id, kept for the process) and answers state 0.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        synchronized (this) {
            if (regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    /** 注册 id，未开启推送为 null */
    public synchronized String getRegId() {
        return regId;
    }
}
