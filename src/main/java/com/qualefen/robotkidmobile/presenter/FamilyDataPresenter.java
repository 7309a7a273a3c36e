/*
 * Loads two sets of data for one robot as soon as it is constructed: the family member list
 * requested with "exclude_child", and the order slots from OrderListCase, each through the shared
 * UseCaseHandler. Every success or error callback updates the view if one is still attached and
 * then counts down a shared latch. When both have reported, showNoChild is called. loadMembers
 * detaches the view; after that, callbacks skip the view but still count down.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.family.interactor.FamilyApiClient;
import com.qualefen.family.interactor.ListFamilyMembers;
import com.qualefen.order.usecase.OrderListCase;
import com.qualefen.usecase.repository.OrderRepository;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.contract.FamilyMemberContract;

import java.util.concurrent.CountDownLatch;

public class FamilyDataPresenter implements FamilyMemberContract.FamilyMemberPresenter {

    private FamilyMemberContract.FamilyMemberView view;
    private CountDownLatch pendingRequests;

    public FamilyDataPresenter(FamilyMemberContract.FamilyMemberView view, String robotId) {
        this.view = view;
        // 两个请求都完成后再通知界面
        pendingRequests = new CountDownLatch(2);

        loadExcludeChildMembers(robotId);
        loadRobotSettings(robotId);
    }

    private void loadExcludeChildMembers(String robotId) {
        // The uid and access token are read from prefs at call time; "exclude_child" is passed as
        // the second request argument.
        ListFamilyMembers.ListMembersRequest request = new ListFamilyMembers.ListMembersRequest(
                robotId, "exclude_child",
                PrefsProvider.getPrefs().getUid().getValue(),
                PrefsProvider.getPrefs().getAccessToken().getValue());

        UseCaseHandler.getInstance().execute(new ListFamilyMembers(new FamilyApiClient()), request,
                new UseCase.UseCaseCallback<ListFamilyMembers.ListMembersResult>() {
            @Override
            public void onSuccess(ListFamilyMembers.ListMembersResult response) {
                // A null response or member list shows nothing but still counts as finished.
                if (response != null && response.getMembers() != null && view != null) {
                    view.showMembers(response.getMembers());
                }
                onRequestFinished();
            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                if (view != null) {
                    view.showError(errorBundle);
                }
                onRequestFinished();
            }
        });
    }

    private void loadRobotSettings(String robotId) {
        OrderListCase.OrderListParams params = new OrderListCase.OrderListParams(robotId);
        OrderListCase orderListCase = new OrderListCase(new OrderRepository());

        UseCaseHandler.getInstance().execute(orderListCase, params, new UseCase.UseCaseCallback<OrderListCase.OrderListResponse>() {
            @Override
            public void onSuccess(OrderListCase.OrderListResponse response) {
                if (view != null) {
                    view.showOrderSlots(response.getOrderSlots());
                }
                onRequestFinished();
            }

            @Override
            public void onError(ErrorResponse errorBundle) {
                if (view != null) {
                    view.showError(errorBundle);
                }
                onRequestFinished();
            }
        });
    }

    /**
     * Example: the first callback takes the count from 2 to 1 and nothing happens; the second
     * takes it to 0 and showNoChild fires, whether the two calls succeeded or failed.
     */
    private void onRequestFinished() {
        pendingRequests.countDown();
        if (pendingRequests.getCount() == 0 && view != null) {
            view.showNoChild();
        }
    }

    @Override
    public void loadMembers() {
        // Nulls the view instead of loading anything. Every callback checks view before using it,
        // so responses that arrive after this are dropped.
        view = null;
    }
}
