/*
 * Defines the set of binding operations, each named in lowercase.
 */
package com.sdk.orion.utils.ParamsUtils;

public enum  XiaoWeiBindOpt {
    bind,
    unbind,
    update;
}
