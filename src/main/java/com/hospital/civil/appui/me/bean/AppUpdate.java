/*
 * Latest-release info returned by the server for the update check.
 */
package com.hospital.civil.appui.me.bean;

/**
 * 最新版本；isForce 1 强制升级
 */
public class AppUpdate {
    /**
     * An integer version, separate from the versionName text.
     */
    private int deviceVersion;
    private String versionName;
    private String content;
    /**
     * Address the new package is fetched from, kept as a plain string.
     */
    private String downloadUrl;
    private int isForce;

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
