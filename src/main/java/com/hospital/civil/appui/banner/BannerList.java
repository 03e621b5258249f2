/*
 * Getter-only holder, so its two fields can be filled only by reflection, such as JSON parsing.
 */
package com.hospital.civil.appui.banner;

/**
 * 首页/健康讲堂轮播图：imageUrl 图片地址，imageDoUrl 点击打开的网页地址
 */
public class BannerList {
    private String imageUrl;
    private String imageDoUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageDoUrl() {
        return imageDoUrl;
    }
}
