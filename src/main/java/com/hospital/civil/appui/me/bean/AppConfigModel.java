/*
 * Holds app settings returned by the server, which here is only the about-us page URL.
 */
package com.hospital.civil.appui.me.bean;

/**
 * App 配置
 */
public class AppConfigModel {
    private String aboutUsUrl;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }
}
