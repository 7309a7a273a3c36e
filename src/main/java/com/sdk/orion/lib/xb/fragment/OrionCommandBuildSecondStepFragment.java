/*
 * Second step of the command-building flow: the user picks what the command does from four option
 * rows, and the choice goes to the OrionCommandBuild interface as a mode number for the third
 * step. initView hides the activity's shared Next button, because tapping an option advances the
 * flow, then sets the header hint and the step picture. When the activity already has command
 * info, a setting marker appears on the option whose intent matches, so an edited command shows
 * its current action.
 */
package com.sdk.orion.lib.xb.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.lib.xb.OrionCommandBuild;
import com.sdk.orion.lib.xb.OrionCommandBuildActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

/**
 * function: 指令构建第二步
 */
public class OrionCommandBuildSecondStepFragment extends Fragment implements View.OnClickListener {
    private View mContentView;
    private RelativeLayout mLayoutXiaoyaSay, mLayoutPlayMusic, mLayoutPlayProgram, mLayoutPlayRaido;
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
        // Next is hidden in this step; the user advances by tapping one of the option rows.
        getActivity().findViewById(R.id.tv_next).setVisibility(View.GONE);
        mLayoutXiaoyaSay = mContentView.findViewById(R.id.layout_xiaoya_say);
        mLayoutPlayMusic = mContentView.findViewById(R.id.layout_play_music);
        mLayoutPlayProgram = mContentView.findViewById(R.id.layout_play_program);
        mLayoutPlayRaido = mContentView.findViewById(R.id.layout_play_radio);
        TextView tvSpeakeSay = mContentView.findViewById(R.id.tv_speake_say);
        tvSpeakeSay.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_xiaoya_say));
        mLayoutXiaoyaSay.setOnClickListener(this);
        mLayoutPlayMusic.setOnClickListener(this);
        mLayoutPlayProgram.setOnClickListener(this);
        mLayoutPlayRaido.setOnClickListener(this);

        // This runs before mActivity is assigned, which is fine because it only uses
        // mCommandBuildInterface, and that is null-checked inside.
        setCommandBuildStepUI();
        mActivity = (OrionCommandBuildActivity) getActivity();
        if (mActivity.getCommandInfo() != null) {
            String intent = mActivity.getCommandInfo().getIntent();
            // intentData indices 0 to 3 pair with the speak, music, program and radio markers in
            // that order, the same order as the mode numbers in onClick. A null intent fails every
            // equals check and hides all four markers.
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


    private void setCommandBuildStepUI() {
        // Without an interface the header and picture are left as they are.
        if (mCommandBuildInterface != null) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_second_step_hint));
            mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_2_3);
        }
    }

    @Override
    public void onClick(View v) {
        // Mode numbers 0 to 3 follow the option order above. A click from any other view id does
        // nothing.
        int id = v.getId();
        if (id == R.id.layout_xiaoya_say) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(0);
        } else if (id == R.id.layout_play_music) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(1);
        } else if (id == R.id.layout_play_program) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(2);
        } else if (id == R.id.layout_play_radio) {
            mCommandBuildInterface.setBuildThirdStepLoadMode(3);
        }
    }
}
