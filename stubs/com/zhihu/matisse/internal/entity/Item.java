/*
 * Stand-in for Matisse's Item, written for this project: one picked picture as the filters see it
 * (mime type, bytes, pixel size).
 */
package com.zhihu.matisse.internal.entity;

public class Item {
    public String mimeType;
    public long size;
    public int width, height;
}
