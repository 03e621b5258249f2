// Stand-in for the Tencent IM SDK's TIMUserConfig, written for this project: the user status listener of the
// logged-in user, handed to TIMManager.setUserConfig. The in-process IM never disconnects, keeps no local
// storage and sends no read receipts, so the connection listener and those two options have no effect.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        return this;
    }

    public TIMUserConfig disableStorage() {
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        return this;
    }
}
