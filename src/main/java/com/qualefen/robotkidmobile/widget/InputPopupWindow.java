/*
 * Popup with one text field that accepts only letters, digits and CJK ideographs, and passes the
 * trimmed text to a listener on confirm. A text watcher removes characters that are not allowed
 * and switches the confirm button's background between its empty and non-empty states. Showing the
 * popup toggles the soft keyboard, and setMaxLength replaces the field's input filters with a
 * length filter.
 */
package com.qualefen.robotkidmobile.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualefen.common.util.ViewUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ChineseLengthFilter;
import com.qualefen.robotkidmobile.util.ToastUtil;

public class InputPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private OnInputConfirmListener listener;
    private EditText inputEdit;
    private TextView confirmButton;

    public InputPopupWindow(Activity activity) {
        super(activity);
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = View.inflate(activity, R.layout.new_popup_input_edit_layout, null);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        inputEdit = view.findViewById(R.id.et_input_relation);
        // The popup is made focusable so the text field inside it can receive keyboard input.
        setFocusable(true);
        createDialog(view);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int incomingCaracterInt = editable.length();
                for (int i = 0; i < incomingCaracterInt; i++) {
                    Character character = s.charAt(i);
                    // Each character is tested on its own against the allowed ranges, and the
                    // first one that fails is removed.
                    if (!Character.valueOf(character).toString().matches("[a-zA-Z0-9\u4E00-\u9FA5]")) {
                        ToastUtil.showToast("只允许输入数字、字母和汉字");
                        // Example: pasting "ab!c" fails at index 2 and sets "abc". setText
                        // re-enters this watcher, which rescans the new text and updates the
                        // button, so each pass removes one character and the return ends the loop
                        // over the old text.
                        inputEdit.setText(editable.substring(0, i) + editable.substring(i + 1));
                        inputEdit.setSelection(inputEdit.getText().length());
                        return;
                    }
                }
                // Background gh marks an empty field and gg a non-empty one.
                if (TextUtils.isEmpty(editable)) {
                    confirmButton.setBackgroundResource(R.drawable.gh);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.gg);
                }
            }
        });
    }

    /**
     * 显示弹窗后切换软键盘
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after super, so the popup is already on screen when the keyboard state changes.
        ViewUtils.toggleKeyboard(hostActivity);
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setInputText(String text) {
        // A null argument leaves the current text as it is; new text also passes through the
        // watcher, and the cursor is moved to its end.
        if (text != null) {
            inputEdit.setText(text);
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    /**
     * input 字数限制
     */
    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the field, so only this length filter applies
        // afterwards.
        InputFilter[] filters = new InputFilter[]{new ChineseLengthFilter(maxLength)};
        inputEdit.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String text = inputEdit.getText().toString().trim();
                // Empty text after trimming keeps the popup open and shows a prompt toast.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                if(listener != null) {
                    listener.onClick(text);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnInputConfirmListener{
        void onClick(String text);
    }

    public void setOnConfirmListener(OnInputConfirmListener listener) {
        this.listener = listener;
    }
}
