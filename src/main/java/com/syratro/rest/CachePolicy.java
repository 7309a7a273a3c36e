/*
 * Choices for how a request combines network access with cached responses.
 */
package com.syratro.rest;

/**
 * 缓存策略
 */
public enum CachePolicy {

    DEFAULT,
    REQUEST_NETWORK_FAILED_READ_CACHE,
    NONE_CACHE_REQUEST_NETWORK,
    ONLY_READ_CACHE,
    ONLY_REQUEST_NETWORK

}
