/*
 * Gson model for one entry wrapped under the key grow: a grow_type string, a long dtime value, and
 * a nested grow_data object with a role name, an app name and a title. A missing dtime stays 0 and
 * missing objects stay null.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GrowthStatWrapper {
    @SerializedName("grow")
    public GrowthStat growthStat;

    @Keep
    public static class GrowthStat {
        @SerializedName("grow_type")
        public String type;

        @SerializedName("dtime")
        public long duration;

        @SerializedName("grow_data")
        public Data data;

        @Keep
        public static class Data {
            @SerializedName("role_name")
            public String roleName;

            @SerializedName("app_name")
            public String appName;

            public String title;
        }
    }
}
