/*
 * Groups the parts of one content page as Gson reads them: banner, menu and section lists from
 * their list keys, single wrapper objects from section_enrep and section_ensword, and an object
 * under the key suit. Each field is null when its key is absent, so callers should check before
 * iterating or reading it. Because the class is Serializable, every non-null object it holds must
 * also be serializable when it is written out.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class MenuContext implements Serializable {

    @SerializedName("banner_list")
    private List<BannerBeanWrapper> bannerBeanWrapperList;

    @SerializedName("menu_list")
    private List<MenuBeanWrapper> menuBeanWrapperList;

    @SerializedName("section_list")
    private List<ContextSectionBean> sectionList;

    @SerializedName("section_enrep")
    private SectionEnglishWrapper mSectionEnglishWrapper;

    @SerializedName("section_ensword")
    private ScenesWordWrapper mScenesWordWrapper;

    private SuitBean suit;

    public List<BannerBeanWrapper> getBannerBeanWrapperList() {
        return bannerBeanWrapperList;
    }
    
    public void setBannerBeanWrapperList(List<BannerBeanWrapper> bannerBeanWrapperList) {
        this.bannerBeanWrapperList = bannerBeanWrapperList;
    }

    public List<MenuBeanWrapper> getMenuBeanWrapperList() {
        return menuBeanWrapperList;
    }

    public void setMenuBeanWrapperList(List<MenuBeanWrapper> menuBeanWrapperList) {
        this.menuBeanWrapperList = menuBeanWrapperList;
    }

    public List<ContextSectionBean> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<ContextSectionBean> sectionList) {
        this.sectionList = sectionList;
    }

    public SuitBean getSuit() {
        return suit;
    }

    public void setSuit(SuitBean suit) {
        this.suit = suit;
    }

    public SectionEnglishWrapper getSectionEnglishWrapper() {
        return mSectionEnglishWrapper;
    }

    public void setSectionEnglishWrapper(SectionEnglishWrapper sectionEnglishWrapper) {
        this.mSectionEnglishWrapper = sectionEnglishWrapper;
    }

    /**
     * The accessor names say SceneWord while the field is mScenesWordWrapper; both refer to the
     * section_ensword object.
     */
    public ScenesWordWrapper getSceneWordWrapper() {
        return mScenesWordWrapper;
    }

    public void setSceneWordWrapper(ScenesWordWrapper scenesWordWrapper) {
        this.mScenesWordWrapper = scenesWordWrapper;
    }

}
