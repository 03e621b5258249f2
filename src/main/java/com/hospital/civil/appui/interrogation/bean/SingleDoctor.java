/*
 * Groups everything a doctor profile screen needs for one doctor: the core doctor record, detail
 * text, department, classification, hospital and areas. DoctorInfoActivity.setInfo reads it and
 * picks which fields to show from the doctor's type: area and classification for type 1, and
 * department, classification, hospital and detail tags otherwise.
 */
package com.hospital.civil.appui.interrogation.bean;

import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.DoctorDetail;

import java.util.List;

public class SingleDoctor {
    /**
     * setInfo calls getDoctor() with no null check, so a response without this object makes the
     * screen throw.
     */
    private DoctorAr doctor;

    /**
     * Holds the expertise text that is parsed into tags and the personal description shown in the
     * profile body.
     */
    private DoctorDetail doctorDetail;

    private DoctorDepart doctorDepartment;

    private DoctorRankV doctorClassify;

    private DoctorHospitalV hospital;

    /**
     * A separate field from area; the profile screen shows only area, never leaderArea.
     */
    private Area leaderArea;

    /**
     * Null unless set; no empty list is created by default.
     */
    private List<Area> participationAreas;

    /**
     * For type 1 doctors, its full name fills the location line.
     */
    private Area area;

    public DoctorAr getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorAr doctor) {
        this.doctor = doctor;
    }

    public DoctorDetail getDoctorDetail() {
        return doctorDetail;
    }

    public void setDoctorDetail(DoctorDetail doctorDetail) {
        this.doctorDetail = doctorDetail;
    }

    public DoctorDepart getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(DoctorDepart doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public DoctorRankV getDoctorClassify() {
        return doctorClassify;
    }

    public void setDoctorClassify(DoctorRankV doctorClassify) {
        this.doctorClassify = doctorClassify;
    }

    public DoctorHospitalV getHospital() {
        return hospital;
    }

    public void setHospital(DoctorHospitalV hospital) {
        this.hospital = hospital;
    }

    public Area getLeaderArea() {
        return leaderArea;
    }

    public void setLeaderArea(Area leaderArea) {
        this.leaderArea = leaderArea;
    }

    public List<Area> getParticipationAreas() {
        return participationAreas;
    }

    public void setParticipationAreas(List<Area> participationAreas) {
        this.participationAreas = participationAreas;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

}
