package com.hospital.civil.appui.interrogation.bean;

/**
 * DoctorBean 里医生的用户记录，字段同 DoctorAr
 */
public class UserDoct extends DoctorAr {
}
