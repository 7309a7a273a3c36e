/*
 * Third-step screen for the "say" command, where the user types the text to be spoken. It shows
 * the sound layout and attaches a watcher to the say input. The watcher rejects emoji insertions
 * and turns the next step on or off as the text changes. It also restores the text of a saved
 * command whose intent is intentData[0]. Both overrides call the superclass before their own work.
 */
package com.sdk.orion.lib.xb.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;

/**
 * 设置指令 - 第三步 - 具体指令 - 说
 */
public class OrionCommandBuildThirdStepSayFragment extends OrionCommandBuildThirdStepFragment {

    private int maxLen = 200;
    /**
     * Trimmed text captured just before an append, used to roll back an emoji insertion.
     */
    private String mInputTmp = "";

    @Override
    protected void setCommandBuildStepUI(int currNum) {
        super.setCommandBuildStepUI(currNum);
        setCommandBuildStepSayUI();
    }

    @Override
    protected void initBackFillData() {
        super.initBackFillData();
        initSayBackFillData();
    }

    private void setCommandBuildStepSayUI() {
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setHeadHintText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_third_step_say_hint));
        }
        // initSayBackFillData dereferences mSayInput, so it needs this lookup to have run first.
        mSayInput = (EditText) mContentView.findViewById(R.id.et_xiaoya_say_input);
        mSayInput.addTextChangedListener(mCommandInputWatcher);
        mSoundLayout.setVisibility(View.VISIBLE);
    }

    private void initSayBackFillData() {
        if (mActivity.getCommandInfo() != null && mActivity.getCommandInfo().getIntent().equals(OrionCommandParamsUtil.intentData[0])) {
            mSayInput.setText(mActivity.getCommandInfo().getText());
            // Places the cursor after the restored text.
            mSayInput.setSelection(mSayInput.getText().length());
            if (mCommandBuildInterface != null) {
                // Next is enabled explicitly once the saved text is restored.
                mCommandBuildInterface.setNextStatus(true);
            }
        }
    }

    private TextWatcher mCommandInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is taken only when the change starts at or past the end of the trimmed
            // text, i.e. an append. With "hi" and a character typed at start 2, mInputTmp becomes
            // "hi"; an edit at start 0 keeps the older snapshot.
            if (s != null && s.toString().trim().length() <= start)
                mInputTmp = s.toString().trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A pure insertion (before == 0) whose first new character is an emoji is undone by
            // restoring the snapshot, with the cursor at its end. The nested callbacks from
            // setText report a nonzero before, so this branch does not fire again.
            if (mSayInput.getText().toString().trim().length() != 0 && before == 0 && InputFilter.isEmojiCharacter(s.charAt(start))) {
                mSayInput.setText(mInputTmp);
                mSayInput.setSelection(mInputTmp.toString().trim().length());
                ToastUtils.showToast(R.string.orion_sdk_input_emojy_hint);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mCommandBuildInterface == null) {
                return;
            }
            // Empty or whitespace-only text, including a lone newline, disables next; anything
            // else enables it.
            if (TextUtils.isEmpty(s) || mSayInput.getText().toString().trim().length() <= 0 || "\n".equals(mSayInput.getText().toString())) {
                mCommandBuildInterface.setNextStatus(false);
            } else {
                mCommandBuildInterface.setNextStatus(true);
            }
        }
    };
}
