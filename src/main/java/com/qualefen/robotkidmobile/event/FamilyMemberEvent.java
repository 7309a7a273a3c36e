/*
 * Event carrying one family member in a public field, which may be null.
 */
package com.qualefen.robotkidmobile.event;

import com.qualefen.data.entity.FamilyMember;

public class FamilyMemberEvent {
    public FamilyMember member;

    public FamilyMemberEvent(FamilyMember member) {
        this.member = member;
    }
}
