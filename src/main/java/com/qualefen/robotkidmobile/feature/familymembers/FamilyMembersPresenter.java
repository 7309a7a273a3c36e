/*
 * Drives the family-members screen. execute loads the member list through a use case and, on
 * success, chains a robot-list request whose result is split into this family's robots, which go
 * to the view, and other families' robots, which are kept for getOtherRobotSlots. Every other
 * action shows loading, sends one request through a Retrofit service or a use case on the shared
 * handler, then hides loading and reports success or failure. Response callbacks recheck view
 * first, because detachView nulls it and a request can finish after the screen is gone. The cached
 * robotSlots list is shared between the robot-list load and quitFamily.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyJoinQrcodeSlot;
import com.qualefen.data.family.FamilyRobot;
import com.qualefen.data.family.FamilyRobotListSlot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.RobotService;
import com.qualefen.data.net.api.UserService;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.JoinQrcodeInteractor;
import com.qualefen.family.interactor.ListFamilyMembers;
import com.qualefen.family.interactor.RemoveFamilyMember;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyMembersPresenter implements FamilyMembersContract.Presenter {

    /**
     * Nulled by detachView, after which every async callback returns early. The methods that start
     * a request call it before any check, so they need an attached view.
     */
    private FamilyMembersContract.View view;
    private UseCaseHandler executor;

    private ListFamilyMembers memberListUseCase; // 拉取家庭成员列表use case
    /**
     * Used only by updateMemberName to send the rename request.
     */
    private RemoveFamilyMember updateMemberUseCase;
    private JoinQrcodeInteractor joinQrcodeUseCase; // 加入家庭use case

    private UserService userService;
    private final RobotService robotService;

    private final String familyId;

    /**
     * The full robot list from the last successful load, null until then. quitFamily prunes it in
     * place.
     */
    private List<FamilyRobotSlot> robotSlots;
    /**
     * Holds robots whose family id differs from familyId. It is cleared and refilled on each
     * successful load and handed out by reference, so holders of it see later refills.
     */
    private List<FamilyRobotSlot> otherRobotSlots = new ArrayList<>();

    /**
     * Takes the handler and use cases from ServiceLocator and the services from
     * PhoneRetrofitAdapter. familyId fixes which family every request and filter targets.
     */
    FamilyMembersPresenter(FamilyMembersContract.View view, String familyId) {
        this.view = view;
        this.executor = ServiceLocator.provideUseCaseHandler();
        this.memberListUseCase = ServiceLocator.provideListFamilyMembers();
        this.updateMemberUseCase = ServiceLocator.provideRemoveFamilyMember();
        this.joinQrcodeUseCase = ServiceLocator.provideJoinQrcodeInteractor();
        this.userService = PhoneRetrofitAdapter.getUserService();
        this.familyId = familyId;
        this.robotService = PhoneRetrofitAdapter.getRobotService();
    }

    @Override
    public void execute() {
        // The token and user id are read from preferences at call time, so the next load picks up
        // a changed login.
        String token = PrefsProvider.getPrefs().getToken().get();
        String uid = PrefsProvider.getPrefs().getUserId().get();
        executor.execute(memberListUseCase, new ListFamilyMembers.ListMembersRequest(
                familyId, "all", uid, token
        ), new UseCase.UseCaseCallback<ListFamilyMembers.ListMembersResult>() {
            @Override
            public void onSuccess(ListFamilyMembers.ListMembersResult responseValue) {
                // Returning here also skips the robot request, so robots are loaded only after a
                // successful member load while a view is still attached.
                if(view == null) {
                    return;
                }
                List<FamilyMember> members = responseValue.getMembers();
                // A null list and an empty list both count as empty. Either way, the robot list is
                // still requested next.
                if (members == null || members.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showMembers(members);
                    view.showContent();
                }
                loadRobotList();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if(view == null) {
                    return;
                }
                // A member load error shows the empty state and never requests the robot list.
                view.showEmpty();
            }
        });
    }

    @Override
    public void deleteRobot(@NonNull FamilyRobotSlot slot) {
        // A slot without a robot has no serial to delete, so nothing is shown or sent.
        final FamilyRobot robot = slot.getRobot();
        if (robot == null) {
            return;
        }
        view.showLoading();
        robotService.deleteRobot(robot.getRsn()).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                Resp resp = response.body();
                // Success needs both an HTTP 2xx status and a body whose own success flag is set.
                // For example, a 200 whose Resp reports failure still shows the delete error.
                if (response.isSuccessful() && resp != null && resp.isSuccessful()) {
                    // The view gets back the original slot so it can drop that row itself. The
                    // cached robot lists here are left unchanged.
                    view.onRobotDeleted(slot);
                } else {
                    view.showDeleteError("删除失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                // 网络错误
                view.showDeleteError("请求失败，请检查网络");
            }
        });
    }

    @Override
    public void quitFamily() {
        view.showLoading();
        userService.quitFamily(familyId).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                Resp resp = response.body();
                // On success, every cached robot of the quit family is dropped. For example,
                // cached family ids [this, other, this] leave [other], and the view switches to
                // that robot. If none remain, onFamilyQuit is called. If the robot list never
                // loaded, success only hides loading.
                if (response.isSuccessful() && resp != null && resp.isSuccessful()) {
                    if (robotSlots != null) {
                        Iterator<FamilyRobotSlot> iterator = robotSlots.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(iterator.next().getRobot().getFid(), familyId)) {
                                iterator.remove();
                            }
                        }
                        if (robotSlots.isEmpty()) {
                            view.onFamilyQuit();
                        } else {
                            view.showCurrentRobot(robotSlots.get(0));
                        }
                    }
                } else {
                    view.showQuitError("退出家庭失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                view.showQuitError("请求失败，请检查网络");
            }
        });
    }

    @Override
    public void updateMonitorPermission(@NonNull final FamilyMember member) {
        view.showLoading();
        JsonObject jsonObject = new JsonObject();
        // The value sent is the inverse of the current permission: a member who can monitor gets
        // "0", and one who cannot gets "1". The local member is flipped only after the server
        // confirms.
        jsonObject.addProperty("acl_rvms", member.canMonitor() ? "0" : "1");
        userService.modifyUserInfo(familyId, member.getUid(), jsonObject.toString())
                .enqueue(new Callback<Resp>() {
                    @Override
                    public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        Resp resp = response.body();
                        // A missing body, as on a non-2xx response, only hides loading and reports
                        // nothing.
                        if (resp != null) {
                            if (resp.isSuccessful()) {
                                member.switchMonitorPermission();
                                view.onMonitorUpdated();
                            } else {
                                view.onMonitorUpdateFailed(member, resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onMonitorUpdateFailed(member, "请求失败，请检查网络");
                    }
                });
    }

    @Override
    public void updateSettingPermission(@NonNull final FamilyMember member) {
        view.showLoading();
        JsonObject jsonObject = new JsonObject();
        // This is the same inverse toggle as for monitoring, applied to acl_padm and the
        // robot-settings access flag. On success, switchSettingPermission flips the local member
        // to match.
        jsonObject.addProperty("acl_padm", member.hasAccessToRobotSettings() ? "0" : "1");
        userService.modifyUserInfo(familyId, member.getUid(), jsonObject.toString())
                .enqueue(new Callback<Resp>() {
                    @Override
                    public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        Resp resp = response.body();
                        if (resp != null) {
                            if (resp.isSuccessful()) {
                                member.switchSettingPermission();
                                view.onSettingUpdated();
                            } else {
                                view.showSettingError(member, resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                        if(view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showSettingError(member, "请求失败，请检查网络");
                    }
                });
    }

    @Override
    public void requestJoinQrcode(String uid) {
        // ticket holds the stored token and rsn the stored user id; they are sent along with the
        // uid passed in.
        final String ticket = PrefsProvider.getPrefs().getToken().get();
        final String rsn = PrefsProvider.getPrefs().getUserId().get();
        view.showLoading();
        executor.execute(joinQrcodeUseCase,
                new JoinQrcodeInteractor.JoinQrcodeParams(uid, rsn, ticket),
                new UseCase.UseCaseCallback<JoinQrcodeInteractor.JoinQrcodeSuccess>() {
            @Override
            public void onSuccess(JoinQrcodeInteractor.JoinQrcodeSuccess responseValue) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                FamilyJoinQrcodeSlot qrcodeSlot = responseValue.getSlot();
                view.showJoinQrcode(qrcodeSlot);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Any use-case error shows the same generic network message, and the error details
                // are not passed on.
                if(view != null) {
                    view.hideLoading();
                    view.showNetworkError("网络错误，请稍后再试");
                }
            }
        });
    }

    @Override
    public void updateMemberName(@NonNull final FamilyMember family, String memberName) {
        view.showLoading();
        final String ticket = PrefsProvider.getPrefs().getToken().get();
        final String rsn = PrefsProvider.getPrefs().getUserId().get();
        // Sends the new name with the member's uid plus the stored user id and token. The view
        // gets back the same member object on success or failure, and the name is not changed
        // locally here.
        executor.execute(updateMemberUseCase,
                new RemoveFamilyMember.RemoveMemberRequest(memberName, family.getUid(),
                        rsn, ticket), new UseCase.UseCaseCallback<RemoveFamilyMember.RemoveMemberResult>() {
            @Override
            public void onSuccess(RemoveFamilyMember.RemoveMemberResult responseValue) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                view.onMemberNameUpdated(family);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                view.onMemberNameUpdateFailed(family);
            }
        });
    }

    /**
     * There is no view check on entry, so the cached lists are refreshed even after detach. Only
     * showRobotList is guarded.
     */
    private void loadRobotList() {
        userService.getRobotList().enqueue(new Callback<Resp<FamilyRobotListSlot>>() {
            @Override
            public void onResponse(Call<Resp<FamilyRobotListSlot>> call,
                    Response<Resp<FamilyRobotListSlot>> response) {
                Resp<FamilyRobotListSlot> resp = response.body();
                // A missing body, data or robot_list leaves the previous cache untouched.
                if (resp == null || resp.getData() == null
                        || resp.getData().getRobot_list() == null) {
                    return;
                }
                robotSlots = resp.getData().getRobot_list();
                if (robotSlots != null) {
                    // Splits the robots by family id. For example, with familyId "A" and robots
                    // whose fids are A, B, A, two slots are shown and one is kept in
                    // otherRobotSlots.
                    List<FamilyRobotSlot> sameFamilyRobotSlots = new ArrayList<>();
                    otherRobotSlots.clear();
                    for (FamilyRobotSlot robotSlot : robotSlots) {
                        if (TextUtils.equals(robotSlot.getRobot().getFid(), familyId)) {
                            sameFamilyRobotSlots.add(robotSlot);
                        } else {
                            otherRobotSlots.add(robotSlot);
                        }
                    }
                    if (view != null) {
                        view.showRobotList(sameFamilyRobotSlots);
                    }
                }
            }

            @Override
            public void onFailure(Call<Resp<FamilyRobotListSlot>> call, Throwable t) {

            }
        });
    }

    @Override
    public void detachView() {
        // Actions must not be started after this, since they call the view before their first
        // check.
        view = null;
    }

    @Override
    public List<FamilyRobotSlot> getOtherRobotSlots() {
        return otherRobotSlots;
    }
}
