/*
 * Shows a short toast from any thread: on the main looper it shows at once, and otherwise it posts
 * the same call to the main looper, where it runs again.
 */
package com.hospital.civil.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hospital.civil.base.BaseApp;

/**
 * Toast，可在任意线程调用
 */
public class XToast {

    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
}
