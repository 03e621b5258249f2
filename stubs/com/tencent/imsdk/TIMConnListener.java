// Stand-in for the Tencent IM SDK's TIMConnListener, written for this project: connection events.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
