/*
 * Music variant of the third build step, built on OrionCommandBuildThirdStepFragment. Its
 * overrides of setCommandBuildStepUI and initBackFillData run the base versions first, then add
 * music-specific work. The step UI gains four music hint lines formatted with the inherited
 * mColorStr, swaps the sound panel for the music panel and replaces the header hint. Back-fill
 * restores an existing command's music slots into the inherited inputs and checkboxes, then
 * enables Next if any checkbox is checked.
 */
package com.sdk.orion.lib.xb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

/**
 * function: 指令构建第三步--播放音乐
 */

public class OrionCommandBuildThirdStepMusicFragment extends OrionCommandBuildThirdStepFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This only defers to the base view creation; the music setup arrives through the
        // overridden hooks.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void setCommandBuildStepUI(int commandBuildStepMode) {
        super.setCommandBuildStepUI(commandBuildStepMode);
        setCommandBuildStepMusicUI();
    }

    private void setCommandBuildStepMusicUI() {
        // The third hint's format string takes the colour twice; the other three take it once.
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint1), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint2), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint3), mColorStr,mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint4), mColorStr)

        );

        // Only the music panel stays visible, so the sound inputs take no space.
        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);
        if (mCommandBuildInterface != null) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_music_hint));
        }
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initMusicBackFillData();
    }

    private void initMusicBackFillData() {
        // Without a create bean there is nothing to restore, and only the music intent,
        // intentData[1], is handled below.
        if (mActivity.getCommandCreateBean() == null) {
            return;
        }

        if (mActivity.getCommandCreateBean().getIntent().equals(OrionCommandParamsUtil.intentData[1])) {
            Map<String, String> slots = mActivity.getCommandCreateBean().getSlots();
            if(slots.size() == 1){
                mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[0]));
                mLine2Input1.setText(slots.containsKey("song") ? slots.get("song") : "");
                mCheckBox2.setChecked(slots.containsKey("song"));
                mLine4Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[5]) ? slots.get(OrionCommandParamsUtil.musicData[5]) : "");
                mCheckBox4.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[5]));
            }else{
                mLine3Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                mLine3Input2.setText(slots.containsKey("song") ? slots.get("song") : "");
                mCheckBox3.setChecked(slots.containsKey("song"));
            }
            // Next is enabled when any of the four checkboxes is checked, including boxes this
            // method did not touch and that kept their earlier state.
            mCommandBuildInterface.setNextStatus( (mCheckBox1.isChecked() || mCheckBox2.isChecked() || mCheckBox3.isChecked() || mCheckBox4.isChecked()) ? true : false);
        }
    }
}
