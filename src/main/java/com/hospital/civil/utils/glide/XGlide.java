/*
 * Loads an image into an ImageView with Glide bound to the view's context, either from a URL
 * string or local path, or from a resource id.
 */
package com.hospital.civil.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */
public class XGlide {

    /**
     * url 也可是本地路径
     */
    public static void loadImageByUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImageById(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
