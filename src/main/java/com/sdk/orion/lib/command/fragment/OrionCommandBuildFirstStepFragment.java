/*
 * First step of building a voice command: the user types the command word, which is limited to
 * MAX_LENGTH trimmed characters and rejected if it contains emoji. The host's next button is
 * enabled only while the field holds non-blank text. Tapping next sends the word to
 * OrionClient.checkCommandWord, unless this is an update task with the word unchanged. When the
 * server accepts the word, it is recorded through OrionCommandBuild and step two starts; when it
 * refuses, the server's text shows in a dialog. mInputTmp holds the last accepted text, which is
 * restored whenever an edit is rejected.
 */
package com.sdk.orion.lib.command.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.CommandCheckResponse;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.command.OrionCommandBuild;
import com.sdk.orion.lib.command.OrionCommandBuildActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.lib.command.utils.OrionCommandUtils;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;

/**
 * Desc:创建语音指令  第一步：设置指令词Fragment
 */

public class OrionCommandBuildFirstStepFragment extends Fragment {
    /**
     * Compared against the trimmed length, so leading and trailing spaces do not count toward the
     * limit.
     */
    private static final int MAX_LENGTH = 20;   //指令词限制长度
    private View mContentView;
    private ImageView mClearInput;  //清除输入框内容
    private EditText mCommandInput; //指令词输入框
    private TextView mNext;
    private OrionCommandBuild mCommandBuildInterface;
    private OrionCommandBuildActivity mActivity;
    private String mInputTmp = "";  //用于保存过滤之后的指令词

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.orion_sdk_layout_command_first_step, container, false);
        initView();
        initData();

        return mContentView;
    }

    private void initView() {
        mClearInput = mContentView.findViewById(R.id.iv_clear_input);
        mCommandInput = mContentView.findViewById(R.id.et_command_input);
        TextView hint = mContentView.findViewById(R.id.tv_hint);
        hint.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_word_hint));
        // tv_next belongs to the activity layout and is shared between steps; the second step
        // hides it, so this step must show it again.
        mNext = getActivity().findViewById(R.id.tv_next);
        mNext.setVisibility(View.VISIBLE);
        mNext.setText(R.string.orion_sdk_command_next_text);

        // Attached before initData sets any existing text, so a prefilled word goes through the
        // same checks and enables next.
        mCommandInput.addTextChangedListener(mCommandInputWatcher);

        mClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommandInput.setText("");
                mClearInput.setVisibility(View.GONE);
                // Clearing the text also fires the watcher, which reports next as disabled through
                // the host.
                mNext.setClickable(false);
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //任务类型为101且指令词未改动时  下一步不需要请求检测指令词
                if (mActivity.getCommandTaskType() == OrionCommandParamsUtil.UPDATE_TASK &&
                        mActivity.getCommandInfo() != null && mCommandInput.getText() != null && mCommandInput.getText().toString()
                        .equals(mActivity.getCommandInfo().getCommand_text())) {
                    mCommandBuildInterface.recordCommandWord(mCommandInput.getText().toString());
                    mCommandBuildInterface.startBuildSecondStepTask();
                } else {
                    // A word that is new or changed is checked by the server before step two can
                    // start.
                    checkCommandWord();
                }
            }
        });

        // Next starts disabled until the watcher sees non-blank text.
        if (null != mCommandBuildInterface) mCommandBuildInterface.setNextStatus(false);
        setCommandBuildStepUI();
        // Must be assigned before initData runs, which reads the command info from it; the click
        // listeners above use it only when they later fire.
        mActivity = (OrionCommandBuildActivity) getActivity();
        mCommandInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only hides the keyboard; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UIUtil.hideKeyboard(mActivity);
                }
                return false;
            }
        });
    }

    private void initData() {
        // In edit mode, the existing word is prefilled and the cursor is placed at its end.
        if(mActivity.getCommandInfo() != null){
            mCommandInput.setText(mActivity.getCommandInfo().getCommand_text());
            mCommandInput.setSelection(mCommandInput.getText().length());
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

    private TextWatcher mCommandInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshots only when the edit starts at or past the end of the trimmed text, as with
            // typing at the end. Example: with "abc" and a character typed at start 3, 3 <= 3, so
            // "abc" is saved. Edits in the middle rely on the snapshot taken in afterTextChanged.
            if (s != null && s.toString().trim().length() <= start) {
                mInputTmp = s.toString().trim();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = mCommandInput.getText().toString().trim().length();
            // Example: 20 characters plus one typed gives 21 > 20, so a toast shows and the
            // snapshot is restored with the cursor at its end. The setText call runs the watcher
            // again on the restored text.
            if (length > MAX_LENGTH) {
                ToastUtils.showToast(R.string.orion_sdk_input_num_limt_hint);

                mCommandInput.setText(mInputTmp);
                mCommandInput.setSelection(mInputTmp.length());
                return;
            }
            if (length != 0) {
                // Only pure insertions (before == 0) are checked, and only at the first inserted
                // character, s.charAt(start).
                if (before == 0 && s.length() > start) {
                    if (InputFilter.isEmojiCharacter(s.charAt(start))) {
                        mCommandInput.setText(mInputTmp);
                        mCommandInput.setSelection(mInputTmp.toString().trim().length());

                        ToastUtils.showToast(R.string.orion_sdk_input_emojy_hint);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that reaches here has been accepted, so it becomes the snapshot to restore.
            mInputTmp = mCommandInput.getText().toString().trim();
            // Next is enabled only when the text is non-blank and is not a lone newline; otherwise
            // the clear button hides as well.
            if (!TextUtils.isEmpty(s) && mCommandInput.getText().toString().trim().length() > 0 && !"\n".equals(mCommandInput.getText().toString())) {
                mCommandBuildInterface.setNextStatus(true);
                mClearInput.setVisibility(View.VISIBLE);
            } else {
                mCommandBuildInterface.setNextStatus(false);
                mClearInput.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 设置指令适配UI
     */
    private void setCommandBuildStepUI() {
        // Uses the build interface without a null check, so setCommandBuildInterface must be
        // called before the view is created.
        mCommandBuildInterface.setHeadHintText(getString(R.string.orion_sdk_command_setting_first_step_hint));
        mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_1_3);
    }

    public void checkCommandWord() {
        // The empty check uses the raw text, not the trimmed text.
        if (TextUtils.isEmpty(mCommandInput.getText())) {
            ToastUtils.showToast(R.string.orion_sdk_input_empty);
            return;
        }

        // The loading indicator is dismissed in both callback paths, but only while the fragment
        // is still attached.
        mActivity.showLoading("");
        // Captured before the request so the word recorded on success is the one that was checked,
        // even if the field changes in the meantime.
        final String commandWord = mCommandInput.getText().toString();
        OrionClient.getInstance().checkCommandWord(commandWord, new JsonCallback<CommandCheckResponse>() {
            @Override
            public void onSucceed(CommandCheckResponse response) {
                checkCommandWordSuccess(response, commandWord);
            }

            @Override
            public void onFailed(int code, String error) {
                // The network toast is extra; showErr still runs for every failure code.
                if (!NetUtil.isNetworkConnected()) {
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                }
                if (isAdded()) {
                    mActivity.dismissLoading();
                }
                OrionCommandUtils.showErr(code);
            }
        });
    }

    private void checkCommandWordSuccess(CommandCheckResponse response, String commandWord) {
        // A true status means the server accepted the word; otherwise its text explains the
        // refusal.
        if (response.isStatus()) {
            mCommandBuildInterface.recordCommandWord(commandWord);
            mCommandBuildInterface.startBuildSecondStepTask();
        } else {
            if (isAdded()) mActivity.showDialog(response.getText());
        }
        if (isAdded()) mActivity.dismissLoading();
    }

}
