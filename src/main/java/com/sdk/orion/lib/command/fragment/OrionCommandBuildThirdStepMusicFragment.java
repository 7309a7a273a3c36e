/*
 * Music variant of the third step. It reuses the base step's view and adds four music hint lines
 * formatted with mColorStr. It shows the music slot layout instead of the sound layout and
 * replaces the header hint. When back-filling an edited command whose intent is music, it restores
 * saved slots into the inputs and checkboxes, then enables next if any of the four checkboxes is
 * checked.
 */
package com.sdk.orion.lib.command.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

/**
 * Desc:创建语音指令  第三步-播放音乐：槽位配置Fragment
 */

public class OrionCommandBuildThirdStepMusicFragment extends OrionCommandBuildThirdStepFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only delegates; the base class inflates and sets up the shared layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setCommandBuildStepUI(int loadMode) {
        // The base runs first so the music header hint set below replaces whatever the base set.
        super.setCommandBuildStepUI(loadMode);
        setCommandBuildStepMusicUI();
    }

    /**
     * 设置播放音乐步骤适配UI
     */
    private void setCommandBuildStepMusicUI() {
        // Hint 3 has two placeholders, so it gets mColorStr twice.
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint1), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint2), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint3), mColorStr, mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_music_hint4), mColorStr));

        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);

        //修改HintText
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_music_hint));
        }
    }

    /**
     * 回显槽位数据
     */
    @Override
    protected void initBackFillData() {
        // The base back-fill runs first, then the music slots are restored on top of it.
        super.initBackFillData();

        initMusicBackFillData();
    }

    /**
     * 回显&初始化：播放音乐槽位
     */
    private void initMusicBackFillData() {
        if (null != mActivity.getCommandCreateBean()) {
            String intent = mActivity.getCommandCreateBean().getIntent();
            // Requires a non-null intent once the bean exists; intentData[1] is the same entry the
            // second step uses for its music marker.
            if (intent.equals(OrionCommandParamsUtil.intentData[1])) {
                Map<String, String> slots = mActivity.getCommandCreateBean().getSlots();

                if (slots.size() == 1) {
                    //槽位1
                    mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                    mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[0]));
                    //槽位2
                    mLine2Input1.setText(slots.containsKey("song") ? slots.get("song") : "");
                    mCheckBox2.setChecked(slots.containsKey("song"));
                    //槽位4
                    mLine4Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[5]) ? slots.get(OrionCommandParamsUtil.musicData[5]) : "");
                    mCheckBox4.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[5]));

                } else {
                    mLine3Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                    //槽位3
                    mLine3Input2.setText(slots.containsKey("song") ? slots.get("song") : "");
                    mCheckBox3.setChecked(slots.containsKey("song"));
                }

                // In the second branch only box 3 is set here; the other boxes keep whatever state
                // they already had.
                mCommandBuildInterface.setNextStatus(mCheckBox1.isChecked() || mCheckBox2.isChecked() || mCheckBox3.isChecked() || mCheckBox4.isChecked());
            }
        }
    }
}
