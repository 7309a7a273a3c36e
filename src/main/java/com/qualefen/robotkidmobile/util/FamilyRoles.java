/*
 * Maps a family member's role id to a fixed role that carries a display label and an avatar
 * drawable, and falls back to UNKNOWN for ids it does not match. getRoleLabel uses the member's
 * own stored role name whenever the id is not recognised.
 */
package com.qualefen.robotkidmobile.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.robotkidmobile.R;

public final class FamilyRoles {
    public enum FamilyRole {
        DAD          ("爸爸", "101", R.drawable.avatar_papa),
        MOM          ("妈妈", "102", R.drawable.avatar_mom),
        BROTHER      ("哥哥", "11",  R.drawable.avatar_bro),
        SISTER       ("姐姐", "12",  R.drawable.avatar_sister),
        GRANDPA_IN_LAW
                     ("爷爷", "201", R.drawable.avatar_grandpa_in_law),
        GRANDMA_IN_LAW
                     ("奶奶", "202", R.drawable.avatar_grandma_in_law),
        GRANDPA      ("姥爷", "301", R.drawable.avatar_grandpa),
        GRANDMA      ("姥姥", "302", R.drawable.avatar_grandma),
        UNKNOWN      ("其他", "999", R.drawable.avatar_unkown),
        ;

        public final String label;
        private final String code;
        public final int avatarRes;

        FamilyRole(String label, String code, int avatarRes) {
            this.label = label;
            this.code = code;
            this.avatarRes = avatarRes;
        }
    }

    @NonNull
    public static FamilyRole fromCode(String code) {
        // Scans every role in order. TextUtils.equals treats two nulls as equal, but no role has a
        // null code, so a null code ends at UNKNOWN.
        for (FamilyRole role: FamilyRole.values()) {
            if (TextUtils.equals(role.code, code)) {
                return role;
            }
        }

        return FamilyRole.UNKNOWN;
    }

    @NonNull
    public static FamilyRole fromMember(@NonNull FamilyMember member) {
        return fromCode(member.getRoleId());
    }

    public static String getRoleLabel(@NonNull FamilyMember member) {
        FamilyRole role = fromMember(member);
        // The UNKNOWN label is bypassed, so code "999" or any unlisted id shows the member's
        // stored role name instead.
        return role == FamilyRole.UNKNOWN
                ? member.getRoleName()
                : role.label;
    }
}
