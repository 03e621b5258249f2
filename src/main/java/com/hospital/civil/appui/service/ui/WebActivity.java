/*
 * Activity that shows a web page from the "URL" extra with JavaScript on, puts each page's title
 * in the header, and steps back through page history before leaving.
 */
package com.hospital.civil.appui.service.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hospital.civil.R;
import com.hospital.civil.base.BaseActivity;

/**
 * 网页，地址由 "URL" 传入
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.web_view)
    WebView web_view;

    private String url;

    @Override
    protected int getLayoutId() {
        // Read here because BaseActivity.onCreate calls getLayoutId before initAct, so url is set
        // before loadUrl runs; with no extras it stays null.
        if (getIntent().getExtras() != null) url = getIntent().getExtras().getString("URL");
        return R.layout.act_web_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        web_view.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本页
        web_view.setWebViewClient(new WebViewClient());
        // The header follows whatever title each loaded page reports.
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                app_title.setText(title);
            }
        });
        web_view.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 先回退网页历史
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.app_back)
    public void click(View view) {
        // The back icon finishes at once, unlike the system back key, which first steps back
        // through page history.
        if (view.getId() == R.id.app_back) {
            finish();
        }
    }
}
