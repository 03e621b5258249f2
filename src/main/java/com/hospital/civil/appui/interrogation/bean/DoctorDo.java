/*
 * Bundles the records that describe one doctor: user account, two doctor records, location,
 * hospital, department and rank. Each reference is set and read on its own, with no checks or
 * defaults, so any of them is null until its setter runs.
 */
package com.hospital.civil.appui.interrogation.bean;

import java.util.List;

public class DoctorDo {


    /**
     * id : 38
     * userId : 49
     * hospitalId : 2
     * goodAt : ["麻醉学","骨科","呼吸内科","普通内科","放射医学","检验医学","口腔内科","消化科"]
     * personalDetail :
     * doctorStatus : 1
     * score : 0
     */

    private int id;
    private int userId;
    private int hospitalId;
    /**
     * goodAt is kept as a single String, even though the sample above shows it as a list.
     */
    private String goodAt;
    private String personalDetail;
    /**
     * Status is a bare int; nothing here limits its range.
     */
    private int doctorStatus;
    /**
     * The score is a double, so fractional ratings are kept as is.
     */
    private double score;

    /**
     * goodAtList is independent of goodAt: setting either one never updates the other, so callers
     * must fill whichever one they read.
     */
    private List<String> goodAtList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public List<String> getGoodAtList() {
        return goodAtList;
    }

    public void setGoodAtList(List<String> goodAtList) {
        this.goodAtList = goodAtList;
    }

    public String getPersonalDetail() {
        return personalDetail;
    }

    public void setPersonalDetail(String personalDetail) {
        this.personalDetail = personalDetail;
    }

    public int getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorStatus(int doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
