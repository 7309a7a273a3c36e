package com.sdk.orion.bean;

import java.util.List;

/**
 * The skills grouped for the skill page, with its banners.
 */
public class SkillListWithStyleBean {
    private List<BannerItem> banner;

    public List<BannerItem> getBanner() {
        return banner;
    }

    public static class BannerItem {
        public String banner_id;
        public String title;
        public String pic;
        public String link;
    }
}
