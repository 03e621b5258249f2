// Stand-in for the Tencent TRTC SDK's TRTCCloud, written for this project: a video-call engine without video.
// Entering and leaving the room answer through the listener on the main looper; the remote side joins and
// leaves through remoteUserEnter()/remoteUserExit() (what the doctor's app would cause).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;
    private TRTCCloudListener listener;
    private boolean inRoom;
    private boolean frontCamera = true;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores params and scene and always reports success with the elapsed milliseconds,
     * while TRTC checks the user sig and can pass a negative error code to onEnterRoom.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        inRoom = true;
        post(l -> l.onEnterRoom(SystemClock.elapsedRealtime() - start));
    }

    public void exitRoom() {
        inRoom = false;
        post(l -> l.onExitRoom(0));
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /** 远端用户进房并打开摄像头；未在房间内时不通知，返回 false */
    public boolean remoteUserEnter(String userId) {
        if (!inRoom) return false;
        post(l -> {
            l.onUserEnter(userId);
            l.onUserVideoAvailable(userId, true);
        });
        return true;
    }

    /** 远端用户离开房间；未在房间内时不通知，返回 false */
    public boolean remoteUserExit(String userId, int reason) {
        if (!inRoom) return false;
        post(l -> l.onUserExit(userId, reason));
        return true;
    }

    /**
     * This stub only records the camera choice, while TRTC starts the camera and renders the
     * preview into the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
    }

    public void startLocalAudio() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** 本地画面来自前置摄像头 */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    /** 辅流（屏幕分享）：此处没有辅流 */
    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void showDebugView(int level) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setPriorRemoteVideoStreamType(int type) {
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    private interface Call {
        void on(TRTCCloudListener l);
    }

    private void post(Call call) {
        TRTCCloudListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> call.on(l));
    }

    /** 调试信息浮层的边距（占 view 宽高的比例）；此处没有调试浮层 */
    public static class TRTCViewMargin {
        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
        }
    }
}
