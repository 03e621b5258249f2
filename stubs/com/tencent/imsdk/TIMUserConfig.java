// Stand-in for the Tencent IM SDK's TIMUserConfig, written for this project: the listeners and options of the
// logged-in user, handed to TIMManager.setUserConfig. The in-process IM keeps no local storage and sends no
// read receipts, so those two options are only recorded.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private boolean storage = true;
    private boolean readReceipt;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMUserConfig disableStorage() {
        storage = false;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }
}
