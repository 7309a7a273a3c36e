/*
 * Collects three free-text feedback fields, keeps the submit button's enabled state in step with
 * them, and sends them as one StringTriple to the smart-home feedback endpoint. The same watcher
 * on each field re-checks all three through hasContainerActivity, so the button state does not
 * depend on which field changed. A successful send shows a toast and closes the host activity, and
 * a failed send only shows a toast.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.model2.StringTriple;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

public class SmartHomeFeedbackFragment extends BaseFragment {

    private TextView submitView;
    private EditText typeEdit;
    private EditText locationEdit;
    private EditText actionEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_feedback_fragment;
    }

    @Override
    protected void initViews() {
        // The window resizes around the keyboard, so the submit button can stay visible, and the
        // keyboard starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        typeEdit = (EditText) findView(R.id.et_type);
        locationEdit = (EditText) findView(R.id.et_location);
        actionEdit = (EditText) findView(R.id.et_action);
        submitView = (TextView) findView(R.id.tv_submit);
        // Watchers are added only after all three fields are assigned, since each callback reads
        // all of them through hasContainerActivity.
        addTextWatcher(typeEdit);
        addTextWatcher(locationEdit);
        addTextWatcher(actionEdit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    public void submitFeedback() {
        // The values are passed in the order type, location, action.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/broadLinkFeedbackProblem", new StringTriple(getEditString(typeEdit), getEditString(locationEdit), getEditString(actionEdit)), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                showToast("反馈成功");
                activity.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast("反馈失败");
            }
        });
    }


    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Submit is enabled only while all three fields have content.
            @Override
            public void afterTextChanged(Editable s) {
                // Both branches set the button to the negation of hasContainerActivity, so the
                // edited field's own text does not change the outcome.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    submitView.setEnabled(!hasContainerActivity());
                }   else {
                    if (hasContainerActivity()) {
                        submitView.setEnabled(false);
                    } else {
                        submitView.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Returns true when isEditEmpty reports any of the three fields empty, which keeps submit
     * disabled.
     */
    private boolean hasContainerActivity() {
       return isEditEmpty(actionEdit) || isEditEmpty(locationEdit) || isEditEmpty(typeEdit);
    }
}
