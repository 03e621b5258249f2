/*
 * Starts an Activity of the given class from a Context, copying any extras from the Bundle when
 * one is given.
 */
package com.hospital.civil.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtil {

    /**
     * @param bundle 可为 null
     */
    public static void toActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
