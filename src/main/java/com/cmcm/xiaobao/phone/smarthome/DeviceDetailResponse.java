/*
 * Holds one device's detail fields behind read-only getters. There are no setters or constructor,
 * so the values are filled in from outside this class, and @Keep stops shrinking from removing or
 * renaming the fields.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.annotation.Keep;

import java.util.ArrayList;

/**
 * One device's detail, as /SmartHome/userEquipDetail returns it; cards are example queries.
 */
@Keep
public class DeviceDetailResponse {

    private String equip_type_name;
    private String equip_rename;
    private String equip_rename_location;
    private String equip_type_logo;
    private String type_suffix;
    private String company;
    private String detail_info;
    private int change_type;
    /**
     * card_count is stored apart from cards, and nothing here checks that it matches cards.size().
     */
    private int card_count;
    private ArrayList<QueryItem> cards;

    public String getEquipTypeName() {
        return equip_type_name;
    }

    public String getEquipRename() {
        return equip_rename;
    }

    public String getEquipRenameLocation() {
        return equip_rename_location;
    }

    public String getEquipTypeLogo() {
        return equip_type_logo;
    }

    public String getTypeSuffix() {
        return type_suffix;
    }

    public String getCompany() {
        return company;
    }

    public String getDetailInfo() {
        return detail_info;
    }

    public int getChangeType() {
        return change_type;
    }

    public int getCardCount() {
        return card_count;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null since nothing here sets a
     * default.
     */
    public ArrayList<QueryItem> getCards() {
        return cards;
    }

    @Keep
    public static class QueryItem {
        private String title;
        private ArrayList<String> queries;

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getQueries() {
            return queries;
        }
    }
}
