package com.sdk.orion.bean;

import java.util.List;

/**
 * The songs or stations found.
 */
public class HammerMusicList {
    private List<HammerMusicBean> list;

    public List<HammerMusicBean> getList() {
        return list;
    }
}
