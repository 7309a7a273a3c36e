/*
 * Hosts a three-step wizard for building a voice command, swapping fragments in layout_content and
 * sharing state with them through the OrionCommandBuild callbacks. onCreate binds the header and
 * the Next button, reads the launch extras in initData and shows step one.
 * startBuildSecondStepTask and setBuildThirdStepLoadMode, reachable from the fragments given this
 * activity through setCommandBuildInterface, move on to steps two and three. Those steps go on the
 * back stack, so the back arrow pops one step at a time and finishes the activity only from step
 * one. The fragments read the command word, task type, numbers and bean back through the public
 * getters.
 */
package com.sdk.orion.lib.xb;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d.j;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildFirstStepFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildSecondStepFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildThirdStepFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildThirdStepMusicFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildThirdStepProgramFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildThirdStepRadioFragment;
import com.sdk.orion.lib.xb.fragment.OrionCommandBuildThirdStepSayFragment;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.widget.LoadingDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;

public class OrionCommandBuildActivity extends BaseActivity implements View.OnClickListener, OrionCommandBuild {
	private ImageView mBack;

	private TextView mTitleTv;

	private TextView mHeadHint;
	private View mHeadHintView;
	private LinearLayout mLayoutNext;
	private RelativeLayout mLayoutTitle;
	private TextView mNext;
	private ImageView mStepNumPick;

	private OrionCommandBuildFirstStepFragment mFirstStepFragment;

	private OrionCommandBuildSecondStepFragment mSecondStepFragment;

	private OrionCommandBuildThirdStepFragment mThirdStepFragment;

	/**
	 * Launch state filled by initData: mode 7 takes the example fields from an optional
	 * CommandBean, and mode 5 requires the bean and sets task type 101.
	 */
	private int mIsExample;
	private int mCommandTaskType;
	private int mCommandNum;
	private String mCommandWord;
	private int mCommandExampleId;
	private String mAction;
	/**
	 * 扩展指令号
	 */
	private int mCommandId;
	private CommandBean mCommandBean;
	private CommandCUCBean mCommandCreateBean;

	private LoadingDialog mLoading;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orion_sdk_activity_command_caterory);
		initView();
	}

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		initTheme();
		mBack = (ImageView) findViewById(R.id.iv_left);
		mLayoutTitle = (RelativeLayout) findViewById(R.id.rl_top);
		// When OrionResConfig.isXiaobao() is true, the title bar gets a white back icon and white
		// text on black.
		if (OrionResConfig.isXiaobao()) {
			mBack.setImageResource(R.drawable.orion_sdk_back_white);
			mTitleTv.setTextColor(getResources().getColor(R.color.white));
			mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.black));
		}
		mStepNumPick = (ImageView) findViewById(R.id.iv_step_num);
		findViewById(R.id.tv_right).setVisibility(View.GONE);
		mHeadHint = (TextView) findViewById(R.id.tv_command_head_hint);
		mNext = (TextView) findViewById(R.id.tv_next);
		mNext.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));
		mHeadHintView = findViewById(R.id.layout_header_hint);
		mLayoutNext = (LinearLayout) findViewById(R.id.layout_next);
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		// initData must run before buildFirstStep so the first fragment exists and has its
		// callback set.
		initData();
		buildFirstStep();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to the running activity only sets the task type to 101, the same value mode
		// 5 sets; every other field keeps its value.
		mCommandTaskType = 101;
	}

    /**
     * 初始化数据
     */
	private void initData() {
	    mLoading = new LoadingDialog(this);
		mFirstStepFragment = new OrionCommandBuildFirstStepFragment();
		mSecondStepFragment = new OrionCommandBuildSecondStepFragment();
		mThirdStepFragment = new OrionCommandBuildThirdStepFragment();

		mFirstStepFragment.setCommandBuildInterface(this);
		mSecondStepFragment.setCommandBuildInterface(this);
		mThirdStepFragment.setCommandBuildInterface(this);
        // Without extras all fields keep their defaults: task type 0 and no bean.
        if (getIntent().getExtras() != null) {
            int mode = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE);
            mCommandNum = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
            // Any other mode value sets only mCommandNum.
            switch (mode) {
                case 7:
                    mCommandTaskType = 100;
                    // The bean is optional in this mode; without it the example id, example flag
                    // and action keep their defaults.
                    if (getIntent().getExtras().containsKey(OrionCommandParamsUtil.COMMAND_INFO_KEY)) {
                        mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
                        mCommandExampleId = mCommandBean.getCommand_id();
                        mIsExample = mCommandBean.getIs_example();
                        mAction = mCommandBean.getAction();
                    }
                    break;
                case 5:
                    // Mode 5 reads the bean without a containsKey check, so getAction runs on
                    // whatever getSerializable returns for this key.
                    mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
                    mCommandTaskType = 101;
                    mAction = mCommandBean.getAction();
                    break;
            }
        }
    }

	private void initTheme() {
		if (mHandleStatusBar) {
			OrionResConfig.handleTitleBar(this, com.sdk.orion.ui.baselibrary.R.id.rl_top);
		}
	}

    /**
     * 设置指令头提示
     *
     * @param hintText
     */
	@Override
	public void setHeadHintText(String hintText) {
		mHeadHint.setText(hintText);
	}

    /**
     * 设置步骤序号图片
     *
     * @param stepNumPick
     */
    @Override
	public void setStepNumPick(int stepNumPick) {
		mStepNumPick.setImageResource(stepNumPick);
	}

    /**
     * 配置第三步加载方式
     *
     * @param mode
     */
    @Override
    public void setBuildThirdStepLoadMode(int mode) {
        buildThridStep(mode);
    }

	/**
	 * 设置下一步状态
	 *
	 * @param isClickable
	 */
	@Override
	public void setNextStatus(boolean isClickable) {
	    // The disabled state dims both the background drawable (alpha 50 of 255) and the whole
	    // view (0.5) and turns clicks off; enabling restores full alpha and clicks.
	    if (isClickable) {
            mNext.getBackground().setAlpha(255);
            mNext.setAlpha(1.0f);
            mNext.setClickable(true);
        } else {
            mNext.setClickable(false);
            mNext.getBackground().setAlpha(50);
            mNext.setAlpha(0.5f);
        }
	}

    /**
     * 配置视图显示状态
     *
     * @param visible
     */
	public void setLayoutNextVisible(int visible) {
		mLayoutNext.setVisibility(visible);
	}

    /**
     * 进入第二步
     */
	@Override
	public void startBuildSecondStepTask() {
		buildSecondStep();
	}

	@Override
	public void recordCommandWord(String commandWord) {
	    this.mCommandWord = commandWord;
	}

	public String getCommandWord() {
	    return mCommandWord;
	}

	public void setHeadHintVisible(int visible) {
		mHeadHintView.setVisibility(visible);
	}

	public int getIsExample() {
		// The value at index 2 of commandISExample is replaced by the one at index 1 and stored
		// back in the field, so later calls return the replaced value.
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

	public void setCommandId(int commandId) {
		mCommandId = commandId;
	}

	public int getCommandId() {
		return mCommandId;
	}

	public CommandCUCBean getCommandCreateBean() {
		// Built from mAction once and then cached; it stays null while mAction is null or empty.
		if (mCommandCreateBean == null && !TextUtils.isEmpty(mAction)) {
			mCommandCreateBean = new j().a(mAction, CommandCUCBean.class);
		}
		return mCommandCreateBean;
	}

	private void buildFirstStep() {
		// Step one is not added to the back stack, so it is the root from which the back arrow
		// finishes the activity; commitAllowingStateLoss lets the commit go ahead even after the
		// activity state has been saved.
		getFragmentManager().beginTransaction()
				.replace(R.id.layout_content, mFirstStepFragment)
				.commitAllowingStateLoss();
		mHeadHint.setVisibility(View.VISIBLE);
	}

	private void buildSecondStep() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.layout_content, mSecondStepFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		mHeadHint.setVisibility(View.VISIBLE);
	}

    /**
     * @param mode 不同模式，跳转到不同ThirdStepFragment
     */
	private void buildThridStep(int mode) {
		// mThirdStepFragment is replaced with a new instance for the mode before its arguments are
		// set, so the new fragment is the one that receives "mode".
		getThirdStepFragment(mode);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		mThirdStepFragment.setArguments(bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.layout_content, mThirdStepFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

    /**
     * 根据不同mode配置ThirdStepFragment
     *
     * @param mode
     */
	private void getThirdStepFragment(int mode) {
		// Modes 0 to 3 select the say, music, program or radio fragment; any other mode keeps the
		// current mThirdStepFragment, which on first entry is the generic one from initData.
		switch (mode) {
			case 0:
				mThirdStepFragment = new OrionCommandBuildThirdStepSayFragment();
				break;
			case 1:
				mThirdStepFragment = new OrionCommandBuildThirdStepMusicFragment();
				break;
			case 2:
				mThirdStepFragment = new OrionCommandBuildThirdStepProgramFragment();
				break;
			case 3:
				mThirdStepFragment = new OrionCommandBuildThirdStepRadioFragment();
				break;
		}
		// Each new fragment needs this activity as its callback, just as the ones created in
		// initData got it.
		mThirdStepFragment.setCommandBuildInterface(this);
	}

	public void showDialog(String text) {
		CommonDialog dialog = DialogUtil.createAlertDialog(this, getString(R.string.orion_sdk_good_tip), text,
				getString(R.string.orion_sdk_good), null, "", null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		// An exception from show is only printed, so a failed dialog does not end the activity.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showLoading(String tip) {
		mLoading.setLoadText(tip);
        mLoading.show();
	}

	public void dismissLoading() {
	    if (mLoading != null) {
            mLoading.dismiss();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // The dialog is dismissed only while showing, and clearing the reference makes a later
        // dismissLoading skip it.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left) {
			FragmentManager fm = getFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				// Only when no soft-input state has been set is the keyboard state switched to
				// hidden before popping back one step.
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
				fm.popBackStack();
			} else {
				finish();
			}
		} else if (id == R.id.tv_next) {
			// Next always goes to the step-one fragment's checkCommandWord, whichever step is
			// showing.
			mFirstStepFragment.checkCommandWord();
		}
	}

	@Override
	public boolean showPlayer() {
		// This screen never shows the player.
		return false;
	}

}
