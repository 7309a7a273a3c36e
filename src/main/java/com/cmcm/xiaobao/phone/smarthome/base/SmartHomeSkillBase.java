/*
 * Runs a smart-home skill detail page. It binds the page's views, shows the skill intro with a
 * three-line collapse and expand toggle, and turns the supported-devices tip into labels. It also
 * tracks whether the user's third-party account is bound. On resume it asks the server for the
 * bind state and falls back to a value cached in preferences. setConnectState updates the action
 * button and the logout link and writes the state back to that cache. Subclasses supply the login
 * screen, the logout path and the skill key.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.helper.DialogFactory;
import com.cmcm.xiaobao.phone.helper.NetworkUtils;
import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeDeviceListFragment;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeGuideFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.CommonDialog2;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.model2.ListHolder;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartBindState;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartHomeGuideBean;
import com.cmcm.xiaobao.phone.smarthome.model2.TokenHolder;
import com.cmcm.xiaobao.phone.smarthome.util.LineUtils;
import com.cmcm.xiaobao.phone.smarthome.widget.SupportDeviceLabelView;
import com.cmcm.xiaobao.phone.smarthome.widget.web.WebViewFragment;
import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.lib.skillbase.subskill.OrionSimpleSkill;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 技能控制页面基类
 */
public abstract class SmartHomeSkillBase extends OrionSimpleSkill {

    /**
     * Tag for logMessage; not final, so a subclass can assign its own.
     */
    protected String TAG = "BaseSmartHomeSkill";

    /**
     * These values are written to preferences by setConnectState and read back by
     * loadConnectState, so changing them changes the meaning of stored states.
     */
    private static final int DISCONNECT_STATE = 1;
    private static final int CONNECT_STATE = 2;
    private static final int PASSWORD_ERROR_LOGOUT = 3;

    private TextView actionButton;
    private TextView exitAccountView;
    private TextView supportDevicesView;
    private TextView introView;
    private TextView introMoreView;
    /**
     * Set once a layout pass finds the intro longer than three lines. After that the layout
     * listener stops acting and clicks on the intro toggle it.
     */
    private boolean introExpanded;
    private SupportDeviceLabelView supportDeviceLabelView;

    /**
     * Full intro from dataLoaded; it stays empty until data with an intro arrives.
     */
    private String introText = "";
    /**
     * Collapsed form of the intro, set only when the intro counts three or more lines.
     */
    private String shortIntroText = "";

    private int connectState;//用来标识当前账户的绑定的状态以显示不同的按钮（ 1：未登录状态  2：已登录状态  3密码错误后退出登录,进入未登录状态）；

    /**
     * Never cleared here, so the password-error toast and delayed login run at most once per skill
     * instance.
     */
    private boolean loginPromptShown = false;//用于中间状态 密码错误后退出登录再显示登录框

    /**
     * Assigned in both setActivity and onLoadData, so later calls use the most recent activity.
     */
    protected Activity activity;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        this.activity = activity;
        // Adds the smart-home attributes that the host theme lacks.
        activity.getTheme().applyStyle(SmartHomeManager.theme, false);
    }

    @Override
    public void onLoadData(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Must run before onResume's server answer and any setConnectState call, since those touch the
     * views bound here.
     */
    @Override
    public void initView(final Activity activity) {
        actionButton = activity.findViewById(R.id.bt_action);
        exitAccountView = activity.findViewById(R.id.midea_exit_account);
        supportDeviceLabelView = activity.findViewById(R.id.support_view);
        supportDevicesView = activity.findViewById(R.id.support_devices);
        introView = activity.findViewById(R.id.tv_intro);
        introMoreView = activity.findViewById(R.id.tv_intro_more);

        // Both stay hidden until a bind state is known; only a successful server answer in
        // onResume shows the action button again.
        actionButton.setVisibility(View.GONE);
        exitAccountView.setVisibility(View.GONE);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(activity);
            }
        });
        // Expands the intro fully. The maximum of 100 lines acts as no limit, and a null tag marks
        // the expanded state.
        introMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introView.setText(introText);
                introView.setMaxLines(100);
                introMoreView.setVisibility(View.GONE);
                introView.setTag(null);
            }
        });
        introView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (introExpanded) {
                    return;
                }
                if (introView.getTag() == null) {
                    int lineCount = introView.getLineCount();
                    if (lineCount > 3) {
                        introView.setMaxLines(3);
                        introExpanded = true;
                        introMoreView.setVisibility(View.VISIBLE);
                        introView.setTag(new Object());
                    }
                }
            }
        });
        // Does nothing for short intros. For a long intro, a null tag (expanded) collapses it back
        // to three lines, and otherwise it expands it.
        introView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!introExpanded) {
                    return;
                }
                if (introView.getTag() == null) {
                    // shortIntroText is empty when the intro had fewer than three lines, and then
                    // the current text is kept.
                    if (!TextUtils.isEmpty(shortIntroText)) {
                        introView.setText(shortIntroText);
                    }
                    introView.setMaxLines(3);
                    introMoreView.setVisibility(View.VISIBLE);
                    introView.setTag(new Object());
                } else {
                    introView.setText(introText);
                    introView.setMaxLines(100);
                    introMoreView.setVisibility(View.GONE);
                    introView.setTag(null);
                }
            }
        });

        exitAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout(activity);
                NewSmartHomeReporter.reportDetailClickData("10");
            }
        });
    }

    @Override
    public void setSupportDeviceTips(final String text) {
        super.setSupportDeviceTips(text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Example: "当前已支持：A、B" gives index 0. Skipping the prefix leaves "A、B", which splits into
        // two labels that replace the plain text view. Text without the prefix goes to the plain
        // view unchanged.
        int index = text.indexOf("当前已支持：");
        if (index >= 0) {
            // 跳过前缀 "当前已支持：" 的 6 个字符
            index += 6;
            String devicesText = text.substring(index);
            String[] devices = devicesText.split("、");
            if (devices.length > 0) {
                supportDevicesView.setVisibility(View.GONE);
                supportDeviceLabelView.setLabelText(Arrays.asList(devices));
                supportDeviceLabelView.setVisibility(View.VISIBLE);
            }
        } else {
            supportDevicesView.setText(text);
        }

    }

    @Override
    public View getContainerView() {
        // Inflated with the manager's context and no parent, so the caller decides where the view
        // is attached.
        return LayoutInflater.from(SmartHomeManager.getInstance().getContext()).inflate(R.layout.sh_sdk_skill_midea, null, false);
    }

    /**
     * Disconnected and password-error states both start the guide or login flow and report "4".
     * Every other state, including the initial 0, opens the device list, posts a jump event,
     * finishes the page and reports "5".
     */
    private void onActionClick(final Activity activity) {
        if (connectState == DISCONNECT_STATE || connectState == PASSWORD_ERROR_LOGOUT) {
            activity.setResult(Activity.RESULT_OK);
            showGuideIfNeeded(activity);
            NewSmartHomeReporter.reportDetailClickData("4");
        } else {
            SmartHomeDeviceListFragment.startDeviceList(this.activity, "1");
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventTag.JumpDeviceList());
            activity.finish();
            NewSmartHomeReporter.reportDetailClickData("5");
        }
    }

    /**
     * Asks the server for guide info for this skill key. An empty or null list goes straight to
     * login, and any entries open the guide page. A failed request is ignored and shows nothing.
     */
    protected void showGuideIfNeeded(final Activity activity) {
        TokenHolder holder = new TokenHolder(getSkillKey());
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/getSHGuideInfo", holder, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                onResponse(content);
            }

            // Plain helper called from onSucceed. Gson returns null for an empty body, which the
            // null check sends to login.
            public void onResponse(String data) {
                Gson gson = new Gson();
                List<SmartHomeGuideBean> guides = gson.fromJson(data, new TypeToken<List<SmartHomeGuideBean>>() {
                }.getType());
                if (guides == null || guides.size() == 0) {
                    showLogin(activity);
                } else {
                    SmartHomeGuideFragment.startSmartHomeGuide(activity, mSkill);
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
            }
        });
    }

    /**
     * 弹出退出确认对话框
     */
    protected void confirmLogout(final Activity activity) {
        // The dialog uses the stored activity, while the confirm action logs out with the activity
        // passed in.
        CommonDialog2 commonDialog2 = DialogFactory.createAlertDialog(this.activity,
                "确定要退出当前帐号吗？",
                "退出后，将不会保存自定义设备名称",
                "退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(activity);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The negative button is red and the positive button takes its color from a theme
        // attribute. Back dismisses the dialog, but an outside touch does not.
        commonDialog2.setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.sh_sdk_red);
        commonDialog2.setCanceledOnTouchOutside(false);
        commonDialog2.setCancelable(true);
        commonDialog2.setButtonColor(DialogInterface.BUTTON_POSITIVE, AttrUtils.getAttrId(this.activity, R.attr.orion_sdk_smarthome_logout_negative));
        commonDialog2.show();
    }

    @Override
    public void dataLoaded(SkillDetailData skillDetailData) {
        super.dataLoaded(skillDetailData);
        // Without an intro in the new data, the previous introText stays and no instruction link
        // is added.
        if (skillDetailData != null && skillDetailData.getSkill_intro() != null) {
            introText = skillDetailData.getSkill_intro();
            showInstructionLink(skillDetailData);
        }

        if (introView != null) {

            // For three or more lines the page first shows the trimLastLines result and keeps it
            // as shortIntroText for later collapsing. Otherwise the full text shows.
            if (LineUtils.countLines(introText) >= 3) {
                shortIntroText = LineUtils.trimLastLines(introText);
                introView.setText(shortIntroText);
            } else {
                introView.setText(introText);
            }
        }
    }

    /**
     * 退出的方法
     */
    protected void logout(final Activity activity) {
        // Posts the skill key to the subclass's logout path. Success runs onLogoutSuccess with the
        // given activity, and failure logs and runs onLogoutFailed.
        TokenHolder holder = new TokenHolder(getSkillKey());
        OrionClient.getInstance().getSmartHomeSdk(getLogoutPath(), holder, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                onResponse(content);
            }

            public void onResponse(String data) {
                logMessage("logout success");
                onLogoutSuccess(activity);
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                logMessage("Logout error and msg = " + errorMessage);
                onLogoutFailed();

            }
        });
    }

    /**
     * 退出成功
     */
    protected void onLogoutSuccess(Activity activity) {
        // The refresh event reloads the device list, and RESULT_OK tells the caller something
        // changed. Setting DISCONNECT_STATE also updates the buttons and the cached state.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventTag.RefreshDeviceList());
        ToastUtils.showToastText("退出登录成功");
        activity.setResult(Activity.RESULT_OK);
        setConnectState(DISCONNECT_STATE,activity);
    }

    protected void onLogoutFailed() {
        ToastUtils.showToastText("退出登录失败");
    }

    @Override
    public boolean isDividerAndExpandTvVisible() {
        return false;
    }

    /**
     * Sends a one-element key list and uses the first entry's isBound. An empty answer or a failed
     * request falls back to the cached state.
     */
    @Override
    public void onResume(final Activity activity) {
        List<String> list = new ArrayList<>();
        list.add(getSkillKey());
        ListHolder holder = new ListHolder(list);
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/checkBindThirdPartyInfo", holder, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                onResponse(content);
            }

            public void onResponse(String data) {
                Gson gson = new Gson();
                List<SmartBindState> smartBindStates = gson.fromJson(data, new TypeToken<List<SmartBindState>>() {
                }.getType());
                if (smartBindStates != null && !smartBindStates.isEmpty()) {
                    SmartBindState state = smartBindStates.get(0);
                    int bindState = state.isBound() ? CONNECT_STATE : DISCONNECT_STATE;
                    setConnectState(bindState,activity);
                    // The only place the action button becomes visible; the cache fallback leaves
                    // its visibility unchanged.
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    loadConnectState(activity);
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                loadConnectState(activity);
            }
        });
    }

    /**
     * The cache key is the text after the last dot, so "a.b.c" becomes "c". A key without a dot
     * loads nothing and leaves the state unchanged.
     */
    protected void loadConnectState(Activity activity) {
        String key = getSkillKey();
        if (key != null && key.contains(".")) {
            String[] strings = key.split("[.]");
            key = strings[strings.length - 1];
            int value = PrefsBinder.getApi().accountStateKey().withKey(String.valueOf(key)).get();
            setConnectState(value,activity);
        }
    }

    /**
     * Buttons update before connectState is stored. The state is saved under the same last-segment
     * key that loadConnectState reads, so a value set here is what the next fallback returns.
     */
    protected void setConnectState(int newState,Activity activity) {
        updateButtons(newState,activity);
        connectState = newState;
        String key = getSkillKey();
        if (key != null && key.contains(".")) {
            String[] strings = key.split("[.]");
            key = strings[strings.length - 1];
            PrefsBinder.getApi().accountStateKey().withKey(key).set(connectState);
        }
    }

    /**
     * Connected shows the logout link. A password error leaves the texts
     * unchanged and prompts login. Unknown states look connected but have no logout link.
     */
    private void updateButtons(int state,Activity activity) {
        switch (state) {
            case CONNECT_STATE:
                actionButton.setText(R.string.midea_manage_device);
                exitAccountView.setVisibility(View.VISIBLE);
                exitAccountView.setText(R.string.exit_account_midea);
                exitAccountView.setEnabled(true);
                break;
            case DISCONNECT_STATE:
                actionButton.setText(R.string.smart_home_connect_device);
                exitAccountView.setVisibility(View.GONE);
                exitAccountView.setEnabled(false);
                break;
            case PASSWORD_ERROR_LOGOUT:
                showPasswordErrorAndLogin(activity);
                break;

            default:
                actionButton.setText(R.string.midea_manage_device);
                exitAccountView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The toast shows first, and login follows 500 ms later through the button's handler on the UI
     * thread.
     */
    private void showPasswordErrorAndLogin(final Activity activity) {
        if (loginPromptShown) {
            return;
        }
        loginPromptShown = true;
        ToastUtils.showToastResId(R.string.midea_pwd_error);
        actionButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLogin(activity);
            }
        }, 500);
    }

    protected abstract void showLogin(Activity activity);

    protected abstract String getLogoutPath();

    /**
     * Used as-is in server requests, and its last dot segment keys the cached bind state.
     */
    protected abstract String getSkillKey();

    /**
     * 技能使用说明
     */
    private void showInstructionLink(final SkillDetailData skillDetailData) {
        // The link appears only with a non-empty URL and a page that has a tv_right view. Its
        // color comes from a fixed resource or a theme attribute, depending on the resource
        // config.
        final String url = skillDetailData.getInstruction_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        TextView rightView = activity.findViewById(R.id.tv_right);
        if (rightView == null) {
            return;
        }
        if (OrionResConfig.isXiaomei()) {
            rightView.setTextColor(activity.getResources().getColorStateList(R.color.text_color_blue));
        } else {
            rightView.setTextColor(AttrUtils.getColorAttr(activity, R.attr.orion_sdk_smarthome_rignt_text));
        }
        rightView.setText("使用说明");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.start(activity, "使用说明", url);
                NewSmartHomeReporter.reportDetailClickData("9");
            }
        });
    }

    /**
     * Debug log under TAG.
     */
    protected void logMessage(String log) {
        LogUtils.debug(TAG, log);
    }

}
