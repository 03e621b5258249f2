// Stand-in for the Tencent TRTC SDK's TRTCCloudListener, written for this project: the room events, each a
// no-op until overridden. TRTCCloud calls them on the main looper.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    /** result: 进房用时（毫秒） */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
