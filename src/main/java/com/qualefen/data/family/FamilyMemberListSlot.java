/*
 * Public list of wrapped family members, read from the user_list JSON key.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class FamilyMemberListSlot {

    public List<FamilyMemberSlot> user_list;

}
