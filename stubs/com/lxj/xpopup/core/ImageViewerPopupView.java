/*
 * Stand-in for XPopup's ImageViewerPopupView, written for this project: a black full-screen pager
 * laid over the activity, one image per page loaded through the given loader. A tap on an image or
 * back closes it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * The library's viewer is a BasePopupView that XPopup shows with its own animation and that
 * callers can dismiss. This one is a plain FrameLayout that show() adds to the activity's decor
 * view. Since dismiss is private here, only a tap on an image or the back key removes it.
 */
public class ImageViewerPopupView extends FrameLayout {
    private ImageView srcView;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
        super(context);
        this.srcView = srcView;
        setBackgroundColor(0xFF000000);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int p) {
                ImageView iv = new ImageView(getContext());
                // 先显示缩略图里已有的图（srcView 是当前页的缩略图），再由 loader 加载原图
                if (p == pager.getCurrentItem() && ImageViewerPopupView.this.srcView != null) {
                    iv.setImageDrawable(ImageViewerPopupView.this.srcView.getDrawable());
                }
                loader.loadImage(p, urls.get(p), iv);
                iv.setOnClickListener(v -> dismiss());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int p, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                if (listener != null) listener.onSrcViewUpdate(ImageViewerPopupView.this, p);
            }
        });
        addView(pager);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
    }

    /** The thumbnail that stands for the image now shown. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    public ImageViewerPopupView show() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
        requestFocus();
        return this;
    }

    private void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
