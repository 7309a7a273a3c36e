/*
 * Builds the free-text variant of the third step, where the user types a sentence. It shows the
 * sound layout, attaches a TextWatcher to the say input and refills that input from the saved
 * command info when its intent equals intentData[0]. The watcher rejects emoji insertions and
 * keeps the next-step button in line with the text. As a result, both typed entries and
 * back-filled text pass through it.
 */
package com.sdk.orion.lib.command.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.qualefen.common.util.ToastUtils;

/**
 * 对小雅说
 */
public class OrionCommandBuildThirdStepSayFragment extends OrionCommandBuildThirdStepFragment {

    private int maxLen = 200;
    /**
     * Holds the last trimmed text captured before an insertion, so an emoji insertion can be
     * rolled back to it.
     */
    private String mInputTmp = "";

    private TextWatcher mCommandInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves only when the change starts at or past the end of the trimmed content, that
            // is, when appending. Example: "ab" changed at start 2 is saved, but an edit at start
            // 0 is not.
            if (s != null && s.toString().trim().length() <= start) {
                mInputTmp = s.toString().trim();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank text skips the emoji check entirely.
            if(mSayInput.getText().toString().trim().length() == 0){
                return;
            }else{
                // Only pure insertions (before == 0) are checked, and only their first new char.
                // An emoji restores mInputTmp, moves the cursor to its end and shows a toast. The
                // setText call re-enters this watcher with the restored text.
                if (before == 0
                        && InputFilter.isEmojiCharacter(s.charAt(start))) {
                    mSayInput.setText(mInputTmp);
                    mSayInput.setSelection(mInputTmp.toString().trim().length());
                    ToastUtils.showToast(R.string.orion_sdk_input_emojy_hint);
                    return;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled only for text that is not blank and is not a lone newline. For
            // example, "  " or "\n" disables it. Without an attached interface nothing happens.
            if(mCommandBuildInterface == null){
                return;
            }
            //是否禁用下一步
            if (!TextUtils.isEmpty(s) && mSayInput.getText().toString().trim().length() > 0 && !"\n".equals(mSayInput.getText().toString())) {
                mCommandBuildInterface.setNextStatus(true);
            } else {
                mCommandBuildInterface.setNextStatus(false);
            }
        }
    };

    @Override
    protected void setCommandBuildStepUI(int position) {
        super.setCommandBuildStepUI(position);
        setCommandBuildStepSayUI();
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initSayBackFillData();
    }

    private void setCommandBuildStepSayUI() {
        if (mCommandBuildInterface != null) {
            String title = OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_say_hint);
            mCommandBuildInterface.setHeadHintText(title);
        }
        mSayInput = (EditText) mContentView.findViewById(R.id.et_xiaoya_say_input);
        // The watcher is attached once the input exists, so the back-fill that follows later also
        // passes its text through it.
        mSayInput.addTextChangedListener(mCommandInputWatcher);
        mSoundLayout.setVisibility(View.VISIBLE);
    }

    // 对小雅说
    private void initSayBackFillData() {
        // Does nothing without command info. setText fires the watcher, which sets the next status
        // from the text; the explicit true afterwards then wins even if that text was blank. The
        // selection puts the cursor at the end.
        if (mActivity.getCommandInfo() == null) {
            return;
        }
        if (mActivity.getCommandInfo().getIntent().equals(OrionCommandParamsUtil.intentData[0])) {
            mSayInput.setText(mActivity.getCommandInfo().getText());
            mSayInput.setSelection(mSayInput.getText().length());
            if (mCommandBuildInterface != null) {
                mCommandBuildInterface.setNextStatus(true);
            }
        }
    }
}
