/*
 * Image loader for XPopup's image viewer, backed by Glide. loadImage fills the visible view, and
 * getImageFile downloads the source to a local file for the viewer.
 */
package com.hospital.civil.appui.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

//自定义图片加载器
public class XPopImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        // Without the override, Glide sizes the bitmap to the view, which leaves zoomed images
        // blurry.
        Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView); //必须指定为原始尺寸

    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        // Any failure, including an interrupt, is printed and leads to a null return.
        try {
            // get() blocks the calling thread until the download finishes or fails.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
