/*
 * Generic response wrapper holding a status code, a message and a typed payload, each read through
 * its own getter.
 */
package com.norlalix.aum.utils.request;

/**
 * 通用返回体结构
 */
public final class CommonBody<T> {
    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

}
