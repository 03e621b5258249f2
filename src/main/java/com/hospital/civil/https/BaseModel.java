package com.hospital.civil.https;

/**
 * Envelope of every server answer: code (200 is success), message and data.
 */
public class BaseModel<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
