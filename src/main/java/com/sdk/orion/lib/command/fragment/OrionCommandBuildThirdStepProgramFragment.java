/*
 * Customises the shared third command-building step for the program-playing intent. After the base
 * class lays out the step, it reworks the music layout's hints, labels and fourth-row second
 * input. After the base class back-fills, it restores saved slot values into the rows. Both
 * additions run from overrides that call super first, so they rely on the base class having
 * prepared mContentView, the row inputs and the checkboxes. The slot count chooses the branch: one
 * slot refills rows one and two, and any other count refills rows three and four.
 */
package com.sdk.orion.lib.command.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.Map;

public class OrionCommandBuildThirdStepProgramFragment extends OrionCommandBuildThirdStepFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only delegates; the layout and every shared view come from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setCommandBuildStepUI(int position) {
        // Super runs first so that the program-specific visibility and text changes below override
        // the base layout and are not overwritten by it.
        super.setCommandBuildStepUI(position);
        setCommandBuildStepProgramUI();
    }

    private void setCommandBuildStepProgramUI() {
        // 语音控制播放词设置
        mLine4Input2 = (EditText) mContentView.findViewById(R.id.et_line4_input2);
        // mColorStr is passed once to each of the first two hints and twice to each of the last
        // two.
        setMiniHintText(String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint1), mColorStr)
                , String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint2), mColorStr)
                , String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint3), mColorStr, mColorStr)
                , String.format(getResources().getString(R.string.orion_sdk_command_play_program_hint4), mColorStr, mColorStr));
        // Six input hints; the album text resource fills the first, third and sixth, and the
        // fourth is the literal "几".
        setInputHintText(getResources().getString(R.string.orion_sdk_command_album_text)
                , getResources().getString(R.string.orion_sdk_command_content_category)
                , getResources().getString(R.string.orion_sdk_command_album_text)
                , "几", getResources().getString(R.string.orion_sdk_command_anchor_text)
                , getResources().getString(R.string.orion_sdk_command_album_text));
        // Shows the episode label and swaps the sound layout for the music layout.
        mContentView.findViewById(R.id.tv_episode).setVisibility(View.VISIBLE);
        mSoundLayout.setVisibility(View.GONE);
        mMusicLayout.setVisibility(View.VISIBLE);
        mWho = (TextView) mContentView.findViewById(R.id.tv_who);
        // The literal "的第" is set as the row's joining label between the two row-four inputs.
        mWho.setText("的第");
        mLine4Input2.setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.tv_line1_tv2).setVisibility(View.GONE);
        mLine4Text = (TextView) mContentView.findViewById(R.id.tv_line4_tv2);
        mLine4Text.setText(R.string.orion_sdk_command_commentary_text);
        // The header hint is set only while a build interface is attached; with null it is
        // skipped.
        if (mCommandBuildInterface != null) {
            String title = OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_program_hint);
            mCommandBuildInterface.setHeadHintText(title);
        }
        // This is registered last, after mLine4Input2 has been assigned, so the focus listener
        // binds the current view to checkbox 4, row index 4 and the row-four layout.
        setInputOnFocusChangeListener(mLine4Input2, mCheckBox4, 4, mLayoutLine4);
    }

    @Override
    protected void initBackFillData() {
        // The base back-fill runs first, so the program values below replace anything it wrote
        // into the same inputs.
        super.initBackFillData();
        initProgramBackFillData();
    }


    /**
     * Refills only when a create bean exists and its intent equals intentData[2]; otherwise the
     * inputs keep whatever the base back-fill set. Slot values are cast to String.
     */
    private void initProgramBackFillData() {
        if (mActivity.getCommandCreateBean() == null) {
            return;
        }
        if (mActivity.getCommandCreateBean().getIntent().equals(OrionCommandParamsUtil.intentData[2])) {
            Map slots = mActivity.getCommandCreateBean().getSlots();
            // With exactly one slot, the musicData[1] key fills row one and the musicData[6] key
            // fills row two. An absent key leaves its input empty and its checkbox unticked.
            // Example: {musicData[6]: v} gives an empty, unticked row one and "v" with a ticked
            // row two.
            if (slots.size() == 1) {
                mLine1Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[1])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mCheckBox1.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[1]));
                mLine2Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[6])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[6]) : "");
                mCheckBox2.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[6]));
            } else {
                // Zero or several slots land here. musicData[1] shows in row three only when
                // musicData[3] is present, and in row four only when musicData[0] is present.
                // Example: {musicData[1]: a, musicData[0]: b} fills row four with b and a, leaves
                // row three empty and ticks only checkbox 4. With zero slots every input is
                // cleared and every checkbox unticked.
                mLine3Input1.setText((slots.containsKey(OrionCommandParamsUtil.musicData[1])
                        && slots.containsKey(OrionCommandParamsUtil.musicData[3]))
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mLine3Input2.setText(slots.containsKey(OrionCommandParamsUtil.musicData[3])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[3]) : "");
                mCheckBox3.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[3]));
                mLine4Input1.setText(slots.containsKey(OrionCommandParamsUtil.musicData[0])
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[0]) : "");
                mLine4Input2.setText((slots.containsKey(OrionCommandParamsUtil.musicData[1])
                        && slots.containsKey(OrionCommandParamsUtil.musicData[0]))
                        ? (String) slots.get(OrionCommandParamsUtil.musicData[1]) : "");
                mCheckBox4.setChecked(slots.containsKey(OrionCommandParamsUtil.musicData[0]));
            }
        }
    }
}
