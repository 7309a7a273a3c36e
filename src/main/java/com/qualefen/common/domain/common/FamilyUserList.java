/*
 * Holds a list of wrappers that each carry one FamilyUserSlot, and flattens them into a plain list
 * of slots. @Keep stops code shrinking from removing or renaming these classes.
 */
package com.qualefen.common.domain.common;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 家庭用户列表
 */
@Keep
public class FamilyUserList {

    private List<UserListBean> user_list;

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    /**
     * Returns null, not an empty list, when user_list is null. A wrapper whose slot is null adds a
     * null entry, so the result has the same size and order as user_list.
     */
    public List<FamilyUserSlot> converToFamilyUserList() {
        List<FamilyUserSlot> list = null;
        if (user_list != null) {
            list = new ArrayList<>();
            for (UserListBean user : user_list) {
                list.add(user.getFamilyUserSlot());
            }
        }
        return list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    @Keep
    public static class UserListBean {

        private FamilyUserSlot user;

        public FamilyUserSlot getFamilyUserSlot() {
            return user;
        }

        public void setUser(FamilyUserSlot user) {
            this.user = user;
        }
    }

    @Override
    public String toString() {
        return "FamilyUserList{" +
                "user_list=" + user_list +
                '}';
    }
}
