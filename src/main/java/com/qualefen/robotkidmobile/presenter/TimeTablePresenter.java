/*
 * Sends timetable and habit requests for the current family and robot through the shared
 * UseCaseHandler and updates the view around each request. Every public operation calls
 * showAddItem first and ends with showTimeTableLoading in both its success and error callbacks.
 * Errors also show their message as a toast. The user, family, robot and token values are read
 * from prefs once in the constructor and reused for every request. The two item operations build a
 * JSON string from a TimeTableItem and send it as the request payload.
 */
package com.qualefen.robotkidmobile.presenter;

import android.content.Context;

import com.qualefen.family.ServiceLocator;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.entity.TimeTableItem;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.interactor.CreateTimeTableCase;
import com.qualefen.family.interactor.GetTimeTableListCase;
import com.qualefen.family.interactor.ModifyFamilyMember;
import com.qualefen.family.interactor.TimeTableRemoteDataSource;
import com.qualefen.family.interactor.UpdateFamilyMember;
import com.qualefen.family.interactor.UpdateRobotInfo;
import com.qualefen.robotkidmobile.contract.TimeTableContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTablePresenter implements TimeTableContract.TimeTableView {

  private Context context;
  private TimeTableContract.TimeTablePresenter view;
  private UseCaseHandler useCaseHandler;
  private CreateTimeTableCase createTimeTableCase;
  private GetTimeTableListCase timeTableListCase;
  private UpdateRobotInfo updateRobotInfo;
  private UpdateFamilyMember updateFamilyMember;
  private ModifyFamilyMember modifyFamilyMember;

  /**
   * These values are a snapshot of prefs taken at construction, and requests keep sending them
   * until a new presenter is built.
   */
  private String familyId;
  private String token;
  private String currentUserId;
  private String robotSn;

  public TimeTablePresenter(Context context, TimeTableContract.TimeTablePresenter view) {
    // One data source instance is shared by all five use cases obtained below.
    TimeTableRemoteDataSource dataSource = new TimeTableRemoteDataSource();
    this.context = context;
    this.view = view;
    useCaseHandler = ServiceLocator.getUseCaseHandler();
    createTimeTableCase = ServiceLocator.createTimeTableCase(dataSource);
    timeTableListCase = ServiceLocator.getTimeTableListCase(dataSource);
    updateRobotInfo = ServiceLocator.updateRobotInfo(dataSource);
    updateFamilyMember = ServiceLocator.updateFamilyMember(dataSource);
    modifyFamilyMember = ServiceLocator.modifyFamilyMember(dataSource);

    familyId = PrefsProvider.getPrefs().getFamilyId().get();
    token = PrefsProvider.getPrefs().getToken().get();
    currentUserId = PrefsProvider.getPrefs().getCurrentUserId().get();
    robotSn = PrefsProvider.getPrefs().getRobotSn().get();
  }

  @Override
  public void execute() {

  }

  public void createTimeTable(String name) {
    view.showAddItem();
    useCaseHandler.execute(createTimeTableCase,
        new CreateTimeTableCase.CreateTimeTableParams(currentUserId, familyId, robotSn, token, name),
        new UseCase.UseCaseCallback<CreateTimeTableCase.CreateTimeTableResponse>() {
          @Override
          public void onSuccess(CreateTimeTableCase.CreateTimeTableResponse response) {
            // Success calls hideTimeTableLoading and then showTimeTableLoading, so
            // showTimeTableLoading is the last view call in every callback of this class.
            view.hideTimeTableLoading();
            view.showTimeTableLoading();
          }

          @Override
          public void onError(ErrorResponse error) {
            ToastUtil.showToast(error.getMsg());
            view.showTimeTableLoading();
          }
        });
  }

  public void loadTimeTableList(String timeType) {
    view.showAddItem();
    useCaseHandler.execute(timeTableListCase,
        new GetTimeTableListCase.GetTimeTableListParams(currentUserId, familyId, robotSn, token,
            timeType),
        new UseCase.UseCaseCallback<GetTimeTableListCase.GetTimeTableListResponse>() {
          @Override
          public void onSuccess(GetTimeTableListCase.GetTimeTableListResponse response) {
            // The list shown comes from the TimeTable wrapper in the response, while the timeType
            // argument only shapes the request.
            TimeTable timeTable = response.getTimeTable();
            view.showTimeTables(timeTable.getTimeTableList());
            view.showTimeTableLoading();
          }

          @Override
          public void onError(ErrorResponse error) {
            ToastUtil.showToast(error.getMsg());
            view.showTimeTableLoading();
          }
        });
  }

  public void addTimeTableItem(final TimeTableItem item) {
    view.showAddItem();
    // The keys match those in updateTimeTableItem, so added and updated items share one payload
    // shape.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("habit_type", item.getHabitType());
      jsonObject.put("habit_ctype", item.getHabitCtype());
      jsonObject.put("start_time_h", item.getStartTimeH());
      jsonObject.put("start_time_m", item.getStartTimeM());
      // A new item is always sent as open, whereas updateTimeTableItem sends the item's own isOpen
      // value.
      jsonObject.put("is_open", "1");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The habit JSON is passed as the last argument of UpdateRobotRequest, in string form.
    useCaseHandler.execute(updateRobotInfo, new UpdateRobotInfo.UpdateRobotRequest(currentUserId,
            familyId, robotSn, token, jsonObject.toString()),
        new UseCase.UseCaseCallback<UpdateRobotInfo.UpdateRobotResult>() {
          @Override
          public void onSuccess(UpdateRobotInfo.UpdateRobotResult response) {
            view.hideTimeTableLoading();
            view.showTimeTableLoading();
          }

          @Override
          public void onError(ErrorResponse error) {
            ToastUtil.showToast(error.getMsg());
            view.showTimeTableLoading();
          }
        });
  }

  public void updateMemberNickname(String nick) {
    view.showAddItem();
    useCaseHandler.execute(updateFamilyMember, new UpdateFamilyMember.UpdateMemberRequest(
        currentUserId, familyId, robotSn, token, nick),
        new UseCase.UseCaseCallback<UpdateFamilyMember.UpdateMemberResult>() {
          @Override
          public void onSuccess(UpdateFamilyMember.UpdateMemberResult response) {
            view.hideTimeTableLoading();
            // Only this success path calls showTimeTableEmpty, placed between the hide and show
            // loading calls.
            view.showTimeTableEmpty();
            view.showTimeTableLoading();
          }

          @Override
          public void onError(ErrorResponse error) {
            ToastUtil.showToast(error.getMsg());
            view.showTimeTableLoading();
          }
        });
  }

  public void updateTimeTableItem(final TimeTableItem item) {
    view.showAddItem();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("habit_type", item.getHabitType());
      jsonObject.put("habit_ctype", item.getHabitCtype());
      jsonObject.put("start_time_h", item.getStartTimeH());
      jsonObject.put("start_time_m", item.getStartTimeM());
      jsonObject.put("is_open", item.getIsOpen());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Unlike the add path, this request passes the item's habit id, so it names an existing item.
    useCaseHandler.execute(modifyFamilyMember, new ModifyFamilyMember.ModifyMemberRequest(
        currentUserId, familyId, robotSn, token, item.getHabitId(), jsonObject.toString()),
        new UseCase.UseCaseCallback<ModifyFamilyMember.ModifyMemberResult>() {
          @Override
          public void onSuccess(ModifyFamilyMember.ModifyMemberResult response) {
            view.hideTimeTableLoading();
            view.showTimeTableLoading();
          }

          @Override
          public void onError(ErrorResponse error) {
            ToastUtil.showToast(error.getMsg());
            view.showTimeTableLoading();
          }
        });
  }
}
