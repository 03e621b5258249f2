package com.hospital.civil.appui.interrogation.bean;

/**
 * DoctorBean 里的职称，字段同 DoctorRankV
 */
public class DoctorRankDO extends DoctorRankV {
}
