/*
 * Fragment that shows a titled page and loads the service address from Config into a WebView with
 * JavaScript on.
 */
package com.hospital.civil.appui.service.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.base.BaseFragment;

/**
 * 服务：显示服务网页
 */
public class ServiceFragment extends BaseFragment {
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.service_web)
    WebView service_web;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initThing(Bundle savedInstanceState) {
        // initThing runs from onViewCreated after binding, so these fields are already set.
        app_title.setText("服务");
        service_web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        service_web.setWebViewClient(new WebViewClient());
        service_web.loadUrl(Config.SERVICE_URL);
    }
}
