/*
 * Gson model for one page of menus: the menu_list items and a parent menu, plus count, offset and
 * has_more paging values kept as they arrive.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MenuListWrapper {

    /**
     * count and offset are strings here, while Page stores count as an int.
     */
    private String count;
    private String offset;
    @SerializedName("has_more")
    private int hasMore;
    @SerializedName("menu_list")
    private List<MenuBeanWrapper> menuList;
    private MenuBeanWrapper parent;

    public MenuBeanWrapper getParent() {
        return parent;
    }

    public void setParent(MenuBeanWrapper parent) {
        this.parent = parent;
    }

    public List<MenuBeanWrapper> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuBeanWrapper> menuList) {
        this.menuList = menuList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getOffset() {
        return offset;
    }

    /**
     * Only has_more equal to 1 means another page; 0, a missing key or any other number ends
     * paging.
     */
    public boolean hasMore() {
        return hasMore == 1;
    }
    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
