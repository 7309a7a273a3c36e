package com.sdk.orion.bean;

/**
 * The music VIP payment page.
 */
public class XiaoWeiPayInfoBean {
    private String default_url;

    public String getDefault_url() {
        return default_url;
    }
}
