/*
 * Deserialized list of families, each wrapped in a FamilyBeanSlot; the getter returns the stored
 * list itself.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class FamilyListSlot {

    private List<FamilyBeanSlot> family_list;

    public List<FamilyBeanSlot> getFamily_list() {
        return family_list;
    }

}
