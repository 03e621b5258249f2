/*
 * Single-field holder for an administrator phone number.
 */
package com.hospital.civil.appui.login.bean;

public class MinPhone {
    private String adminPhone;

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }
}
