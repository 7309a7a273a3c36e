package com.qualefen.common.util;

/**
 * Same helpers as {@link DeviceUtils2}, under the name AppApplication uses.
 */
public class DeviceUtils extends DeviceUtils2 {
}
