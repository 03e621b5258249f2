package com.hospital.civil.appui.interrogation.bean;

/**
 * DoctorBean 里的科室
 */
public class DoctorDepartmentDO {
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
