package com.qualefen.data.family;

/**
 * Relations a member can pick: parallel arrays of titles and role ids.
 */
public class FamilySelectRelation {

    private String[] names;
    private String[] roleIds;

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String[] getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String[] roleIds) {
        this.roleIds = roleIds;
    }
}
