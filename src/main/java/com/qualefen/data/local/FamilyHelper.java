/*
 * Reads and writes family and login state in the PrefsStore reached through PrefsProvider. Members
 * and robot configs are stored as Gson JSON strings, and an empty string means absent, so the
 * loaders return null after clearFamilyData. updateAdminFlags sets the admin and baby-detail flags
 * that isAdmin later combines, and clearFamilyData resets them along with the stored ids.
 */
package com.qualefen.data.local;

import android.text.TextUtils;

import com.qualefen.common.bean.RobotTimSlot;
import com.qualefen.common.bean.RobotTxgSlot;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.prefs.PrefsProvider;
import com.google.gson.Gson;

import java.util.List;

public class FamilyHelper {
    /**
     * 家庭成员
     */
    public static FamilyMember loadFamilyMember() {
        String userInfo = PrefsProvider.getPrefs().getUser().getValue();
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return new Gson().fromJson(userInfo, FamilyMember.class);
    }

    /**
     * A null member writes nothing, so any member already stored stays in place.
     */
    public static void saveFamilyMember(FamilyMember member) {
        if (member == null) {
            return;
        }
        String userInfo = new Gson().toJson(member);
        PrefsProvider.getPrefs().getUser().setValue(userInfo);
    }

    /**
     * 读取 tim 配置
     */
    public static RobotTimSlot loadTimSlot() {
        String previous = PrefsProvider.getPrefs().getTimConfig().getValue();
        if (TextUtils.isEmpty(previous)) {
            return null;
        }
        return new Gson().fromJson(previous, RobotTimSlot.class);
    }

    /**
     * 读取 txg 配置
     */
    public static RobotTxgSlot loadTxgSlot() {
        String previous = PrefsProvider.getPrefs().getTxgConfig().getValue();
        if (TextUtils.isEmpty(previous)) {
            return null;
        }
        return new Gson().fromJson(previous, RobotTxgSlot.class);
    }

    /**
     * 是管理员且未添加宝宝信息
     */
    public static boolean isAdmin() {
        // True only when the admin flag is set and the baby-detail flag is not. For example,
        // admin=true with babyDetail=true gives false.
        return PrefsProvider.getPrefs().getIsAdmin().getValue() && !PrefsProvider.getPrefs().getIsAddBabyDetail().getValue();
    }

    /**
     * Only ever sets flags to true and never clears them; userId must be non-null. The baby flag
     * is set if any member has role id "1". The admin flag is set if the member whose uid matches
     * userId, ignoring case, has admin id "1".
     */
    public static void updateAdminFlags(List<FamilyMember> members, String userId) {
        boolean hasBabyDetail = false;
        for (FamilyMember member: members) {
            if ("1".equalsIgnoreCase(member.getRoleId())) {
                hasBabyDetail = true;
            }
            if (userId.equalsIgnoreCase(member.getUid()) && "1".equalsIgnoreCase(member.getAdminId())) {
                PrefsProvider.getPrefs().getIsAdmin().setValue(true);
            }
        }
        if (hasBabyDetail) {
            PrefsProvider.getPrefs().getIsAddBabyDetail().setValue(true);
        }
    }

    /**
     * 是否绑定
     */
    public static boolean hasBindCode() {
        return !TextUtils.isEmpty(PrefsProvider.getPrefs().getFid().getValue());
    }

    /**
     * 清除用户及家庭数据
     */
    public static void clearFamilyData() {
        // Strings are reset to empty so hasBindCode and loadFamilyMember treat them as absent. The
        // tim and txg configs are left as they are.
        PrefsProvider.getPrefs().getRobotSetting().setValue("");
        PrefsProvider.getPrefs().getFid().setValue("");
        PrefsProvider.getPrefs().getUser().setValue("");
        PrefsProvider.getPrefs().getRobotRsn().setValue("");
        PrefsProvider.getPrefs().getRobotName().setValue("");
        PrefsProvider.getPrefs().getBindCode().setValue("");
        PrefsProvider.getPrefs().getToken().setValue("");
        PrefsProvider.getPrefs().getUserId().setValue("");
        PrefsProvider.getPrefs().getAvatarUrl().setValue("");
        PrefsProvider.getPrefs().getIsAddBabyDetail().setValue(false);
        PrefsProvider.getPrefs().getIsAdmin().setValue(false);
        PrefsProvider.getPrefs().getQqLoginShowCount().setValue(0);
    }
}
