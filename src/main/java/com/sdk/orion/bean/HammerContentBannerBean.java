package com.sdk.orion.bean;

import java.util.List;

/**
 * The banners of the content center.
 */
public class HammerContentBannerBean {
    private List<BannerListBean> list;

    public List<BannerListBean> getList() {
        return list;
    }
}
