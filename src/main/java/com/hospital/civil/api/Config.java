package com.hospital.civil.api;

import android.os.Environment;

/**
 * App-wide settings: handshake codes of the video call, the update APK path, and the server and
 * object-storage addresses (from system properties, loopback by default).
 */
public class Config {
    //握手状态，以字符串放在 CustomModel.handshakeState 里
    public static final int HANDS_CODE = 1001;//发起视频邀请
    public static final int CANCEL_CODE = 1002;//取消邀请
    public static final int WAIT_CODE = 1003;//咨询排队，可进入房间
    public static final int END_CALL_VIDEO = 1004;//挂断视频通话

    //升级安装包保存路径
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_DOWNLOADS + "/civil.apk";

    //服务器地址，以 "/" 结尾
    public static final String BASE_URL = System.getProperty("civil.server", "http://127.0.0.1:8089/");
    public static final String SERVICE_URL = BASE_URL + "service.html";

    //对象存储（上传图片）
    public static final String BOS_ENDPOINT = System.getProperty("civil.bos", BASE_URL.substring(0, BASE_URL.length() - 1));
    public static final String BOS_AK = "civil-local-ak";
    public static final String BOS_SK = "civil-local-sk";
    public static final String BOS_BUCKET = "civil";
    public static final String BOS_URL = BOS_ENDPOINT + "/" + BOS_BUCKET + "/";
}
