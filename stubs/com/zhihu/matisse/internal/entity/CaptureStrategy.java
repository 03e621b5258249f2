/*
 * Stand-in for Matisse's CaptureStrategy, written for this project: where camera shots would be
 * stored (public folder or not, FileProvider authority).
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
