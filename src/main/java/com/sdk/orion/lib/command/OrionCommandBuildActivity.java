/*
 * Runs a three-step wizard that creates or edits a voice command. Each step is a fragment placed
 * in layout_content, and each reports back through the OrionCommandBuild callbacks: header hint,
 * step image, next-button state, the recorded command word, and which third-step variant to open.
 * Intent extras decide between create and edit mode. In edit mode, fragments can read the
 * command's action JSON, parsed lazily into a CommandCUCBean. Steps two and three go on the back
 * stack, so the back arrow walks back through the steps before the activity finishes.
 */
package com.sdk.orion.lib.command;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildFirstStepFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildSecondStepFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildThirdStepFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildThirdStepMusicFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildThirdStepProgramFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildThirdStepRadioFragment;
import com.sdk.orion.lib.command.fragment.OrionCommandBuildThirdStepSayFragment;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.widget.LoadingDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

/**
 * 创建指令页面
 */

public class OrionCommandBuildActivity extends BaseActivity implements View.OnClickListener, OrionCommandBuild {

    private ImageView mBack;
    private TextView mNext;
    private TextView mHeadHint;
    private ImageView mStepNumPick;
    private LinearLayout mLayoutNext;
    private int mCommandTaskType;//区分创建和修改
    private OrionCommandBuildFirstStepFragment mFirstStepFragment;
    private OrionCommandBuildSecondStepFragment mSecondStepFragment;
    /**
     * Starts as a generic third-step fragment. buildThridStep replaces it with a mode-specific
     * subclass, and an unrecognised mode keeps the previous object.
     */
    private OrionCommandBuildThirdStepFragment mThirdStepFragment;
    private String mCommandWord; // 需要创建指令的指令词
    private int mCommandNum; //这是第几条指令
    private CommandBean mCommandBean; //传入的指令信息
    private int mCommandExampleId; //范例指令id
    private int mIsExample;//区分例句、范例
    private int mCommandId; //修改指令需要用到的指令id
    /**
     * Cached parse of mAction. It stays null until getCommandCreateBean first succeeds and is
     * cleared again by onNewIntent.
     */
    private CommandCUCBean mCommandCreateBean;
    private String mAction;//修改指令，action数据
    private LoadingDialog mLoading;
    private View mHeadHintView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_command_caterory);
        initView();

    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    /**
     * Order matters: views are looked up first, then initData creates the fragments that
     * buildFirstStep immediately shows.
     */
    private void initView() {
        initTheme();
        mBack = (ImageView) findViewById(R.id.iv_left);
        mStepNumPick = (ImageView) findViewById(R.id.iv_step_num);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        mHeadHint = (TextView) findViewById(R.id.tv_command_head_hint);
        mNext = (TextView) findViewById(R.id.tv_next);
        // setNextStatus later changes this background's alpha, so it depends on a drawable being
        // set here.
        mNext.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        mHeadHintView = findViewById(R.id.layout_header_hint);
        mLayoutNext = (LinearLayout) findViewById(R.id.layout_next);
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        initData();
        buildFirstStep();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent modifies a command: its command info, number and action replace the old
        // ones, and the cached parse of the old action is dropped.
        mCommandTaskType = OrionCommandParamsUtil.UPDATE_TASK;
        // Falls back to 0 when the extra is absent. The info extra must be present, since its
        // action is read on the next lines.
        mCommandNum = intent.getIntExtra(OrionCommandParamsUtil.COMMAND_NUM_KEY, 0);
        mCommandBean = (CommandBean) intent.getSerializableExtra(OrionCommandParamsUtil.COMMAND_INFO_KEY);
        mAction = mCommandBean.getAction();
        mCommandCreateBean = null;
    }

    private void initData() {
        mLoading = new LoadingDialog(this);
        mFirstStepFragment = new OrionCommandBuildFirstStepFragment();
        mSecondStepFragment = new OrionCommandBuildSecondStepFragment();
        mThirdStepFragment = new OrionCommandBuildThirdStepFragment();
        mFirstStepFragment.setCommandBuildInterface(this);
        mSecondStepFragment.setCommandBuildInterface(this);
        mThirdStepFragment.setCommandBuildInterface(this);
        // With no extras, the task type, number and command info keep their defaults of 0 and
        // null.
        if (getIntent().getExtras() != null) {
            final int commandOperationMode = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE);//操作模式，区分是创建还是修改
            // Falls back to 0 if the extra is absent.
            mCommandNum = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);//第几条指令
            switch (commandOperationMode) {
                case OrionCommandParamsUtil.EDIT_MODE:
                    mCommandTaskType = OrionCommandParamsUtil.UPDATE_TASK;
                    // Edit mode requires the command info extra, because its action is read at
                    // once.
                    mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
                    mAction = mCommandBean.getAction();
                    break;
                case OrionCommandParamsUtil.CREATE_MODE:
                    mCommandTaskType = OrionCommandParamsUtil.CREATE_TASK;
                    // Create mode may arrive without command info. Only when it is given are the
                    // example id, example flag and action taken from it.
                    if (getIntent().getExtras().containsKey(OrionCommandParamsUtil.COMMAND_INFO_KEY)) {
                        mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
                        mCommandExampleId = mCommandBean.getCommand_id();
                        mIsExample = mCommandBean.getIs_example();
                        mAction = mCommandBean.getAction();
                    }
                    break;
            }
        }
    }

    /**
     * 设置主题信息
     */
    private void initTheme() {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }

    /**
     * 指令创建第一、二、三界面中的头部提示
     *
     * @param hint
     */
    @Override
    public void setHeadHintText(String hint) {
        mHeadHint.setText(hint);
    }

    /**
     * 指令创建第一、二、三界面中的头部步骤标签
     *
     * @param resId
     */
    @Override
    public void setStepNumPick(int resId) {
        mStepNumPick.setImageResource(resId);
    }

    @Override
    public void setBuildThirdStepLoadMode(int type) {
        buildThridStep(type);
    }

    /**
     * 设置下一步置灰/高亮状态
     *
     * @param isCommand 是否含有指令词
     */
    @Override
    public void setNextStatus(boolean isCommand) {
        // Enabled means a fully opaque background and view with clicks allowed. Disabled means
        // background alpha 50 of 255 and half view alpha, and it stops clicks, so tv_next cannot
        // reach onClick.
        if (isCommand) {
            mNext.getBackground().setAlpha(255);
            mNext.setAlpha(1f);
            mNext.setClickable(true);
        } else {
            mNext.setClickable(false);
            mNext.getBackground().setAlpha(50);
            mNext.setAlpha(0.5f);
        }
    }

    /**
     * 控制最下边的下一步按钮Visible
     *
     * @param visible
     */
    public void setLayoutNextVisible(int visible) {
        mLayoutNext.setVisibility(visible);
    }

    /**
     * 跳转到第二步
     */
    @Override
    public void startBuildSecondStepTask() {
        buildSecondStep();
    }

    /**
     * 回传指令词
     */
    @Override
    public void recordCommandWord(String commandWord) {
        mCommandWord = commandWord;
    }

    /**
     * 获取指令词
     */
    public String getCommandWord() {
        return mCommandWord;
    }


    /**
     * 设置头部提示的显示状态
     *
     * @param visibility
     */
    public void setHeadHintVisible(int visibility) {
        mHeadHintView.setVisibility(visibility);
    }

    public int getIsExample() {
        // The value at index 2 of commandISExample is rewritten to the value at index 1 and
        // stored. Later calls therefore return the index-1 value as well.
        if (mIsExample == OrionCommandParamsUtil.commandISExample[2]) {
            mIsExample = OrionCommandParamsUtil.commandISExample[1];
        }
        return mIsExample;
    }

    public CommandBean getCommandInfo() {
        return mCommandBean;
    }

    public int getCommandTaskType() {
        return mCommandTaskType;
    }

    public int getCommandNum() {
        return mCommandNum;
    }

    public int getCommandExampleId() {
        return mCommandExampleId;
    }

    /**
     * 设置指令id
     */
    public void setCommandId(int id) {
        mCommandId = id;
    }

    public int getCommandId() {
        return mCommandId;
    }

    /**
     * 解析action字段，用于修改指令
     */
    public CommandCUCBean getCommandCreateBean() {
        // Parses at most once per action. An empty or null action returns the cached value, which
        // may be null. If parsing yields null, the next call tries again.
        if (mCommandCreateBean == null && !TextUtils.isEmpty(mAction)) {
            JsonParser mJsonParser = new JsonParser();
            mCommandCreateBean = mJsonParser.parse(mAction, CommandCUCBean.class);
        }
        return mCommandCreateBean;
    }

    /**
     * 创建第一步界面
     */
    private void buildFirstStep() {
        // The first step is not added to the back stack, so it is the root. Back from here
        // finishes the activity. commitAllowingStateLoss lets this run even after state was saved,
        // at the risk of the transaction being lost on restore.
        getFragmentManager().beginTransaction()
                .replace(R.id.layout_content, mFirstStepFragment)
                .commitAllowingStateLoss();
        mHeadHint.setVisibility(View.VISIBLE);
    }

    /**
     * 创建第二步界面
     */
    private void buildSecondStep() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, mSecondStepFragment);
        // Adding this step to the back stack lets the back arrow pop it to return to step one.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        mHeadHint.setVisibility(View.VISIBLE);
    }

    /**
     * 创建第三步界面内容
     *
     * @param type 第三步的选项 例：说话、播放音乐、播放节目、播放电台
     */
    private void buildThridStep(int type) {
        // The fragment is picked first, so the mode argument and the transaction apply to the new
        // instance.
        getThirdStepFragment(type);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", type);
        // The step-three type is passed to the fragment as its "mode" argument, set before the
        // commit.
        mThirdStepFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, mThirdStepFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取第三步界面对象
     *
     * @param type 第三步的选项 例：说话、播放音乐、播放节目、播放电台
     */
    private void getThirdStepFragment(int type) {
        // Each call creates a fresh fragment for the four known modes, so reopening step three
        // starts from an empty state.
        switch (type) {
            case OrionCommandParamsUtil.SOND_PLAYER_MODE:
                mThirdStepFragment = new OrionCommandBuildThirdStepSayFragment();
                break;
            case OrionCommandParamsUtil.MUSIC_MODE:
                mThirdStepFragment = new OrionCommandBuildThirdStepMusicFragment();
                break;
            case OrionCommandParamsUtil.FM_MODE:
                mThirdStepFragment = new OrionCommandBuildThirdStepProgramFragment();
                break;
            case OrionCommandParamsUtil.RADIO_MODE:
                mThirdStepFragment = new OrionCommandBuildThirdStepRadioFragment();
                break;
        }
        // Needed on every call, because the fragment may be a new instance without the callback.
        mThirdStepFragment.setCommandBuildInterface(this);
    }

    /**
     * 展示提示对话框
     *
     * @param content
     */
    public void showDialog(String content) {
        final CommonDialog dlg = DialogUtil.createAlertDialog(this, "温馨提示", content, "好的", null, "", null);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);
        // Exceptions from show, such as when the activity's window is already gone, are printed
        // instead of crashing the activity.
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示加载框
     *
     * @param text 加载文案
     */
    public void showLoading(String text) {
        mLoading.setLoadText(text);
        mLoading.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // mLoading may already be null here, because onDestroy clears it.
        if (mLoading != null)
            mLoading.dismiss();
    }

    /**
     * 销毁时必须关闭loading页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive its window. The field is cleared only
        // when the dialog was showing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            final FragmentManager fm = getFragmentManager();
            // Walks back through the steps. Example: at step three the back stack holds 2 entries;
            // back pops to step two (1 entry), then to step one (0), and the next press finishes.
            if (fm.getBackStackEntryCount() > 0) {
                // Only when the whole soft input mode is unspecified, with no state or adjust
                // flags, is the keyboard set to hidden before popping.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                fm.popBackStack();
            } else {
                finish();
            }
        } else if (id == R.id.tv_next) {
            // Next always calls the first-step fragment's check, whichever step is showing;
            // setNextStatus controls whether this click can happen at all.
            mFirstStepFragment.checkCommandWord();
        }
    }
}
