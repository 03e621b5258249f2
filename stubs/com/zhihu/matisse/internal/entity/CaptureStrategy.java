/*
 * Stand-in for Matisse's CaptureStrategy, written for this project: where camera shots would be
 * stored (public folder or not, FileProvider authority). The picker here offers no camera, so it is
 * only accepted.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
