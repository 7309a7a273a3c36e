/*
 * Checks whether the robot selected on this device is still reachable. If it is not, it shows a
 * one-time dialog that switches the user elsewhere. fetchRobotList asks the server for the robot
 * list and retries every 10 seconds on a failure or an incomplete body. When the stored robot
 * serial is missing from the list, it picks a replacement with pickCurrentRobot and calls
 * showSwitchTip. The dialog's confirm callback then runs onTipAction. The tipShowing flag is
 * shared by these steps so that only one dialog is up at a time.
 */
package com.qualefen.robotkidmobile.msg;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.family.FamilyRobotListSlot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.event.StringEvent;
import com.qualefen.robotkidmobile.feature.mine.robotlist.BindTipActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.widget.RobotTipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyRobotManager {

    /**
     * Lazy singleton; create runs the private constructor when get is first called.
     */
    private static SingletonHolder<FamilyRobotManager> instance = new SingletonHolder<FamilyRobotManager>() {
        @Override
        protected FamilyRobotManager create() {
            return new FamilyRobotManager();
        }
    };

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the singleton. That
     * thread must have a Looper, and the delayed retries run on it.
     */
    private final Handler handler = new Handler();
    /**
     * Set only when a dialog is actually shown, and cleared only in onTipAction.
     */
    private boolean tipShowing;

    public static FamilyRobotManager getInstance() {
        return instance.get();
    }

    private FamilyRobotManager() {

    }

    public void fetchRobotList() {
        Call<Resp<FamilyRobotListSlot>> call = PhoneRetrofitAdapter.getUserService().getRobotList();
        call.enqueue(new Callback<Resp<FamilyRobotListSlot>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<FamilyRobotListSlot>> call, @NonNull Response<Resp<FamilyRobotListSlot>> response) {
                String rsn = PrefsProvider.getPrefs().currentRsn().get();
                String family = PrefsProvider.getPrefs().currentRobotName().get();
                // With no locally stored robot serial or robot name there is nothing to compare,
                // so the method stops without scheduling a retry.
                if (TextUtils.isEmpty(rsn) || TextUtils.isEmpty(family)) {
                    return;
                }

                Resp<FamilyRobotListSlot> familyRobotListSlotResp = response.body();
                if (familyRobotListSlotResp == null || familyRobotListSlotResp.getData() == null
                        || familyRobotListSlotResp.getData().getRobot_list() == null) {
                    // An incomplete body counts as a transient problem. The same request is sent
                    // again after 10 000 ms, with no limit on the number of attempts.
                    handler.postDelayed(this::retryAfterResponse, 10000);
                    return;
                }
                FamilyRobotListSlot familyRobotListSlot = familyRobotListSlotResp.getData();
                List<FamilyRobotSlot> robotList = familyRobotListSlot.getRobot_list();
                // The flag is compared with 1 and passed as isRobotRemoved: 1 selects the "robot
                // deleted" text, and any other value selects the "removed from family" text.
                int isFamilyIn = familyRobotListSlot.getIs_family_in();
                if (robotList == null || robotList.isEmpty()) {
                    // With no robots left there is nothing to switch to. The dialog gets a null
                    // slot, so confirming it opens the bind tip screen.
                    showSwitchTip(family, null, isFamilyIn == 1);
                    return;
                }

                // If the stored serial still appears in the list, the current robot is valid and
                // no dialog is shown. Entries without a robot are skipped.
                for (FamilyRobotSlot familyRobotSlot : robotList) {
                    if (familyRobotSlot.getRobot() == null) {
                        continue;
                    }
                    if (TextUtils.equals(rsn, familyRobotSlot.getRobot().getRsn())) {
                        return;
                    }
                }

                FamilyRobotSlot currentSlot = pickCurrentRobot(robotList);
                showSwitchTip(family, currentSlot, isFamilyIn == 1);
            }

            @Override
            public void onFailure(@NonNull Call<Resp<FamilyRobotListSlot>> call, @NonNull Throwable t) {
                handler.postDelayed(this::retryAfterFailure, 10000);
            }

            private void retryAfterResponse() {
                fetchRobotList();
            }

            private void retryAfterFailure() {
                fetchRobotList();
            }
        });
    }

    /**
     * Returns the first slot whose fid equals the stored family id, or otherwise the first
     * element. The list must not be empty, because get(0) would throw; the caller returns early
     * for an empty list.
     */
    private FamilyRobotSlot pickCurrentRobot(@NonNull List<FamilyRobotSlot> robotSlotList) {
        String familyId = PrefsProvider.getPrefs().currentFamilyId().get();
        FamilyRobotSlot currentSlot = null;
        for (FamilyRobotSlot slot : robotSlotList) {
            if (TextUtils.equals(slot.getFid(), familyId)) {
                currentSlot = slot;
                break;
            }
        }

        if (currentSlot == null) {
            currentSlot = robotSlotList.get(0);
        }
        return currentSlot;
    }

    /**
     * Does nothing while the app is in the background or a dialog is already showing. The "family"
     * argument holds the stored robot name. The text starts with either the deletion message
     * naming that robot or the removal message naming the stored family name.
     */
    private void showSwitchTip(String family, @Nullable FamilyRobotSlot slot, boolean isRobotRemoved) {
        if (!AppApplication.isInForeground() || tipShowing) {
            return;
        }

        RobotTipDialog dialog = RobotTipDialog.newInstance();

        // 你被管理员移出家庭/管理员删除了机器人
        String name = PrefsProvider.getPrefs().currentFamilyName().get();
        String text;
        if (isRobotRemoved) {
            text = "管理员删除了" + family;
        } else {
            text = "你被管理员移出" + name;
        }

        // The "switching you to" suffix names the new robot when the robot was deleted, and the
        // new family otherwise. For example, with isRobotRemoved true and a slot whose robot name
        // is B, the text ends with a switch to B.
        if (slot != null && slot.getRobot() != null) {
            text += ",为您切换到" + (isRobotRemoved ? slot.getRobotName() : slot.getFamilyName());
        }

        dialog.setContent(text);
        dialog.setOnConfirmListener(view -> onTipAction(slot, isRobotRemoved, view));
        Activity activity = AppApplication.getFocusedActivity();
        // If the focused activity cannot host a DialogFragment, nothing is shown and tipShowing
        // stays false, so a later fetch can try again.
        if (activity instanceof FragmentActivity) {
            tipShowing = true;
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
        }
    }

    /**
     * When a replacement slot exists, a user removed from a family first gets a StringEvent
     * carrying the family id read before switchFamily runs; then the switch happens. With no slot,
     * the bind tip screen opens and is recorded as shown. Either way the flag clears, so later
     * dialogs are allowed again.
     */
    private void onTipAction(FamilyRobotSlot slot, boolean isRobotRemoved, View v) {
        if (slot != null) {
            if (!isRobotRemoved) {
                EventBus.getDefault().post(new StringEvent(PrefsProvider.getPrefs().currentFamilyId().get()));
            }
            UserManager.getInstance().switchFamily(slot);
        } else {
            BindTipActivity.start(AppContext.getContext());
            PrefsProvider.getPrefs().bindTipShown().set(true);
        }
        tipShowing = false;
    }
}
