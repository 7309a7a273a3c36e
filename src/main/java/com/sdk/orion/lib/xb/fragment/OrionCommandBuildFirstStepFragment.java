/*
 * First step of the command-building flow: the user types a command word, which is filtered for
 * length and emoji as it is typed and then accepted directly or checked with the server before the
 * flow moves on. onCreateView inflates the layout, wires the views and the activity's shared
 * tv_next button, then prefills the input from the activity's command info, if present. Progress
 * goes through the OrionCommandBuild interface: next-button state, header hint, step picture, the
 * recorded word and the start of step two. The server check is asynchronous and is wrapped by the
 * activity's loading indicator.
 */
package com.sdk.orion.lib.xb.fragment;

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
import com.sdk.orion.lib.xb.OrionCommandBuild;
import com.sdk.orion.lib.xb.OrionCommandBuildActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandUtils;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;

/**
 * function: 指令构建第一步
 */

public class OrionCommandBuildFirstStepFragment extends Fragment {
    private static final int MAX_LENGTH = 50;
    private String mInputTmp = "";
    private View mContentView;
    private ImageView mClearInput;
    private EditText mCommandInput;
    private TextView mNext;
    private OrionCommandBuild mCommandBuildInterface;
    private OrionCommandBuildActivity mActivity;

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
        TextView tvhint =  mContentView.findViewById(R.id.tv_hint);
        tvhint.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_command_setting_word_hint));
        // The Next button belongs to the activity's layout, not this fragment's, so it is looked
        // up there, then shown and relabelled for this step.
        mNext = getActivity().findViewById(R.id.tv_next);
        mNext.setVisibility(View.VISIBLE);
        mNext.setText(R.string.orion_sdk_command_next_text);
        mCommandInput.addTextChangedListener(mCommandInputWatcher);

        mClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs the watcher, which disables Next through the
                // interface. These lines additionally hide the icon and make the button
                // unclickable.
                mCommandInput.setText("");
                mClearInput.setVisibility(View.GONE);
                mNext.setClickable(false);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task type 101 with unchanged text skips the server round trip. Any edit, or any
                // other task type, goes through checkCommandWord.
                if (mActivity.getCommandTaskType() == 101
                        && mActivity.getCommandInfo() != null
                        && mCommandInput.getText() != null
                        && mCommandInput.getText().toString().equals(mActivity.getCommandInfo().getCommand_text())) {
                    //修改指令的时候，没有修改过输入框则不需要校验指令文本
                    mCommandBuildInterface.recordCommandWord(mCommandInput.getText().toString());
                    mCommandBuildInterface.startBuildSecondStepTask();
                } else {
                    checkCommandWord();
                }
            }
        });

        // Next starts disabled until the watcher sees non-blank text.
        if (mCommandBuildInterface != null) {
            mCommandBuildInterface.setNextStatus(false);
        }

        setCommandBuildStepUI();
        // mActivity is assigned after the click listener that uses it. This works because that
        // listener only runs on a later click, and initData, which also needs it, runs after
        // initView.
        mActivity = (OrionCommandBuildActivity) getActivity();
        mCommandInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UIUtil.hideKeyboard(mActivity);
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    private void initData() {
        // When the activity already holds a command, its text is prefilled and the cursor moves to
        // the end. setText fires the watcher, so Next and the clear icon update too.
        if (mActivity.getCommandInfo() != null) {
            mCommandInput.setText(mActivity.getCommandInfo().getCommand_text());
            mCommandInput.setSelection(mCommandInput.getText().length());
        }
    }

    @Nullable
    @Override
    public View getView() {
        return mContentView;
    }

    private TextWatcher mCommandInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 记录变更前的输入内容，用于超长或输入表情时回退
            if (null != s && s.toString().trim().length() <= start) {
                // The snapshot is taken only when the change starts at or past the trimmed text's
                // end. For example, with "ab" and a change at start 2, 2 <= 2, so "ab" is saved; a
                // change at start 0 keeps the older snapshot.
                mInputTmp = s.toString().trim();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Beyond MAX_LENGTH (50) trimmed characters, for example after pasting up to 51, the
            // text reverts to the snapshot with a toast. That setText re-enters the watcher with
            // the shorter text.
            int len = mCommandInput.getText().toString().trim().length();
            if (len > MAX_LENGTH) {
                ToastUtils.showToast(R.string.orion_sdk_input_num_limt_hint);
                mCommandInput.setText(mInputTmp);
                mCommandInput.setSelection(mInputTmp.length());
            } else if (len != 0 && before == 0 && s.length() > start
                    && InputFilter.isEmojiCharacter(s.charAt(start))) {
                mCommandInput.setText(mInputTmp);
                mCommandInput.setSelection(mInputTmp.toString().trim().length());
                ToastUtils.showToast(R.string.orion_sdk_input_emojy_hint);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that reaches here has been accepted, so it becomes the snapshot to restore.
            mInputTmp = mCommandInput.getText().toString().trim();
            // Next and the clear icon follow whether the trimmed text is non-empty, so input made
            // only of whitespace counts as empty.
            if (TextUtils.isEmpty(s)
                    || mCommandInput.getText().toString().trim().length() <= 0
                    || "\n".equals(mCommandInput.getText().toString())) {
                mCommandBuildInterface.setNextStatus(false);
                mClearInput.setVisibility(View.GONE);
            } else {
                mCommandBuildInterface.setNextStatus(true);
                mClearInput.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * This has to be set before onCreateView, because setCommandBuildStepUI and the watcher call
     * the interface directly.
     */
    public void setCommandBuildInterface(OrionCommandBuild commandBuildInterface) {
        mCommandBuildInterface = commandBuildInterface;
    }

    private void setCommandBuildStepUI() {
        // Sets the step-one header text and the orion_sdk_command_pic_1_3 step picture.
        mCommandBuildInterface.setHeadHintText(getString(R.string.orion_sdk_command_setting_first_step_hint));
        mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_1_3);
    }

    /**
     * 校验指令词
     */
    public void checkCommandWord() {
        // Empty input is refused locally with a toast, before any loading UI or request.
        if (TextUtils.isEmpty(mCommandInput.getText())) {
            ToastUtils.showToast(R.string.orion_sdk_input_empty);
            return;
        }
        mActivity.showLoading("");
        // The word is captured in a final variable, so the callback records exactly the text that
        // was sent even if the field changes meanwhile.
        final String commandWord = mCommandInput.getText().toString();
        OrionClient.getInstance().checkCommandWord(commandWord, new JsonCallback<CommandCheckResponse>() {
            @Override
            public void onSucceed(CommandCheckResponse commandCheckResponse) {
                checkCommandWordSuccess(commandCheckResponse, commandWord);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The offline toast comes in addition to OrionCommandUtils.showErr. dismissLoading
                // is guarded by isAdded because the fragment may have been detached while the
                // request ran.
                if (!NetUtil.isNetworkConnected())
                    ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                if (isAdded()) {
                    mActivity.dismissLoading();
                }
                OrionCommandUtils.showErr(errorCode);
            }
        });
    }


    private void checkCommandWordSuccess(CommandCheckResponse commandCheckResponse, String commandWord) {
        // A true status records the word and advances to step two. Otherwise the response text is
        // shown in a dialog, but only while the fragment is attached.
        if (commandCheckResponse.isStatus()) {
            //可以用，下一步
            mCommandBuildInterface.recordCommandWord(commandWord);
            mCommandBuildInterface.startBuildSecondStepTask();
        } else if(isAdded()){
            mActivity.showDialog(commandCheckResponse.getText());
        }
        // Loading is dismissed after either outcome has been handled.
        if (isAdded()) {
            mActivity.dismissLoading();
        }
    }

}
