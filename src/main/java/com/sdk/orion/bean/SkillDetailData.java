/*
 * Holds a skill's details and moves them between Android components as a Parcelable. The
 * constructor taking a Parcel and writeToParcel must agree on one field sequence, which places
 * skill_support_device_tips before skill_intro rather than following declaration order. The nested
 * OrderWordsAllBean pairs a label with its words and is itself Parcelable, so a list of them rides
 * inside the outer parcel. SkillDetailDataCreator and SkillDetailDataOrderWordsAllBeanCreator
 * rebuild each type through its Parcel constructor.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SkillDetailData implements Parcelable {

    private String skill_name;
    private String skill_tts_answer;
    private String skill_intro;
    private String skill_icon_url;
    private String skill_sh_company;
    private String skill_sh_company_url;
    private String skill_support_device_tips;
    /**
     * skill_type travels through writeInt and readInt, so it is 0 when never set.
     */
    private int skill_type;
    private String instruction_url;
    private String category_name;
    private List<String> order_words;
    private List<OrderWordsAllBean> order_words_all;

    /**
     * Reads tips third and intro fourth, the same as writeToParcel; swapping only one side would
     * put the tips text into skill_intro and the intro into the tips.
     */
    protected SkillDetailData(Parcel in) {
        this.skill_name = in.readString();
        this.skill_tts_answer = in.readString();
        this.skill_support_device_tips = in.readString();
        this.skill_intro = in.readString();
        this.skill_icon_url = in.readString();
        this.skill_sh_company = in.readString();
        this.skill_sh_company_url = in.readString();
        this.skill_type = in.readInt();
        this.instruction_url = in.readString();
        this.category_name = in.readString();
        // createStringArrayList returns a new list, or null when the writer wrote a null list.
        this.order_words = in.createStringArrayList();
        // After unparceling, order_words_all is never null, because a fresh list is created first
        // and then filled in place.
        this.order_words_all = new ArrayList<>();
        // The class loader lets readList locate OrderWordsAllBean's CREATOR for each element that
        // writeList stored.
        in.readList(order_words_all, OrderWordsAllBean.class.getClassLoader());
    }

    /**
     * Leaves every reference null and skill_type 0.
     */
    public SkillDetailData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field when unparceling; it delegates to SkillDetailDataCreator.
     */
    public static final Creator<SkillDetailData> CREATOR = new SkillDetailDataCreator();

    public String getCategory_name() {
        return category_name;
    }

    public String getInstruction_url() {
        return instruction_url;
    }

    public List<String> getOrder_words() {
        return order_words;
    }

    public List<OrderWordsAllBean> getOrder_words_all() {
        return order_words_all;
    }

    public String getSkill_icon_url() {
        return skill_icon_url;
    }

    public String getSkill_intro() {
        return skill_intro;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public String getSkill_sh_company() {
        return skill_sh_company;
    }

    public String getSkill_sh_company_url() {
        return skill_sh_company_url;
    }

    public String getSkill_support_device_tips() {
        return skill_support_device_tips;
    }

    public String getSkill_tts_answer() {
        return skill_tts_answer;
    }

    public int getSkill_type() {
        return skill_type;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setInstruction_url(String instruction_url) {
        this.instruction_url = instruction_url;
    }

    public void setOrder_words(List<String> order_words) {
        this.order_words = order_words;
    }

    public void setOrder_words_all(List<OrderWordsAllBean> order_words_all) {
        this.order_words_all = order_words_all;
    }

    public void setSkill_icon_url(String skill_icon_url) {
        this.skill_icon_url = skill_icon_url;
    }

    public void setSkill_intro(String skill_intro) {
        this.skill_intro = skill_intro;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public void setSkill_sh_company(String skill_sh_company) {
        this.skill_sh_company = skill_sh_company;
    }

    public void setSkill_sh_company_url(String skill_sh_company_url) {
        this.skill_sh_company_url = skill_sh_company_url;
    }

    public void setSkill_support_device_tips(String skill_support_device_tips) {
        this.skill_support_device_tips = skill_support_device_tips;
    }

    public void setSkill_tts_answer(String skill_tts_answer) {
        this.skill_tts_answer = skill_tts_answer;
    }

    public void setSkill_type(int skill_type) {
        this.skill_type = skill_type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // must match the read order of the Parcel constructor
        parcel.writeString(this.skill_name);
        parcel.writeString(this.skill_tts_answer);
        parcel.writeString(this.skill_support_device_tips);
        parcel.writeString(this.skill_intro);
        parcel.writeString(this.skill_icon_url);
        parcel.writeString(this.skill_sh_company);
        parcel.writeString(this.skill_sh_company_url);
        parcel.writeInt(this.skill_type);
        parcel.writeString(this.instruction_url);
        parcel.writeString(this.category_name);
        parcel.writeStringList(this.order_words);
        // writeList writes each element with its class name and its own writeToParcel, which the
        // readList call in the Parcel constructor reverses.
        parcel.writeList(this.order_words_all);
    }

    /**
     * A label with its list of words; the outer bean holds a list of these next to a flat
     * order_words list, and nothing keeps the two in step.
     */
    public static class OrderWordsAllBean implements Parcelable {

        private String order_label;
        private List<String> order_words;

        /**
         * Reads the label then the words, matching writeToParcel below.
         */
        protected OrderWordsAllBean(Parcel in) {
            this.order_label = in.readString();
            this.order_words = in.createStringArrayList();
        }

        public OrderWordsAllBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Points to SkillDetailDataOrderWordsAllBeanCreator, which calls the Parcel constructor
         * above.
         */
        public static final Creator<OrderWordsAllBean> CREATOR = new SkillDetailDataOrderWordsAllBeanCreator();

        public String getOrder_label() {
            return order_label;
        }

        public List<String> getOrder_words() {
            return order_words;
        }

        public void setOrder_label(String order_label) {
            this.order_label = order_label;
        }

        public void setOrder_words(List<String> order_words) {
            this.order_words = order_words;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.order_label);
            parcel.writeStringList(this.order_words);
        }
    }
}
