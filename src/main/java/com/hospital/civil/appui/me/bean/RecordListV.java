/*
 * Plain data holder for one consultation record: the doctor, the hospital and location, the advice
 * given, the chat length and a last-change time, all as strings.
 */
package com.hospital.civil.appui.me.bean;

/**
 * 一条咨询记录；treatAdvice 医生建议，chatTime 咨询时长
 */
public class RecordListV {
    private String doctorId;
    private String doctorName;
    private String doctorHeadImage;
    private String hospitalName;
    private String locationName;
    /**
     * May be null when the record carries no advice; nothing here substitutes a default.
     */
    private String treatAdvice;
    /**
     * Kept as text, so no unit conversion or formatting happens in this class.
     */
    private String chatTime;
    /**
     * Raw time string, stored and returned unchanged.
     */
    private String gmtModified;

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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getTreatAdvice() {
        return treatAdvice;
    }

    public void setTreatAdvice(String treatAdvice) {
        this.treatAdvice = treatAdvice;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }
}
