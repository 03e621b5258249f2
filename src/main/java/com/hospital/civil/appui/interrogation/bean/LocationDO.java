package com.hospital.civil.appui.interrogation.bean;

import com.hospital.civil.appui.login.bean.Area;

/**
 * DoctorBean 里的地区，字段同 Area
 */
public class LocationDO extends Area {
}
