/*
 * Keeps one process-wide instance, created lazily by SingletonHolder, that binds push delivery to
 * the signed-in user. register() first sets the access id and key from the stored config when one
 * exists, then registers the current user id as the push account; setAccount on its own handles
 * login and logout.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.text.TextUtils;

import com.qualefen.common.bean.RobotTxgSlot;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NumberUtils;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * Registers this phone for push under the signed-in user's account, with the push keys of the
 * user's config (see FamilyHelper.loadTxgSlot).
 */
public class PushManager {
    private static SingletonHolder<PushManager> holder = new SingletonHolder<PushManager>() {
        @Override
        protected PushManager create() {
            return new PushManager();
        }
    };

    /**
     * The account last registered; setAccount uses it to know which account to delete on logout.
     */
    private String account;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return holder.get();
    }

    public void register() {
        Context context = AppContext.getContext();
        RobotTxgSlot slot = FamilyHelper.loadTxgSlot();
        if (slot != null) {
            // The stored access id is a string parsed to a long, with 0 passed as the default
            // value.
            XGPushConfig.setAccessId(context, NumberUtils.parseLongOrDefault(slot.getAccessId(), 0L));
            XGPushConfig.setAccessKey(context, slot.getAccessKey());
        }
        setAccount(PrefsProvider.getPrefs().getUserId().get());
    }

    /**
     * A null or empty account removes the current one, as on logout.
     */
    public void setAccount(String account) {
        Context context = AppContext.getContext();
        if (TextUtils.isEmpty(account)) {
            // Nothing is deleted when no account was registered in this process, so a logout
            // before any login only clears the field.
            if (this.account != null) {
                XGPushManager.delAccount(context, this.account);
            }
            this.account = null;
        } else {
            this.account = account;
            XGPushManager.registerPush(context, account);
        }
    }
}
