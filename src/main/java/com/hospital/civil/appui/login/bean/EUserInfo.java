/*
 * Serializable holder for the parts of a signed-in account that the app reads back, filled by JSON
 * parsing in EUserFactory or by the setters. It has no logic of its own, and any field absent from
 * the source stays null, or 0 for the hospital id.
 */
package com.hospital.civil.appui.login.bean;

import com.hospital.civil.appui.interrogation.bean.DoctorDepart;
import com.hospital.civil.appui.interrogation.bean.DoctorHospitalV;

import java.io.Serializable;

public class EUserInfo implements Serializable {

    /**
     * Serialized copies are only read back while this id matches, so changing it makes earlier
     * stored instances unreadable.
     */
    private static final long serialVersionUID = 2480361164365714395L;
    private Area area;
    private EUser user;
    /**
     * Uses the same EUser type as user, so the two roles hold the same shape of data.
     */
    private EUser doctor;
    private DoctorDetail doctorDetail;
    /**
     * A primitive, so when it is never set it reads as 0 rather than null.
     */
    private int systemHospitalId;
    private DoctorDepart doctorDepartment;
    //管理员联系电话
    private String adminPhone;

    public EUser getUser() {
        return user;
    }

    public void setUser(EUser user) {
        this.user = user;
    }

    public DoctorDetail getDoctorDetail() {
        return doctorDetail;
    }

    public void setDoctorDetail(DoctorDetail doctorDetail) {
        this.doctorDetail = doctorDetail;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }


    public EUser getDoctor() {
        return doctor;
    }

    public void setDoctor(EUser doctor) {
        this.doctor = doctor;
    }

    public int getSystemHospitalId() {
        return systemHospitalId;
    }

    public void setSystemHospitalId(int systemHospitalId) {
        this.systemHospitalId = systemHospitalId;
    }

    public DoctorDepart getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(DoctorDepart doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    /**
     * Declared below the accessors but still part of the serialized state, like the fields above.
     */
    private DoctorHospitalV hospital;

    public DoctorHospitalV getHospital() {
        return hospital;
    }

    public void setHospital(DoctorHospitalV hospital) {
        this.hospital = hospital;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }
}
