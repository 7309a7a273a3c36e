/*
 * Describes a category name with its list of skills. Each DataBean skill can also cross Android
 * process or component boundaries as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, because a Parcel is read back in sequence; a field
 * added to one but not the other shifts every later value. CREATOR rebuilds a DataBean from a
 * Parcel through that constructor. Only DataBean is Parcelable; the outer class is not.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One category of skills.
 */
public class SkillListBean {
    private String category_name;
    private List<DataBean> data;

    public String getCategory_name() {
        return category_name;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Skill entry. Its category_name is a copy of its own, separate from the outer class's field.
     */
    public static class DataBean implements Parcelable {
        private String ovs_platform_id;
        private int ovs_skill_id;
        private String skill_id;
        private int skill_type;
        private String category_name;
        private String skill_name;
        private int data_index;
        private String skill_icon_url;
        /**
         * This field, skill_tts_answer, auth_type and corners have no setters; within the class,
         * only the Parcel constructor assigns them.
         */
        private String skill_big_icon_url;
        private String skill_tts_answer;
        private String auth_type;
        /**
         * An int flag, not a boolean, so any integer value is carried through unchanged.
         */
        private int is_smarthome;
        private List<String> corners;
        private boolean category;

        public DataBean() {
        }

        /**
         * Must mirror writeToParcel step for step; reading an int where a String was written
         * misreads everything after it.
         */
        protected DataBean(Parcel in) {
            ovs_platform_id = in.readString();
            ovs_skill_id = in.readInt();
            skill_id = in.readString();
            skill_type = in.readInt();
            category_name = in.readString();
            skill_name = in.readString();
            data_index = in.readInt();
            skill_icon_url = in.readString();
            skill_big_icon_url = in.readString();
            skill_tts_answer = in.readString();
            auth_type = in.readString();
            is_smarthome = in.readInt();
            // A list written as null comes back as null here, so getCorners can return null after
            // a round trip.
            corners = in.createStringArrayList();
            // The boolean travels as an int: 1 means true, and any other value means false.
            category = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ovs_platform_id);
            dest.writeInt(ovs_skill_id);
            dest.writeString(skill_id);
            dest.writeInt(skill_type);
            dest.writeString(category_name);
            dest.writeString(skill_name);
            dest.writeInt(data_index);
            dest.writeString(skill_icon_url);
            dest.writeString(skill_big_icon_url);
            dest.writeString(skill_tts_answer);
            dest.writeString(auth_type);
            dest.writeInt(is_smarthome);
            dest.writeStringList(corners);
            // Written as 1 or 0 because the read side compares the int with 1.
            dest.writeInt(category ? 1 : 0);
        }

        @Override
        public int describeContents() {
            // 0 means no special contents, such as file descriptors, are flattened.
            return 0;
        }

        /**
         * Android looks up this exact static field name to recreate DataBean objects. newArray
         * only allocates, leaving every slot null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getOvs_platform_id() {
            return ovs_platform_id;
        }

        public void setOvs_platform_id(String ovs_platform_id) {
            this.ovs_platform_id = ovs_platform_id;
        }

        public int getOvs_skill_id() {
            return ovs_skill_id;
        }

        public void setOvs_skill_id(int ovs_skill_id) {
            this.ovs_skill_id = ovs_skill_id;
        }

        /**
         * From a list of the skill's platform ids: the bean keeps the first.
         */
        public void setOvs_skill_id(List<String> ovs_skill_ids) {
            // An empty list gives 0; otherwise the first string is parsed, so ["12", "7"] gives
            // 12. A non-numeric first entry throws NumberFormatException, and a null list throws
            // NullPointerException.
            this.ovs_skill_id = ovs_skill_ids.isEmpty() ? 0 : Integer.parseInt(ovs_skill_ids.get(0));
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public int getSkill_type() {
            return skill_type;
        }

        public void setSkill_type(int skill_type) {
            this.skill_type = skill_type;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public int getData_index() {
            return data_index;
        }

        public void setData_index(int data_index) {
            this.data_index = data_index;
        }

        public String getSkill_icon_url() {
            return skill_icon_url;
        }

        public void setSkill_icon_url(String skill_icon_url) {
            this.skill_icon_url = skill_icon_url;
        }

        public String getSkill_big_icon_url() {
            return skill_big_icon_url;
        }

        public String getSkill_tts_answer() {
            return skill_tts_answer;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public int getIs_smarthome() {
            return is_smarthome;
        }

        public void setIs_smarthome(int is_smarthome) {
            this.is_smarthome = is_smarthome;
        }

        public List<String> getCorners() {
            return corners;
        }

        public boolean isCategory() {
            return category;
        }

        public void setCategory(boolean category) {
            this.category = category;
        }
    }
}
