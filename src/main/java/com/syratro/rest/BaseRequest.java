/*
 * Base for requests whose headers and raw response bytes a subclass parses into a typed result,
 * and which carry a cache key and a cache policy.
 */
package com.syratro.rest;

import android.text.TextUtils;

import com.syratro.core.BasicRequest;
import com.syratro.core.Headers;
import com.syratro.core.RequestMethod;

public abstract class BaseRequest<T extends BaseRequest, Result> extends BasicRequest<T> {

    private String cacheKey;                                               // 缓存key，默认是url
    private CachePolicy cachePolicy = CachePolicy.DEFAULT;                 // 缓存模式

    public BaseRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public abstract Result parseResponse(Headers headers, byte[] rawData) throws Exception;

    public String getCacheKey() {
        // With no key set, null or empty, the request URL serves as the key.
        return TextUtils.isEmpty(cacheKey) ? url() : cacheKey;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }
}
