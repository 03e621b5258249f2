// Stand-in for the Tencent IM SDK's TIMUserStatusListener, written for this project: the user was
// kicked off (logged in elsewhere) or the user sig expired; TIMManager.kickOffline()/expireUserSig() raise them.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
