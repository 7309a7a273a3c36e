/*
 * Adapts the shared third step for the radio intent. After the base layout, it shows the music
 * layout trimmed to three single-input rows. After the base back-fill, it restores radio slot
 * values when the saved bean's intent equals intentData[3]. Both overrides call super first, so
 * they work on views and fields the base class has already prepared.
 */
package com.sdk.orion.lib.command.fragment;

import android.view.View;

import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

public class OrionCommandBuildThirdStepRadioFragment extends OrionCommandBuildThirdStepFragment {

    @Override
    protected void setCommandBuildStepUI(int position) {
        // Super must run first so that the radio trimming below hides views the base layout may
        // have shown.
        super.setCommandBuildStepUI(position);
        setCommandBuildStepRadioUI();
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initRadioBackFillData();
    }

    /**
     * Three mini hints, each formatted with mColorStr twice, and three input hints, where the
     * second resource is reused for rows two and three.
     */
    private void setCommandBuildStepRadioUI() {
        // 语音控制播放词设置
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint1),mColorStr, mColorStr)
                , String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint2),mColorStr,mColorStr)
                , String.format(getResources().getString(R.string.orion_sdk_command_play_radio_hint3),mColorStr,mColorStr));
        setInputHintText(getResources().getString(R.string.orion_sdk_command_radio_input_hint1)
                , getResources().getString(R.string.orion_sdk_command_radio_input_hint2)
                , getResources().getString(R.string.orion_sdk_command_radio_input_hint2));
        // Together these hide the who label, row three's second input and the whole of row four,
        // leaving three rows with one input each.
        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line1_tv2).setVisibility(View.GONE);
        mContentView.findViewById(R.id.tv_line2_tv2).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line3_tv2).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_who).setVisibility(View.GONE);
        mContentView.findViewById(R.id.et_line3_input2).setVisibility(View.GONE);
        mContentView.findViewById(R.id.layout_line4).setVisibility(View.GONE);
        if (mCommandBuildInterface != null) {
            String title = OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_radio_hint);
            mCommandBuildInterface.setHeadHintText(title);
        }
        // Only checkbox 3 gets a listener here; it is tied to row three's first input, with null
        // for a second input, and to the row-three layout.
        setChckBoxOnCheckedChangeListener(mCheckBox3, mLine3Input1, null, mLayoutLine3);
    }

    // 播放广播
    private void initRadioBackFillData() {
        // Only a one-slot map is restored; any other size leaves the rows as the base back-fill
        // set them. With one slot, a musicData[7], [8] or [9] key fills row one, two or three
        // respectively and ticks that row's checkbox, while the other two rows are cleared and
        // unticked.
        if (mActivity.getCommandCreateBean() == null) {
            return;
        }
        if (mActivity.getCommandCreateBean().getIntent().equals(OrionCommandParamsUtil.intentData[3])) {
            Map slots = mActivity.getCommandCreateBean().getSlots();
            if (slots.size() == 1) {
                mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[7])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[7]) : "");
                mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[7]));
                mLine2Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[8])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[8]) : "");
                mCheckBox2.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[8]));
                mLine3Input1.setText((slots.containsKey(OrionCommandParamsUtil.musicData[9])
                        && slots.containsKey(OrionCommandParamsUtil.musicData[9]))
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[9]) : "");
                mCheckBox3.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[9]));
            }
        }
    }
}
