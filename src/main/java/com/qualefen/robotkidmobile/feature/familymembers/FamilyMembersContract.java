/*
 * Declares the two-sided contract for the family-members screen. Presenter lists the actions the
 * screen may request, and View lists every display and result callback the presenter may fire in
 * reply. Apart from getOtherRobotSlots, each action returns nothing directly and is answered later
 * through one of the View callbacks.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyJoinQrcodeSlot;
import com.qualefen.data.family.FamilyRobotSlot;

import java.util.List;

/**
 * Pairs the family-members screen with its presenter. The presenter reaches the screen only
 * through View, so every result, error or loading change arrives as one of these callbacks.
 */
interface FamilyMembersContract {

    /**
     * For each action the presenter calls showLoading before the request and hideLoading when it
     * ends, then one success or one failure callback. The failure callbacks that take a
     * FamilyMember hand back the member whose change did not apply.
     */
    interface View {
        void showLoading();
        void hideLoading();

        void showContent();
        void showEmpty();

        void showRobotList(@NonNull List<FamilyRobotSlot> robotSlots);
        void onRobotDeleted(FamilyRobotSlot robotSlot);

        void showMembers(@NonNull List<FamilyMember> members);

        void showDeleteError(String message);
        void showQuitError(String message);
        void onFamilyQuit();
        void showCurrentRobot(@NonNull FamilyRobotSlot robotSlot);
        void onMonitorUpdated();
        void onMonitorUpdateFailed(@NonNull FamilyMember member, String message);

        void onMemberNameUpdated(@NonNull FamilyMember member);
        void onMemberNameUpdateFailed(@NonNull FamilyMember member);

        void showJoinQrcode(FamilyJoinQrcodeSlot qrcode);
        void showNetworkError(String message);

        void showSettingError(@NonNull FamilyMember member, String msg);

        void onSettingUpdated();
    }

    /**
     * The initial load entry point, execute, is not declared here and comes in through Callback2.
     * detachView must be called when the screen goes away, so that responses arriving later are
     * dropped.
     */
    interface Presenter extends Callback2 {
        void detachView();

        void deleteRobot(@NonNull FamilyRobotSlot robotSlot);

        void quitFamily();

        void updateMonitorPermission(@NonNull FamilyMember member);

        void updateSettingPermission(@NonNull FamilyMember member);

        void requestJoinQrcode(String uid);

        void updateMemberName(@NonNull FamilyMember member, String newName);

        /**
         * Holds the robots that belong to other families, and is filled only after the robot list
         * has loaded.
         */
        List<FamilyRobotSlot> getOtherRobotSlots();
    }
}
