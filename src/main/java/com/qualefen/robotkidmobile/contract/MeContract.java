package com.qualefen.robotkidmobile.contract;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyRobotBean;
import com.qualefen.data.family.FamilyRobotSlot;

import java.util.List;

/**
 * The "me" page: the view shows the member, the families and the menu's targets; the presenter
 * builds the menu.
 */
public class MeContract {
    public interface MeView {
        void showMemberInfo(FamilyMember member);

        void showFamilyList(List<FamilyRobotBean> familyRobotBeans);

        /**
         * The robots of the user's families, when the current robot is in none of them.
         */
        void onRobotSlotsLoaded(List<FamilyRobotSlot> slots);

        void refreshPage();

        void onCheckBind();

        void openDeviceManage();

        void openMessageCenter();

        void openBabyInfo();

        void openAddDevice();

        void openSelfStart();

        void openFeedback();

        /**
         * The after-sales page, opened with the given access token.
         */
        void openMaintain(String accessToken);

        void openThirdAuth();

        void openLogout();

        void onAbout();

        void toggleHiddenSkills();

        void showHint();

        void showToast(String message);

        void showLoading();

        void hideLoading();
    }

    public interface MePresenter {
        void buildMenu();
    }
}
