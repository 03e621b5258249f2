/*
 * Opens WebActivity for a given address, with no effect when the address is null or empty.
 */
package com.hospital.civil.appui.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hospital.civil.appui.service.ui.WebActivity;
import com.hospital.civil.utils.IntentUtil;

/**
 * 打开网页
 */
public class DoUrlFactory {

    /**
     * 空地址不打开
     */
    public static void gotoWebNow(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Bundle bundle = new Bundle();
        // The key must match the one WebActivity reads in getLayoutId.
        bundle.putString("URL", url);
        IntentUtil.toActivity(context, bundle, WebActivity.class);
    }
}
