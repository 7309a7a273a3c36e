/*
 * Result of one request: success flag, HTTP code, typed content, any exception and elapsed time.
 */
package com.syratro.rest;

/**
 * 公用响应
 */
public interface Response2<T> {

    boolean isSuccess();

    int getResponseCode();

    T getContent();

    // 获取响应异常原因
    Exception getException();

    // 获取响应耗时
    long getResponseTime();

}
