/*
 * Doctor's consultation details; a Serializable holder with getters and setters only.
 */
package com.hospital.civil.appui.login.bean;

import java.io.Serializable;

/**
 * 医生的接诊信息；doctorStatus 1 空闲 2 忙碌 3 不接诊，goodAt 为 JSON 数组文本
 */
public class DoctorDetail implements Serializable {
    /**
     * Fixed so serialized copies stay readable when compatible fields change.
     */
    private static final long serialVersionUID = -1577755024938833753L;
    private int doctorStatus;
    /**
     * Kept as raw text; turning it into a list is left to the caller.
     */
    private String goodAt;
    private String personalDetail;

    public int getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorStatus(int doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getPersonalDetail() {
        return personalDetail;
    }

    public void setPersonalDetail(String personalDetail) {
        this.personalDetail = personalDetail;
    }
}
