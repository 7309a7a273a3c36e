/*
 * Holds one sign string; @Keep stops the shrinker removing or renaming it.
 */
package com.sdk.orion.lib.log.upload.bean;

import android.support.annotation.Keep;

@Keep
public class SignBean {
    public String sign;

    public SignBean(){
        sign = "";
    }
}
