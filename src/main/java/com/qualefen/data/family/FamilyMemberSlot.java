/*
 * Wraps one FamilyMember under the JSON key user, as a public field.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.qualefen.data.entity.FamilyMember;

@Keep
public class FamilyMemberSlot {

    public FamilyMember user;

}
