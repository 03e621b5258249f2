/*
 * Masks the middle digits of a phone number for display.
 */
package com.hospital.civil.utils;

/**
 * 手机号脱敏
 */
public class SinPhone {

    /**
     * 13812345678 -> 138****5678
     */
    public static String getPhone(String phone) {
        // Null input, or input shorter than 11 characters, is returned unchanged. Longer input
        // keeps everything after the seventh character, so a 12-digit number keeps its last 5.
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
