/*
 * Builder that requests one preset group of runtime permissions and calls back only when all of
 * them are granted. build checks each permission. If none is missing, the callback runs at once.
 * Otherwise a headless RequestFragment is added with just the missing permissions; it asks the
 * system in onCreate and removes itself when the answer arrives. A denial produces no callback.
 * Each preset replaces the list, so the last one called wins.
 */
package com.hospital.civil.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：PermissionUtil.with(act).videoCall().setCallback(cb).build()，全部授予后执行 cb
 */
public class PermissionUtil {
    private final FragmentActivity activity;
    /**
     * With no preset the array stays empty, so build calls back immediately.
     */
    private String[] permissions = {};
    private Callback callback;

    private PermissionUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionUtil with(FragmentActivity activity) {
        return new PermissionUtil(activity);
    }

    public static PermissionUtil with(Fragment fragment) {
        // The fragment must be attached, because its Activity is used for the checks and for
        // adding the request fragment.
        return new PermissionUtil(fragment.getActivity());
    }

    /** 视频通话：相机、录音 */
    public PermissionUtil videoCall() {
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        return this;
    }

    /** 拍照和相册：相机、读写存储 */
    public PermissionUtil cameraRoll() {
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return this;
    }

    /** 保存文件：读写存储 */
    public PermissionUtil saveFile() {
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return this;
    }

    public PermissionUtil setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 已全部授予则直接回调，否则用一个无界面的 Fragment 申请
     */
    public void build() {
        List<String> need = new ArrayList<>();
        for (String p : permissions) {
            // Only missing permissions are requested. For example, if the camera is granted but
            // audio is not, only RECORD_AUDIO is asked for.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) need.add(p);
        }
        if (need.isEmpty()) {
            if (callback != null) callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = need.toArray(new String[0]);
        fragment.callback = callback;
        // The fields are set before the add because onCreate reads them. commitNow runs the
        // transaction right away, and the state-loss variant avoids an exception after the
        // Activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionUtil").commitNowAllowingStateLoss();
    }

    public interface Callback {
        void onGranted();
    }

    public static class RequestFragment extends Fragment {
        /**
         * These plain fields are not saved with the fragment. If the system recreates it, they are
         * null and onCreate just removes the fragment.
         */
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                // Uses a fixed request code of 1. The answer comes back in
                // onRequestPermissionsResult.
                requestPermissions(permissions, 1);
            } else {
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            // The fragment is removed first, so it goes away whatever the outcome.
            remove();
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            if (granted && callback != null) callback.onGranted();
        }

        private void remove() {
            // getFragmentManager is null once the fragment is detached, and then there is nothing
            // to remove from.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
