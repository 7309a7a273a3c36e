/*
 * Data holder for one scene record, made of strings plus four lists of strings, with a plain
 * getter and setter for each field that neither copies, checks nor converts its value. No field
 * carries @SerializedName, so the snake_case Java names double as the keys they are read from, and
 * renaming any field would stop it being filled under default naming. Counts, colors and times all
 * arrive as raw strings for callers to interpret.
 */
package com.qualefen.data.entity;

import java.util.List;

public class EnScenesWordBean {

    /**
     * encard_count and user_learn_encard_count are both strings; comparing or subtracting them
     * needs parsing first, along with handling for null or non-numeric text.
     */
    private String encard_count;
    private String desc;
    private String title;
    private String title_en;
    /**
     * Both color fields are stored exactly as received; nothing here parses or validates their
     * format.
     */
    private String title_color;
    private String bg_color;
    private String desc_tts;
    private String display;
    private String enscene_id;
    private String title_cn;
    private String desc_pass_tts;
    private String open_url;
    private List<String> images;
    private String user_learn_encard_count;
    private String struct;
    /**
     * The English and Chinese audio lists are separate fields with no shared length rule, and each
     * stays null when its key is missing.
     */
    private List<String> cover_audios_en;
    private List<String> cover_audios_cn;
    private List<String> cover_images;
    private String cpack;
    private String preview;
    private String pub_time;
    private String preview_tts;

    public void setPreview_tts(String preview_tts) {
        this.preview_tts = preview_tts;
    }

    public String getPreview_tts() {
        return preview_tts;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getCover_audios_cn().
     */
    public void setCover_audios_cn(List<String> cover_audios_cn) {
        this.cover_audios_cn = cover_audios_cn;
    }

    public List<String> getCover_audios_cn() {
        return cover_audios_cn;
    }

    public void setCover_images(List<String> cover_images) {
        this.cover_images = cover_images;
    }

    public List<String> getCover_images() {
        return cover_images;
    }

    public void setEnscene_id(String enscene_id) {
        this.enscene_id = enscene_id;
    }

    public String getEnscene_id() {
        return enscene_id;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setDesc_pass_tts(String desc_pass_tts) {
        this.desc_pass_tts = desc_pass_tts;
    }

    public String getDesc_pass_tts() {
        return desc_pass_tts;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setCover_audios_en(List<String> cover_audios_en) {
        this.cover_audios_en = cover_audios_en;
    }

    public List<String> getCover_audios_en() {
        return cover_audios_en;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }

    public String getStruct() {
        return struct;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    public String getCpack() {
        return cpack;
    }

    public void setUser_learn_encard_count(String user_learn_encard_count) {
        this.user_learn_encard_count = user_learn_encard_count;
    }

    public String getUser_learn_encard_count() {
        return user_learn_encard_count;
    }

    public void setDesc_tts(String desc_tts) {
        this.desc_tts = desc_tts;
    }

    public String getDesc_tts() {
        return desc_tts;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview() {
        return preview;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setEncard_count(String encard_count) {
        this.encard_count = encard_count;
    }

    public String getEncard_count() {
        return encard_count;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getPub_time() {
        return pub_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Like the other list setters, this keeps the caller's list rather than a copy, so changes
     * made through either reference are visible to both.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }
}
