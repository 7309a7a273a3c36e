package com.qualefen.infoc.common;

/**
 * 打点的公共接口，标记
 */
public interface InfocCommon {
}
