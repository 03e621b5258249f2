/*
 * Stand-in for Matisse's Item, written for this project: one picked picture as the filters see it
 * (mime type, bytes, pixel size).
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public String mimeType;
    public long size;
    public int width, height;
    private final Uri uri;

    public Item(Uri uri) {
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }
}
