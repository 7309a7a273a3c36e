/*
 * Lets the user set four habit reminders, each a HabitItemView, and sends all of them through
 * FamilyHabitInteractor whenever any item calls onRemind. onCreate binds the views and registers
 * this activity on each item. It also prepares one FamilyHabitParams from stored preferences and
 * the device token. Each onRemind serializes all four items and sends them with that shared
 * request object through the use-case handler.
 */
package com.qualefen.robotkidmobile;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.FamilyHabitInteractor;
import com.qualefen.family.interactor.FamilyHabitInteractor.FamilyHabitParams;
import com.qualefen.family.interactor.FamilyHabitInteractor.FamilyHabitSuccess;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.robotkidmobile.entry.HabitEntry;
import com.qualefen.robotkidmobile.util.DeviceUtils;
import com.qualefen.robotkidmobile.widget.HabitItemView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabitActivity extends BaseActivity implements HabitItemView.RemindListener {

    @BindView(R.id.item_get_up)
    HabitItemView itemGetUp;
    @BindView(R.id.item_brush_teeth)
    HabitItemView itemBrushTeeth;
    @BindView(R.id.item_bath)
    HabitItemView itemBath;
    @BindView(R.id.item_sleep)
    HabitItemView itemSleep;
    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;

    private Gson gson;
    private FamilyHabitInteractor habitApi;
    private FamilyHabitParams requestBuilder;
    private UseCaseHandler useCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit);
        unbinder = ButterKnife.bind(this);
        gson = new Gson();
        itemGetUp.setOnRemindListener(this);
        itemBrushTeeth.setOnRemindListener(this);
        itemBath.setOnRemindListener(this);
        itemSleep.setOnRemindListener(this);


        String habit = PrefsProvider.getPrefs().habit().getValue();
        String robotId = PrefsProvider.getPrefs().robotId().getValue();
        String time = PrefsProvider.getPrefs().time().getValue();
        String token = DeviceUtils.getDeviceToken();
        String accountId = PrefsProvider.getPrefs().accountId().getValue();

        // The handler, the interactor and the params are set up once here and reused by every
        // sendHabitSync call.
        useCase = ServiceLocator.getUseCaseHandler();
        habitApi = ServiceLocator.getFamilyHabitInteractor();
        requestBuilder = new FamilyHabitParams();
        requestBuilder.setHabit(habit);
        requestBuilder.setRobotId(robotId);
        requestBuilder.setTime(time);
        requestBuilder.setToken(token);
        requestBuilder.setAccountId(accountId);
        // The family id is fixed to "1"; only the member id changes between sends.
        requestBuilder.setFamilyId("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    // Sends all four habit reminders as one alarm sync entry
    @Override
    public void onRemind() {
        // Capacity 2 fits the two keys. Example: get up, checked at "07:30", becomes state 1,
        // amount 1, days 7, duration 30. The entry list is JSON-encoded into sync_content, so the
        // final payload is a one-element JSON array whose sync_content is itself a JSON string.
        HashMap<String, String> memMsg = new HashMap<>(2);
        List<HabitEntry> msgList = new ArrayList<>();
        // States 1 to 4 identify the items in a fixed order: get up, brush teeth, bath, sleep.
        msgList.add(buildHabitEntry(itemGetUp.getAutoIsChecked(),
                                        itemGetUp.getRemindTime(), 1));
        msgList.add(buildHabitEntry(itemBrushTeeth.getAutoIsChecked(),
                                        itemBrushTeeth.getRemindTime(), 2));
        msgList.add(buildHabitEntry(itemBath.getAutoIsChecked(),
                                        itemBath.getRemindTime(), 3));
        msgList.add(buildHabitEntry(itemSleep.getAutoIsChecked(),
                                        itemSleep.getRemindTime(), 4));
        memMsg.put("sync_dtype", "alarm");
        memMsg.put("sync_content", gson.toJson(msgList));
        List<Map<String,String>> syncList = new ArrayList<>();
        syncList.add(memMsg);
        sendHabitSync(gson.toJson(syncList));
    }

    // time is expected as "HH:mm"
    private HabitEntry buildHabitEntry(boolean checked, String time, int state) {
        // The hour goes into days and the minute into duration. A time without a colon throws
        // ArrayIndexOutOfBoundsException at split[1], and an empty or non-numeric part throws
        // NumberFormatException.
        String[] split = time.split(":");
        HabitEntry entry = new HabitEntry();
        entry.setCodes(null);
        entry.setState(state);
        // Checked maps to amount 1 and unchecked to 0.
        entry.setAmount(checked ?  1 : 0);
        entry.setDays(Integer.parseInt(split[0]));
        entry.setDuration(Integer.parseInt(split[1]));
        return entry;
    }

    private void sendHabitSync(String data) {
        // The serialized sync list travels in the member id field of the shared params and
        // overwrites the value from the previous call.
        requestBuilder.setMemberId(data);
        useCase.execute(habitApi, requestBuilder, new UseCase.UseCaseCallback<FamilyHabitSuccess>() {
            // Both outcomes are only logged; the screen does not change.
            @Override
            public void onSuccess(FamilyHabitSuccess response) {
                Log.e("AAA", "onSuccess: " + response);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                Log.e("AAA", "onSuccess: " + errorResponse);
            }
        });
    }

}
