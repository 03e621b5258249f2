/*
 * Builds file names from a prefix, the current time in milliseconds and random lowercase letters
 * or digits.
 */
package com.hospital.civil.utils;

import java.util.Random;

/**
 * 随机文件名
 */
public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 前缀 + 时间戳 + length 位随机字符
     */
    public static String getRandName(String prefix, int length) {
        // A length of 0 gives only the prefix and the timestamp. A length of 4 adds 4 characters
        // drawn from 36, which allows 1,679,616 endings within the same millisecond.
        StringBuilder sb = new StringBuilder(prefix).append(System.currentTimeMillis());
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
