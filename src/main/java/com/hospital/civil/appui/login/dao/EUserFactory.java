/*
 * Parses a JSON string into EUserInfo and pulls single sections out of it. Each getter returns
 * null when parsing gives an empty result.
 */
package com.hospital.civil.appui.login.dao;

import com.blankj.utilcode.util.ObjectUtils;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.DoctorDetail;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.utils.XGson;

public class EUserFactory {

    /**
     * Each call parses the string again and returns a new object; nothing is cached between calls.
     */
    public static EUserInfo getInfo(String data) {
        return XGson.createJson(data, EUserInfo.class);
    }

    /**
     * Parses data twice, once for the emptiness check and once to read the field. getDoctor and
     * getArea follow the same pattern.
     */
    public static EUser getUser(String data) {
        if (!ObjectUtils.isEmpty(getInfo(data))) {
            return getInfo(data).getUser();
        }
        return null;
    }

    public static DoctorDetail getDoctor(String data) {
        if (!ObjectUtils.isEmpty(getInfo(data))) {
            return getInfo(data).getDoctorDetail();
        }
        return null;
    }

    public static Area getArea(String data) {
        if (!ObjectUtils.isEmpty(getInfo(data))) {
            return getInfo(data).getArea();
        }
        return null;
    }
}
