/*
 * Doctor's user record with id, name, avatar, sex and doctor type; UserDoct reuses it unchanged.
 */
package com.hospital.civil.appui.interrogation.bean;

/**
 * 医生的用户信息；sex 1 女 2 男，doctorType 1 村医
 */
public class DoctorAr {
    /**
     * The id is a string, unlike the int ids of DoctorDepart and DoctorHospitalV.
     */
    private String id;
    private String name;
    private String headImage;
    /**
     * 0 until set, which is neither of the two sex codes.
     */
    private int sex;
    private int doctorType;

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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }
}
