/*
 * Account record of a resident or doctor, read back by LoginActivity through EUserFactory from the
 * stored EUserInfo string.
 */
package com.hospital.civil.appui.login.bean;

import java.io.Serializable;

/**
 * 用户（居民或医生）；sex 1 女 2 男，auditType 3 审核通过 1 审核中 -1 审核失败，
 * userSignIm / userSignVideo 为 IM 与视频的签名
 */
public class EUser implements Serializable {
    /**
     * Fixed so the stored form stays readable after compatible changes.
     */
    private static final long serialVersionUID = 971700746363898702L;
    /**
     * Kept as a string; this is the kind of id LoginActivity saves under EUId.
     */
    private String id;
    private String name;
    private String phone;
    private int sex;
    private int age;
    private String headImage;
    /**
     * An int, like Area.id, while Register2Act sends the chosen area as text.
     */
    private int areaId;
    /**
     * LoginActivity routes on this value: 3 opens the main screen, 1 and -1 the audit screen,
     * anything else, including an unset 0, the registration form.
     */
    private int auditType;
    private String userSignIm;
    private String userSignVideo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getUserSignIm() {
        return userSignIm;
    }

    public void setUserSignIm(String userSignIm) {
        this.userSignIm = userSignIm;
    }

    public String getUserSignVideo() {
        return userSignVideo;
    }

    public void setUserSignVideo(String userSignVideo) {
        this.userSignVideo = userSignVideo;
    }
}
