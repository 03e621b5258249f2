/*
 * Fills each BGABanner page by loading the BannerList's image URL into the baner_iv image of the
 * item view.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.hospital.civil.R;
import com.hospital.civil.appui.banner.BannerList;
import com.hospital.civil.utils.glide.XGlide;

import java.util.Objects;

public class BannerAdapter implements BGABanner.Adapter<RelativeLayout, BannerList> {

    @Override
    public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable final BannerList model, final int position) {
        ImageView bannerIv = itemView.findViewById(R.id.baner_iv);
        // requireNonNull throws a NullPointerException for a null model, so XGlide is never called
        // with a missing model.
        String url = Objects.requireNonNull(model).getImageUrl();
        XGlide.loadImageByUrl(bannerIv, url);
    }
}
