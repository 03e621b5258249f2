/*
 * Event payload with an int code that tells events apart and an optional data value. The data
 * stays null when the one-argument constructor is used.
 */
package com.hospital.civil.event;

/**
 * EventBus 事件：code 区分事件，data 可选
 */
public class XMessageEvent<T> {
    private int code;
    private T data;

    public XMessageEvent(int code) {
        this.code = code;
    }

    public XMessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
