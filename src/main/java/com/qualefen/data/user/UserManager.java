package com.qualefen.data.user;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;

/**
 * The signed-in family member, kept by {@link FamilyHelper}.
 */
public class UserManager {
    public static FamilyMember getCurrentUser() {
        return FamilyHelper.loadFamilyMember();
    }

    public static void setCurrentUser(FamilyMember member) {
        FamilyHelper.saveFamilyMember(member);
    }
}
