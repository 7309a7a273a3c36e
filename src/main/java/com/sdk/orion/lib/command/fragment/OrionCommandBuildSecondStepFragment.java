/*
 * Second step of building a voice command: the user picks one of four task types (speak, play
 * music, play program, play radio). Each tap passes a load mode from 0 to 3 to
 * OrionCommandBuild.setBuildThirdStepLoadMode, so this step has no next button and hides the
 * shared one. When editing an existing command, a settings marker appears beside the row whose
 * intentData entry equals that command's intent.
 */
package com.sdk.orion.lib.command.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.lib.command.OrionCommandBuild;
import com.sdk.orion.lib.command.OrionCommandBuildActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

/**
 * Desc:创建语音指令  第二步：选择任务Fragment
 */

public class OrionCommandBuildSecondStepFragment extends Fragment implements View.OnClickListener {
    private View mContentView;
    private RelativeLayout mLayoutXiaoyaSay;
    private RelativeLayout mLayoutPlayMusic;
    private RelativeLayout mLayoutPlayProgram;
    private RelativeLayout mLayoutPlayRaido;
    private OrionCommandBuild mCommandBuildInterface;
    private OrionCommandBuildActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.orion_sdk_layout_command_second_step, container, false);
        initView();

        return mContentView;
    }

    private void initView() {
        // Hides the shared next button that the first step made visible, because choosing a row
        // moves on by itself.
        getActivity().findViewById(R.id.tv_next).setVisibility(View.GONE);
        mLayoutXiaoyaSay = mContentView.findViewById(R.id.layout_xiaoya_say);
        mLayoutPlayMusic = mContentView.findViewById(R.id.layout_play_music);
        mLayoutPlayProgram = mContentView.findViewById(R.id.layout_play_program);
        mLayoutPlayRaido = mContentView.findViewById(R.id.layout_play_radio);

        TextView speakHint = mContentView.findViewById(R.id.tv_speake_say);
        speakHint.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_xiaoya_say));

        mLayoutXiaoyaSay.setOnClickListener(this);
        mLayoutPlayMusic.setOnClickListener(this);
        mLayoutPlayProgram.setOnClickListener(this);
        mLayoutPlayRaido.setOnClickListener(this);

        // setCommandBuildStepUI checks the interface for null, but onClick does not, so the
        // interface must be set before a row can be tapped.
        setCommandBuildStepUI();
        // Assigned before the command info is read just below.
        mActivity = (OrionCommandBuildActivity) getActivity();
        if(mActivity.getCommandInfo() != null){
            String intent = mActivity.getCommandInfo().getIntent();
            // Each marker is visible only when the intent equals its intentData entry, and equals
            // is called on the array entry, so a null intent hides all four. Example: an intent
            // equal to intentData[1] shows only the music marker.
            mContentView.findViewById(R.id.iv_speake_setting).setVisibility(OrionCommandParamsUtil.intentData[0].equals(intent) ? View.VISIBLE : View.GONE);
            mContentView.findViewById(R.id.iv_music_setting).setVisibility(OrionCommandParamsUtil.intentData[1].equals(intent) ? View.VISIBLE : View.GONE);
            mContentView.findViewById(R.id.iv_program_setting).setVisibility(OrionCommandParamsUtil.intentData[2].equals(intent) ? View.VISIBLE : View.GONE);
            mContentView.findViewById(R.id.iv_radio_setting).setVisibility(OrionCommandParamsUtil.intentData[3].equals(intent) ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View getView() {
        return mContentView;
    }


    public void setCommandBuildInterface(OrionCommandBuild commandBuildInterface) {
        mCommandBuildInterface = commandBuildInterface;
    }

    /**
     * 设置指令适配UI
     */
    private void setCommandBuildStepUI() {
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_second_step_hint));
            mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_2_3);
        }
    }


    @Override
    public void onClick(View v) {
        // Maps each row's view id to a load mode; any other id does nothing.
        int i = v.getId();
        if (i == R.id.layout_xiaoya_say) {
            // Modes 0, 1, 2 and 3 (speak, music, program, radio) follow the same order as the
            // intentData entries used for the markers above.
            mCommandBuildInterface.setBuildThirdStepLoadMode(0);
        } else if (i == R.id.layout_play_music) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(1);
        } else if (i == R.id.layout_play_program) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(2);
        } else if (i == R.id.layout_play_radio) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(3);
        }

    }
}
