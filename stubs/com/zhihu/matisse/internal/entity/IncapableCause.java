/*
 * Stand-in for Matisse's IncapableCause, written for this project: why a filter refused an item.
 * Matisse shows the message as a toast unless the form is NONE.
 */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int TOAST = 0x00, DIALOG = 0x01, NONE = 0x02;
    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
