/*
 * Pairs a family member with a token and its expires_in string as one response payload.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.qualefen.data.entity.FamilyMember;

@Keep
public class FamilyAccountSlot {

    public FamilyMember user;
    public String token;
    public String expires_in;

}
