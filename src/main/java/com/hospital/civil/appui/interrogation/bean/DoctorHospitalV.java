/*
 * Hospital with numeric id and name; HospitalDO extends it without adding fields.
 */
package com.hospital.civil.appui.interrogation.bean;

import java.io.Serializable;

/**
 * 医生所在医院；随 EUserInfo 序列化
 */
public class DoctorHospitalV implements Serializable {
    /**
     * Fixed so stored copies stay readable after compatible changes.
     */
    private static final long serialVersionUID = 4314095769292062887L;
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
