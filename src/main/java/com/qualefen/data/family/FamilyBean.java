/*
 * Basic family record holding the id, name, avatar, rsn and default-family flag; the field names
 * match the JSON keys, so Gson maps them without annotations.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

@Keep
public class FamilyBean {

    private String fid; //家庭唯一标志
    private String family_name;
    private String avatar_url;
    private String rsn;
    /**
     * Kept as a raw string; nothing here interprets its value, so callers decide which value
     * counts as default.
     */
    private String is_default; //用户设置的默认家庭

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getRsn() {
        return rsn;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }
}
