/*
 * Holds the SDK's process-wide singleton with the application context and the authorize callback,
 * plus static helpers that call the OrionClient service. init must run before anything reads
 * getContext, because ChannelConfig and ImageLoader take their context from here. init also
 * publishes the context to AppContext and registers the skill classes. checkBindStates fetches
 * per-platform bind states and stores them in preferences. fetchOpenId asks the service for the
 * user ID only when Constant holds none.
 */
package com.cmcm.xiaobao.phone.smarthome.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.AppContext;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.mijia.MijiaAuthFragment;
import com.cmcm.xiaobao.phone.smarthome.mijia.MijiaLogoutFragment;
import com.cmcm.xiaobao.phone.smarthome.model2.ListHolder;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartBindState;
import com.cmcm.xiaobao.phone.smarthome.skill.FragmentLoginSkill;
import com.cmcm.xiaobao.phone.smarthome.skill.NativeLoginSkill;
import com.cmcm.xiaobao.phone.smarthome.skill.OauthSkill;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.GetUserIDCallback;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;

import java.util.List;

public class SmartHomeManager {

    public static int theme = R.style.sh_sdk_default_theme;

    public static boolean debugMode = true;

    /**
     * Authorizes a platform at the end of its guide by opening the Mijia authorization.
     */
    private SkillLoginCallback skillHandler = new SkillLoginCallback() {
        @Override
        public void authorize(Context context, SkillListBean.DataBean skill) {
            Intent intent = ContainsFragmentActivity.createIntent(context, MijiaAuthFragment.class, skill.getSkill_name());
            // The whole skill bean goes into the intent as the "platform" extra, next to the skill
            // name passed to createIntent.
            intent.putExtra("platform", skill);
            context.startActivity(intent);
        }
    };
    private Context context;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    private static volatile SmartHomeManager instance;

    /**
     * Creates the manager on first use; its context is null until init.
     */
    public static SmartHomeManager getInstance() {
        if (instance == null) {
            synchronized (SmartHomeManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new SmartHomeManager();
                }
            }
        }
        return instance;
    }

    private SmartHomeManager() {

    }

    /**
     * Called where the SDK starts: keeps the application context and registers the sub-skills.
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
        AppContext.context = this.context;
        // Because registration happens here, the four skill type ids are mapped as soon as the SDK
        // starts.
        registerSkills();
    }

    // 查询当前账号各平台的绑定状态
    public static void checkBindStates(List<String> skill_ids) {
        ContentCallBack callback = new ContentCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                parseBindStates(result);
            }

            public void parseBindStates(String result) {
                // The reply is parsed as a JSON array of SmartBindState. A null result or an empty
                // array ends parsing with nothing stored.
                List<SmartBindState> states = new Gson().fromJson(result, new TypeToken<List<SmartBindState>>() {}.getType());
                if (states == null || states.isEmpty()) {
                    return;
                }
                for (SmartBindState smartBindState : states) {
                    boolean bind = smartBindState.isBound();
                    String skill_id = smartBindState.getSkill_platform_id();
                    // Ids without a dot are skipped. For the rest, the text after the last dot
                    // becomes the preference key; for example, "a.b.c" gives "c".
                    if (skill_id != null && skill_id.contains(".")) {
                        String[] split = skill_id.split("[.]");
                        String platform = split[split.length - 1];
                        // Stores 2 for bound and 1 for unbound under that platform key. Platforms
                        // missing from the reply keep whatever value they had.
                        PrefsBinder.getApi().accountStateKey().withKey(platform).set(bind ? 2 : 1);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LogUtils.debug("SmartHomeSDK", "get bind states fail");
            }
        };
        // The request runs asynchronously, so this method returns before any state is written.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/checkBindThirdPartyInfo",
                new ListHolder(skill_ids), callback);
    }

    /**
     * 注册所有的技能
     */
	public static void registerSkills() {
    	// Maps each skill type id to the class that handles it: 10, 13, 31 and 16.
    	OrionSkillRegister.getInstance().register(10, NativeLoginSkill.class);
    	OrionSkillRegister.getInstance().register(13, OauthSkill.class);
		OrionSkillRegister.getInstance().register(31, MijiaLogoutFragment.class);
		OrionSkillRegister.getInstance().register(16, FragmentLoginSkill.class);
	}

    public void fetchOpenId(){

        // Skips the network call when Constant already holds a non-empty open ID.
        if (!TextUtils.isEmpty(Constant.getOpenID())) {
            LogUtils.debug("SmartHomeSDK", "openId===" + Constant.getOpenID());
            return;
        }

        // Both outcomes are only logged, and nothing is returned to the caller.
        OrionClient.getInstance().getUserID(
                new GetUserIDCallback(new MobileRegisterCallBack() {
                    @Override
                    public void onResponse() {
                        LogUtils.debug("SmartHomeSDK", "openId===" + Constant.getOpenID());
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        LogUtils.debug("SmartHomeSDK", "getOpenId fail");
                    }
                }));
    }

    /**
     * Returns the same callback every time; it is created together with the manager.
     */
    public SkillLoginCallback getSkillHandler() {
        return skillHandler;
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }
}
