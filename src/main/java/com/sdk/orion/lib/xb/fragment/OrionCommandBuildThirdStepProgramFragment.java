/*
 * Third-step screen of command setup for the "play program" phrasing. It reuses the shared
 * third-step layout, relabels its hints and inputs for program content, and pre-fills them from a
 * saved command. Each of its two overrides calls the superclass first and then applies
 * program-specific changes, so these tweaks to visibility, text and listeners land on top of the
 * base setup. Backfill reads the slots of the activity's command-create bean only when that bean's
 * intent equals OrionCommandParamsUtil.intentData[2], and the number of slots decides which rows
 * get filled.
 */
package com.sdk.orion.lib.xb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

/**
 * 设置指令 - 第三步 - 具体指令 - 我想听/给我放/我要听/请播放
 */
public class OrionCommandBuildThirdStepProgramFragment extends OrionCommandBuildThirdStepFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs the shared step setup first so mContentView, the row layouts and mColorStr are in
     * place, then layers the program UI over it.
     */
    @Override
    protected void setCommandBuildStepUI(int num) {
        super.setCommandBuildStepUI(num);
        setCommandBuildStepProgramUI();
    }

    private void setCommandBuildStepProgramUI() {
        // Row 4's second input is looked up here so the code below can make it visible and give it
        // a focus listener.
        mLine4Input2 = (EditText) mContentView.findViewById(R.id.et_line4_input2);
        // Each hint template embeds mColorStr; the third and fourth templates expect it twice, so
        // they get two arguments.
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint1), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint2), mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint3), mColorStr, mColorStr),
                String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint4), mColorStr, mColorStr));
        // Six hint strings go to the base class in order, and the album text fills three of those
        // six slots.
        setInputHintText(getResources().getString(R.string.orion_sdk_command_album_text),
                getResources().getString(R.string.orion_sdk_command_content_category),
                getResources().getString(R.string.orion_sdk_command_album_text),
                getString(R.string.orion_sdk_command_whitch),
                getResources().getString(R.string.orion_sdk_command_anchor_text),
                getResources().getString(R.string.orion_sdk_command_album_text)
        );
        mContentView.findViewById(R.id.tv_episode).setVisibility(View.VISIBLE);
        // Program commands use the music-style rows, so the sound layout is hidden and the music
        // layout is shown.
        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);
        mWho = (TextView) mContentView.findViewById(R.id.tv_who);
        mWho.setText(R.string.orion_sdk_command_de_di);
        mLine4Input2.setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line1_tv2).setVisibility(View.GONE);
        mLine4Text = (TextView) mContentView.findViewById(R.id.tv_line4_tv2);
        mLine4Text.setText(R.string.orion_sdk_command_commentary_text);
        // The header hint is set only when a build interface is attached; otherwise this step is
        // skipped.
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_program_hint));
        }
        // Row 4's second input gets the same focus handling as the other rows, tied to checkbox 4,
        // row index 4 and the row-4 layout.
        setInputOnFocusChangeListener(mLine4Input2,mCheckBox4,4,mLayoutLine4);
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initProgramBackFillData();
    }

    /**
     * Restores a saved program command into the rows; with no create bean or a different intent,
     * nothing is changed.
     */
    private void initProgramBackFillData() {
        if (mActivity.getCommandCreateBean() != null && mActivity.getCommandCreateBean().getIntent().equals(OrionCommandParamsUtil.intentData[2])) {
            Map<String, String> slots = mActivity.getCommandCreateBean().getSlots();
            // With one slot, row 1 shows the musicData[1] value and row 2 shows the musicData[6]
            // value; each row is checked only if its key is present and is otherwise left empty
            // and unchecked.
            if (slots.size() == 1) {
                mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[1]) ? slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[1]));
                mLine2Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[6]) ? slots.get(OrionCommandParamsUtil.musicData[6]) : "");
                mCheckBox2.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[6]));
            } else {
                // Any other slot count lands here, including zero, which leaves rows 3 and 4 blank
                // and unchecked. Row 3 takes the musicData[1] value only when musicData[3] is also
                // present; for example, slots with keys [1] and [3] fill both row-3 inputs and
                // check box 3.
                mLine3Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[1]) && slots.containsKey(OrionCommandParamsUtil.musicData[3]) ? slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mLine3Input2.setText(slots.containsKey(OrionCommandParamsUtil.musicData[3]) ? slots.get(OrionCommandParamsUtil.musicData[3]) : "");
                mCheckBox3.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[1]) && slots.containsKey(OrionCommandParamsUtil.musicData[3]));
                mLine4Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                // Row 4's second input shows the musicData[1] value only when musicData[0] is
                // present too; box 4 depends on musicData[0] alone.
                mLine4Input2.setText(slots.containsKey(OrionCommandParamsUtil.musicData[1]) && slots.containsKey(OrionCommandParamsUtil.musicData[0]) ? slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mCheckBox4.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[0]));
            }
        }
    }
}
