// Stand-in for the Tencent TRTC SDK's TRTCCloudDef, written for this project: the constants and parameter
// types the call screen uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    /** 进房参数（此处只留下用户和房间号；没有鉴权） */
    public static class TRTCParams {
        public String userId;
        public int roomId;

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey, String businessInfo) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }

    /** 视频编码参数 */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
    }

    /** 网络流控参数 */
    public static class TRTCNetworkQosParam {
        public int preference;
        public int controlMode;
    }
}
