/*
 * Runs a login sequence as a chain of asynchronous use cases on the shared UseCaseHandler: account
 * login, then the robot list, then a device-binding check, then the family member list. Each step
 * starts the next one only from its success callback. The robot-list step writes the first robot's
 * family and robot details into PrefsProvider, and the binding check and member load then read the
 * family id back from there. Every error callback hides the loading state and passes the
 * ErrorResponse to view.showError, so a failure at any step ends the chain.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.family.ServiceLocator;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.family.FamilyRobot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.common.event.EventMessage;
import com.qualefen.family.binding.DeviceBindingCase;
import com.qualefen.family.interactor.FamilyAccountLoginCase;
import com.qualefen.family.interactor.ListFamilyMembers;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.robotkidmobile.contract.ModifyPasswordContract;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl implements ModifyPasswordContract.ModifyPasswordView {

  /**
   * This is the screen callback target, and every asynchronous path below ends by calling
   * hideModifyLoading on it.
   */
  private final ModifyPasswordContract.ModifyPasswordPresenter view;
  private final FamilyAccountLoginCase loginCase;
  private final UseCaseHandler useCaseHandler;
  private final RobotListInteractor robotListInteractor;
  private final ListFamilyMembers familyMembersCase;
  private final DeviceBindingCase deviceBindingCase;

  /**
   * All use cases are fetched from ServiceLocator once here, so between calls the presenter holds
   * nothing except these references.
   */
  public LoginPresenterImpl(ModifyPasswordContract.ModifyPasswordPresenter view) {
    this.view = view;
    loginCase = ServiceLocator.getFamilyAccountLogin();
    robotListInteractor = ServiceLocator.getRobotListInteractor();
    familyMembersCase = ServiceLocator.getListFamilyMembers();
    useCaseHandler = ServiceLocator.getUseCaseHandler();
    // 注入设备绑定检查 UseCase
    deviceBindingCase = ServiceLocator.getDeviceBindingCase(ServiceLocator.getBindingRepository());
  }

  @Override
  public void execute() {

  }

  @Override
  public void onPasswordChanged(String phone, String code) {
    // Loading is shown once here and stays up across all four chained requests until a final
    // callback hides it.
    view.showModifyLoading();
    useCaseHandler.execute(loginCase,
        new FamilyAccountLoginCase.FamilyAccountLoginParams(phone, code),
        new UseCase.UseCaseCallback<FamilyAccountLoginCase.FamilyAccountLoginResponse>() {
          @Override
          public void onSuccess(
              FamilyAccountLoginCase.FamilyAccountLoginResponse response) {
            // Login success only triggers the robot list load, and the login response itself is
            // not read.
            loadRobotList();
          }

          @Override
          public void onError(ErrorResponse error) {
            view.hideModifyLoading();
            view.showError(error);
          }
        });
  }

  /**
   * 检查设备绑定状态，通过后加载家庭成员
   */
  private void checkDeviceBinding() {
      // User id, family id and token are read from prefs at call time, so the family id sent is
      // the one loadRobotList has just stored.
      useCaseHandler.execute(deviceBindingCase,
          new DeviceBindingCase.RequestValues(
              PrefsProvider.getPrefs().getCurrentUserId().get(),
              PrefsProvider.getPrefs().getFamilyId().get(),
              PrefsProvider.getPrefs().getToken().get()),
          new UseCase.UseCaseCallback<DeviceBindingCase.ResponseValues>() {

              @Override
              public void onSuccess(DeviceBindingCase.ResponseValues response) {
                  loadFamilyMembers();
              }

              @Override
              public void onError(ErrorResponse error) {
                  view.hideModifyLoading();
                  view.showError(error);
              }
          });
  }

  private void loadRobotList() {
    useCaseHandler.execute(robotListInteractor, new RobotListInteractor.RobotListParams("", "", "", "all"),
        new UseCase.UseCaseCallback<RobotListInteractor.RobotListSuccess>() {
          @Override
          public void onSuccess(RobotListInteractor.RobotListSuccess response) {
            // A null robot list and an empty one are both handled by the else branch as the
            // no-device case.
            if (response.getRobots() != null && response.getRobots().size() > 0) {
              // Only the first slot is used, so if three slots come back, the family and robot
              // fields of index 0 are saved and the other two are ignored.
              FamilyRobotSlot familyRobotGroup = response.getRobots().get(0);
              FamilyRobot familyRobot = familyRobotGroup.getRobot();
              // These prefs writes must happen before checkDeviceBinding, because that method
              // reads the family id back from prefs.
              PrefsProvider.getPrefs().getFamilyName().set(familyRobotGroup.getFamilyName());
              PrefsProvider.getPrefs().getFamilyId().set(familyRobot.getFid());
              PrefsProvider.getPrefs().getRobotSn().set(familyRobot.getRsn());
              PrefsProvider.getPrefs().getRobotName().set(familyRobot.getRobot_name());
              PrefsProvider.getPrefs().getTimRobotSn().set(familyRobot.getTim_rsn());
              PrefsProvider.getPrefs().getTimGroupId().set(familyRobot.getTimGroupId());
              // 先检查设备绑定状态，再加载家庭成员
              checkDeviceBinding();
            } else {
              // 用户未绑定设备
              view.setButtonsEnabled(true, false);
              // This branch ends the chain without an error: the buttons are set to (true, false),
              // and the binding check and member load are skipped.
              view.hideModifyLoading();
            }
          }

          @Override
          public void onError(ErrorResponse error) {
            view.hideModifyLoading();
            view.showError(error);
          }
        });
  }

  private void loadFamilyMembers() {
      // The user id is captured once so that the same value goes into the request and into
      // updateAdminFlags on success.
      String userId = PrefsProvider.getPrefs().getCurrentUserId().get();
      useCaseHandler.execute(familyMembersCase,
              new ListFamilyMembers.ListMembersRequest(
                      PrefsProvider.getPrefs().getFamilyId().get(),
                      "all",
                      userId,
                      PrefsProvider.getPrefs().getToken().get()),
              new UseCase.UseCaseCallback<ListFamilyMembers.ListMembersResult>() {
                  @Override
                  public void onSuccess(ListFamilyMembers.ListMembersResult result) {
                      // Admin flags are updated only when the member list is non-empty, but the
                      // event post, button state and loading hide below run in both cases.
                      if (result.getMembers() != null && !result.getMembers().isEmpty()) {
                          FamilyHelper.updateAdminFlags(result.getMembers(), userId);
                      }
                      EventBus.getDefault().post(new EventMessage());
                      // A full success enables the buttons as (true, true), unlike the (true,
                      // false) set in the no-robot branch.
                      view.setButtonsEnabled(true, true);
                      view.hideModifyLoading();
                  }

        @Override
        public void onError(ErrorResponse error) {
          view.hideModifyLoading();
          view.showError(error);
        }
      });
  }
}
