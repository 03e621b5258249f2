/*
 * Stand-in for Matisse's IncapableCause, written for this project: why a filter refused an item.
 * Matisse shows the message as a toast, whatever the form.
 */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int DIALOG = 0x01;
    public final String message;

    public IncapableCause(int form, String message) {
        this.message = message;
    }
}
