/*
 * Holds one integer flag read from is_family_admin; isAdmin() is true only when it equals 1.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

public class Admin {
    @SerializedName("is_family_admin")
    private int isAdmin;

    public boolean isAdmin() {
        return isAdmin == 1;
    }
}
