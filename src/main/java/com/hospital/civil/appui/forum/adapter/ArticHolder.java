/*
 * Holds the views of one article row and fills them from the item's nested article record: title,
 * brief intro, creation time text and a cover image loaded by URL. Tapping the row container opens
 * the article's URL as a web page through DoUrlFactory.gotoWebNow, and repeat taps within one
 * second are dropped.
 */
package com.hospital.civil.appui.forum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.forum.bean.ArticleList;
import com.hospital.civil.appui.service.DoUrlFactory;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.raphets.roundimageview.RoundImageView;

public class ArticHolder extends BaseRvHolder {
    public TextView artic_title;
    public TextView artic_time;
    public TextView artic_content;
    public RoundImageView artic_iv;
    public RelativeLayout artic_rl;

    public ArticHolder(View itemView) {
        super(itemView);
        artic_title = findViewById(R.id.artic_title);
        artic_time = findViewById(R.id.artic_time);
        artic_content = findViewById(R.id.artic_content);
        artic_iv = findViewById(R.id.artic_iv);
        artic_rl = findViewById(R.id.artic_rl);
    }

    public static ArticHolder newInstance(ViewGroup parent, @LayoutRes int layoutid) {
        // attachToRoot is false, so the RecyclerView adds the view itself; the parent is still
        // used to build the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false);
        return new ArticHolder(itemView);
    }

    @SuppressLint("CheckResult")
    public void setHolder(Context context, ArticleList item) {
        // Every field reads item.getArticleDO(), so the item must carry a non-null article record.
        artic_title.setText(item.getArticleDO().getTitle());
        artic_content.setText(item.getArticleDO().getBriefIntro());
        artic_time.setText(item.getArticleDO().getGmtCreate());
        XGlide.loadImageByUrl(artic_iv, item.getArticleDO().getCoverImage());
        // throttleFirst lets the first click through and ignores further clicks for one second, so
        // a double tap opens only one page.
        RxView.clicks(artic_rl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                toWeb(context, item)
        );
    }

    /**
     * The article URL is passed to gotoWebNow exactly as the record holds it.
     */
    private void toWeb(Context context, ArticleList item) {
        DoUrlFactory.gotoWebNow(context, item.getArticleDO().getArticleUrl());
    }
}
