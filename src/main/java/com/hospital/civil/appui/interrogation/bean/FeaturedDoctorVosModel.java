/*
 * Summary of one doctor in a featured department: id, name, avatar, category, hospital,
 * specialties and availability.
 */
package com.hospital.civil.appui.interrogation.bean;

import java.io.Serializable;

/**
 * 特色科室里的一位医生；goodAt 为 JSON 数组文本，doctorStatus 1 空闲 2 忙碌 3 不接诊。
 * Serializable，因为它随 FeaturedDepartModel 放进 Bundle
 */
public class FeaturedDoctorVosModel implements Serializable {
    /**
     * Fixed id, so instances passed through a Bundle deserialize against this class even after
     * compatible edits.
     */
    private static final long serialVersionUID = -1641752931003838933L;
    /**
     * Doctor id as a string, the same type DoctorAr uses for its id.
     */
    private String doctorId;
    private String realName;
    private String headImage;
    private String classifyName;
    private String hospitalName;
    /**
     * Held as raw JSON text, so each reader must parse it into a list itself.
     */
    private String goodAt;
    /**
     * 0 until set, which is none of the three listed states.
     */
    private int doctorStatus;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public int getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorStatus(int doctorStatus) {
        this.doctorStatus = doctorStatus;
    }
}
