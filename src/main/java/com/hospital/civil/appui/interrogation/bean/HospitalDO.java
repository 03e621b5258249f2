package com.hospital.civil.appui.interrogation.bean;

/**
 * DoctorBean 里的医院，字段同 DoctorHospitalV
 */
public class HospitalDO extends DoctorHospitalV {
}
