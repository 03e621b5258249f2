/*
 * Rank with numeric id and name; unlike DoctorDepart and DoctorHospitalV it is not Serializable,
 * and DoctorRankDO extends it.
 */
package com.hospital.civil.appui.interrogation.bean;

/**
 * 医生职称
 */
public class DoctorRankV {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
