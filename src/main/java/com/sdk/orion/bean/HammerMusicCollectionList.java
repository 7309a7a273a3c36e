package com.sdk.orion.bean;

import java.util.List;

/**
 * The collected songs or stations.
 */
public class HammerMusicCollectionList {
    private List<HammerMusicBean> list;

    public List<HammerMusicBean> getList() {
        return list;
    }
}
