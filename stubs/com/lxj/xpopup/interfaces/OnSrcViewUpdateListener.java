/*
 * Stand-in for XPopup's OnSrcViewUpdateListener, written for this project: told when the viewer
 * pages to another image, so the caller can hand it that image's thumbnail.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
