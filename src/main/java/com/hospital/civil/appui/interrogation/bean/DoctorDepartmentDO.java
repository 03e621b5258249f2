package com.hospital.civil.appui.interrogation.bean;

/**
 * DoctorBean 里的科室，字段同 DoctorDepart
 */
public class DoctorDepartmentDO extends DoctorDepart {
}
