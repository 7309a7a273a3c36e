/*
 * Here the view is a plain interface rather than a Callback2. It receives an ErrorResponse, the
 * FamilyMember list, OrderSlot list or a no-child state. The presenter has one call, loadMembers,
 * to start loading.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.OrderSlot;

import java.util.List;

public class FamilyMemberContract {

    public interface FamilyMemberView {

        void showError(ErrorResponse errorResponse);

        void showMembers(List<FamilyMember> familyEntities);

        void showOrderSlots(List<OrderSlot> orderSlots);

        void showNoChild();
    }

    public interface FamilyMemberPresenter {
        void loadMembers();
    }
}
