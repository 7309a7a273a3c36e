/*
 * Integer codes for skill list item layouts: banner, normal, grid and category.
 */
package com.sdk.orion.lib.skillbase.utils;

public class OrionSkillParams {
    public static final int TYPE_BANNER = 0;

    public static final int TYPE_NORMAL = 1;

    // 网状
    public static final int TYPE_GRID = 2;

    // 分类
    public static final int TYPE_CATEGORY = 3;
}
