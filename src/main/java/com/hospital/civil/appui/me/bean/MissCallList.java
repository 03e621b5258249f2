/*
 * Plain data holder for one missed-call message from a doctor: who sent it, the text, image
 * addresses, whether it was handled, and a creation time kept as text.
 */
package com.hospital.civil.appui.me.bean;

import java.util.List;

/**
 * 一条未接记录（留言）；isHandle 1 医生已处理，imageUrlList 为图片地址
 */
public class MissCallList {
    private String doctorId;
    private String doctorName;
    private String doctorHeadImage;
    private String message;
    private List<String> imageUrlList;
    /**
     * A plain int with no range check; a value never set stays 0.
     */
    private int isHandle;
    /**
     * Kept as the raw string it was given; this class does no parsing or time-zone handling.
     */
    private String gmtCreate;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeadImage() {
        return doctorHeadImage;
    }

    public void setDoctorHeadImage(String doctorHeadImage) {
        this.doctorHeadImage = doctorHeadImage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, which is null until it has been set.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public int getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(int isHandle) {
        this.isHandle = isHandle;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
