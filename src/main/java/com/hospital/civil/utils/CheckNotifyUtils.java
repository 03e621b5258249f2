/*
 * Reports whether notifications are enabled for this app, using NotificationManagerCompat, which
 * also covers older Android versions.
 */
package com.hospital.civil.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限检查
 */
public class CheckNotifyUtils {

    /**
     * 是否允许通知
     */
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
