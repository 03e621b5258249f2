/*
 * Stand-in for XPopup's XPopupImageLoader (com.lxj.xpopup), written for this project: how the image
 * viewer loads each picture (getImageFile is for saving, which the viewer here does not offer).
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
