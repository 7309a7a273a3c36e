/*
 * Keeps one process-wide SDK client and wires the UI SDK into the host app. A static block
 * installs default pull-to-refresh header and footer factories when the class loads. init stores
 * the application context, configures resources, crash handling, the core client, the base app and
 * the environment, then registers the built-in sub-skills for the current platform type and routes
 * jump requests. The remaining setters write to shared config objects and return this, so calls
 * can be chained after getInstance().
 */
package com.sdk.orion.lib.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sdk.orion.bean.SdkConfigBean;
import com.sdk.orion.lib.command.fragment.OrionCommandGuideFragment;
import com.sdk.orion.lib.eq.OrionEQFragment;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.lib.skill.others.subskill.OrionAskFreeSkill;
import com.sdk.orion.lib.skill.others.subskill.OrionFindPhoneSkill;
import com.sdk.orion.lib.skill.others.subskill.OrionQingTingSkill;
import com.sdk.orion.lib.skill.others.subskill.OrionQqMusicSkill;
import com.sdk.orion.lib.skill.others.subskill.OrionXiMaLaYaSkill;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.lib.skillbase.subskill.OrionISubSkill;
import com.sdk.orion.lib.wakeup.subskill.OrionWakeUpSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.ActiveReport;
import com.sdk.orion.ui.baselibrary.utils.OrionUiSdkCrashHandler;
import com.sdk.orion.ui.baselibrary.widget.refresh.OrionRefreshFooter;
import com.sdk.orion.ui.baselibrary.widget.refresh.OrionRefreshHeader;
import com.sdk.orion.utils.Constant;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;

/**
 * Sdk Client
 */

public class OrionSdkClient implements Serializable {
    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, and class
     * initialization makes that creation thread-safe without any locking here.
     */
    private static class Holder {
        /**
         * The lint warning is suppressed because the static instance holds mContext for the life
         * of the process; init stores only the application context there, never the caller's
         * Activity.
         */
        @SuppressLint("StaticFieldLeak")
        private static final OrionSdkClient instance = new OrionSdkClient();
    }

    public static OrionSdkClient getInstance() {
        return Holder.instance;
    }

    private Context mContext;

    /**
     * Returns null until init has run, because mContext is assigned only there.
     */
    public static Context getAppContext() {
        return getInstance().mContext;
    }

    /**
     * True only when the environment is 0. init sets it to 2, so this is false after init unless
     * setEnvironment(0) is called afterwards.
     */
    public static boolean isDebug() {
        return Constant.getEnvironment() == 0;
    }

    private OrionSdkClient() {
        // While Holder is still initializing, getInstance on the same thread sees Holder.instance
        // as null, so the first construction passes; any later construction, for example through
        // reflection, finds the instance and throws.
        if (getInstance() != null) {
            throw new RuntimeException("This class is single instance!");
        }
    }

    /**
     * Deserialization hands back the holder's instance instead of the copy just read, so a
     * serialized client never yields a second instance.
     */
    private Object readResolve() throws ObjectStreamException {
        return Holder.instance;
    }

    static {
        // Runs once when the class loads, before any instance exists. SmartRefreshLayout views
        // that are not given their own header or footer get the Orion ones built by these
        // factories.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new OrionRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new OrionRefreshFooter(context);
            }
        });
    }

    /**
     * Order matters: the core client is initialized before its config is started, and
     * setEnvironment(2) here overwrites any setEnvironment call made before init. The platform's
     * sub-skills and the jump listener come last.
     */
    public OrionSdkClient init(Context context, String productType, SdkConfigBean sdkConfig) {
        // The application context is kept instead of the passed one, so the static singleton does
        // not pin an Activity.
        this.mContext = context.getApplicationContext();
        OrionResConfig.getInstance().setName(productType);
        OrionUiSdkCrashHandler.getInstance().init(context);
        OrionClient.getInstance().init(context);
        OrionClient.getInstance().startConfig(sdkConfig);
        BaseApp.getInstance().init(context);
        ActiveReport.report();
        setEnvironment(2);
        initCustomSubSkill();
        registerJumpListener();
        return this;
    }

    private void registerJumpListener() {
        BaseApp.getInstance().setSDKJumpListener(new BaseApp.SDKJumpListener() {
            @Override
            public void onClick(int type, String url) {
                // Type 0 is resolved inside the SDK. Type 1 is passed to the host app's listener
                // and is dropped if the host has not set one. Any other type is ignored.
                if (type == 0) {                  //sdk内部跳转
                    OrionJumpUtil.goToWhere(url);
                } else if (type == 1) {           //sdk外部跳转
                    BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
                    if (hostJumpListener != null) {
                        hostJumpListener.onClick(url);
                    }
                }
            }
        });
    }

    public OrionSdkClient setTheme(int theme) {
        OrionResConfig.getInstance().setTheme(theme);
        return this;
    }

    public void setDebugApk(boolean isDebug) {
    }

    /**
     * 设置运行环境
     *
     * @param environment 环境类型
     */
    public OrionSdkClient setEnvironment(int environment) {
        // Stored globally in Constant; isDebug compares against this same value.
        Constant.setEnvironment(environment);
        return this;
    }

    /**
     * 设置日志文件的存储地址
     *
     * @param filePath 日志文件路径
     */
    public OrionSdkClient setLogFilePath(String filePath) {
        Constant.setLogFilePath(filePath);
        return this;
    }

    /**
     * 初始化接口
     *
     * @param subs
     */
    public OrionSdkClient initSubSkill(Map<Integer, Class<? extends OrionISubSkill>> subs) {
        // Adds the caller's map of key to sub-skill class to the shared register; the built-in
        // entries are registered separately during init.
        OrionSkillRegister.getInstance().register(subs);
        return this;
    }

    /**
     * 初始化技能集合
     */
    private void initCustomSubSkill() {
        // Platform types 1 and 3 register the same set. Keys 9 and 12 both map to
        // OrionFindPhoneSkill with different flags, and 29 and 30 both map to OrionEQFragment. Any
        // platform type other than 1, 2 or 3 registers nothing here.
        if (OrionResConfig.getPlatformType() == 1) {
            OrionSkillRegister.getInstance()
                    .register(2, OrionWakeUpSkill.class)
                    .register(9, OrionFindPhoneSkill.class, false)
                    .register(12, OrionFindPhoneSkill.class, true)
                    .register(33, OrionXiMaLaYaSkill.class)
                    .register(37, OrionQingTingSkill.class)
                    .register(34, OrionQqMusicSkill.class)
                    .register(30, OrionEQFragment.class)
                    .register(29, OrionEQFragment.class)
                    .register(38, OrionAskFreeSkill.class)
            ;
        } else if (OrionResConfig.getPlatformType() == 2) {
            // Compared with types 1 and 3, this set leaves out key 33 and adds key 32.
            OrionSkillRegister.getInstance()
                    .register(2, OrionWakeUpSkill.class)
                    .register(9, OrionFindPhoneSkill.class, false)
                    .register(12, OrionFindPhoneSkill.class, true)
                    .register(37, OrionQingTingSkill.class)
                    .register(34, OrionQqMusicSkill.class)
                    .register(30, OrionEQFragment.class)
                    .register(32, OrionCommandGuideFragment.class)
                    .register(29, OrionEQFragment.class)
                    .register(38, OrionAskFreeSkill.class)
            ;
        } else if (OrionResConfig.getPlatformType() == 3) {
            OrionSkillRegister.getInstance()
                    .register(2, OrionWakeUpSkill.class)
                    .register(9, OrionFindPhoneSkill.class, false)
                    .register(12, OrionFindPhoneSkill.class, true)
                    .register(33, OrionXiMaLaYaSkill.class)
                    .register(37, OrionQingTingSkill.class)
                    .register(34, OrionQqMusicSkill.class)
                    .register(30, OrionEQFragment.class)
                    .register(29, OrionEQFragment.class)
                    .register(38, OrionAskFreeSkill.class)
            ;
        }
    }
}
