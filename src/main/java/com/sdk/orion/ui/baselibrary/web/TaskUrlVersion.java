/*
 * Holds the per-environment version path segment for the task web pages; each starts with a slash,
 * and all three hold the same value.
 */
package com.sdk.orion.ui.baselibrary.web;

/**
 * 设置任务页web接口的版本
 */
public class TaskUrlVersion {
    public static final String AI_CHAIN_VERSION_DEBUG = "/2.5.0";
    public static final String AI_CHAIN_VERSION_RELEASE = "/2.5.0";
    public static final String AI_CHAIN_VERSION_PRE = "/2.5.0";
}
