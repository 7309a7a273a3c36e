/*
 * Third-step screen for the "listen" radio command. On top of the shared third-step layout it
 * shows the music-style rows with three hints, hides rows 3 and 4 along with several labels, and
 * pre-fills a saved radio command. Both overrides run the superclass first and then apply the
 * radio changes. Backfill acts only when the activity's create bean has intent intentData[3] and
 * exactly one slot.
 */
package com.sdk.orion.lib.xb.fragment;

import android.view.View;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

/**
 * 设置指令 - 第三步 -具体指令 - 收听
 */
public class OrionCommandBuildThirdStepRadioFragment extends OrionCommandBuildThirdStepFragment {

    @Override
    protected void setCommandBuildStepUI(int num) {
        super.setCommandBuildStepUI(num);
        setCommandBuildStepRadioUI();
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initRadioBackFillData();
    }

    private void setCommandBuildStepRadioUI() {
        // The second and third templates take mColorStr twice, so they get two arguments.
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint1), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint2), mColorStr, mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint3), mColorStr, mColorStr));
        // Three input hints; the second string is reused for the third.
        setInputHintText(getResources().getString(R.string.orion_sdk_command_radio_input_hint1),
                getResources().getString(R.string.orion_sdk_command_radio_input_hint2),
                getResources().getString(R.string.orion_sdk_command_radio_input_hint2));
        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line1_tv2).setVisibility(View.GONE);
        mContentView.findViewById(R.id.tv_line2_tv2).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line3_tv2).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_who).setVisibility(View.GONE);
        mContentView.findViewById(R.id.et_line3_input2).setVisibility(View.GONE);
        // Rows 3 and 4 are hidden as whole layouts, along with row 3's second input and the "who"
        // label.
        mContentView.findViewById(R.id.layout_line3).setVisibility(View.GONE);
        mContentView.findViewById(R.id.layout_line4).setVisibility(View.GONE);
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_radio_hint));
        }
        // Checkbox 3 is bound to row 3's first input only, with null in place of a second input.
        setChckBoxOnCheckedChangeListener(mCheckBox3, mLine3Input1, null, mLayoutLine3);
    }

    private void initRadioBackFillData() {
        if (mActivity.getCommandCreateBean() != null && mActivity.getCommandCreateBean().getIntent().equals(OrionCommandParamsUtil.intentData[3])) {
            Map<String, String> slots = mActivity.getCommandCreateBean().getSlots();
            // Only a single-slot command is restored; with zero or several slots the rows keep
            // whatever the base backfill set. A one-slot map keyed by musicData[8], for example,
            // fills row 2 and checks box 2, while rows 1 and 3 get empty text and unchecked boxes.
            if (slots.size() == 1) {
                mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[7]) ? slots.get(OrionCommandParamsUtil.musicData[7]) : "");
                mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[7]));
                mLine2Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[8]) ? slots.get(OrionCommandParamsUtil.musicData[8]) : "");
                mCheckBox2.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[8]));
                mLine3Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[9]) && slots.containsKey(OrionCommandParamsUtil.musicData[9]) ? slots.get(OrionCommandParamsUtil.musicData[9]) : "");
                mCheckBox3.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[9]));
            }
        }
    }
}
