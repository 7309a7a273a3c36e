/*
 * Shows a single-line text field with a confirm button on its right, and reports submitted text
 * and edit-state changes to one OnViewListener. Each text change runs through a TextWatcher. In
 * MODE_COMMAND_EDIT it first undoes an inserted emoji. It then sets the edited state, which drives
 * the button icon, whether the button is clickable, the text colour and the onChange callback. A
 * submission reaches onDone from either the button or the keyboard's Done action, but only while
 * the state is edited. setMode clears the text and resets the state.
 */
package com.sdk.orion.ui.baselibrary.widget.list.request;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.InputFilter;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;

public class RequestErrorView extends RelativeLayout {
    /**
     * Edited/not-edited state held in mCurState; switchState is the only place it changes, and it
     * updates the button and text colour with it.
     */
    private static final int STATE_NOT_EDITED = 0, STATE_EDITED = 1;

    private EditText mEditText;
    private ImageView mRightBtn;
    private OnViewListener mOnViewListener;
    /**
     * afterTextChanged compares the current text against this value, so text equal to it counts as
     * not edited.
     */
    private String mOriginText = "";
    private String mInputTmp = "";
    // 默认限定长度为20个字符
    private int maxLen = 20;
    /**
     * Starts as not edited, matching the disabled icon and the clickable(false) set on the button
     * below.
     */
    private int mCurState = STATE_NOT_EDITED;
    public static final int MODE_MORE = 0;
    public static final int MODE_CORRECT = 1;
    public static final int MODE_EDIT = 2;
    public static final int MODE_COMMAND_EDIT = 3;
    /**
     * Only MODE_COMMAND_EDIT turns on the emoji snapshot and restore in the watcher, and only
     * MODE_MORE gets a hint from setMode; the other modes differ in nothing else here.
     */
    private int mCurMode = MODE_CORRECT;

    public RequestErrorView(Context context) {
        super(context);
        initView();
    }

    public RequestErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RequestErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.orion_sdk_list_edit_container_bg);
        setAlpha(0.96f);
        setClickable(true);
        // A plain 32dp-high rounded strip with 14dp side margins that acts as the field's visible
        // background; the transparent EditText is centred on top of it.
        ImageView etContainer = new ImageView(getContext());
        LayoutParams etContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(32));
        etContainerLayoutParams.setMargins(DimenUtils.dp2px(14), 0,
                DimenUtils.dp2px(14), 0);
        etContainerLayoutParams.addRule(CENTER_VERTICAL);
        etContainer.setLayoutParams(etContainerLayoutParams);
        etContainer.setBackgroundResource(R.drawable.orion_sdk_list_edit_bg);
        addView(etContainer);

        mRightBtn = new ImageView(getContext());
        LayoutParams rightBtnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 17dp right inset puts the button inside the strip; the EditText's 50dp right margin
        // keeps typed text from running under it.
        rightBtnLayoutParams.setMargins(0, 0, DimenUtils.dp2px(17), 0);
        rightBtnLayoutParams.addRule(CENTER_VERTICAL);
        rightBtnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        mRightBtn.setLayoutParams(rightBtnLayoutParams);
        mRightBtn.setContentDescription("inputEditRightBtn");
        mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_u);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewListener != null && mCurState == STATE_EDITED) {
                    mOnViewListener.onDone(getText());
                }
            }
        });
        // setOnClickListener makes a view clickable, so this must come after it for the button to
        // start disabled; switchState turns it back on.
        mRightBtn.setClickable(false);
        addView(mRightBtn);
        //中间的输入框
        mEditText = new EditText(getContext());
        LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editLayoutParams.setMargins(DimenUtils.dp2px(28), 0, DimenUtils.dp2px(50), 0);
        editLayoutParams.addRule(CENTER_VERTICAL);
        mEditText.setLayoutParams(editLayoutParams);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setTextSize(16);
        mEditText.setContentDescription("inputEditText");
        // Translucent black (alpha 0x80) marks the not-edited colour; switchState swaps it for the
        // near-opaque 0xE6 when edited.
        mEditText.setTextColor(Color.parseColor("#80000000"));
        mEditText.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        mEditText.setSingleLine(true);
        mEditText.setHintTextColor(Color.parseColor("#4C000000"));
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null) {
                    return;
                }
                String str = s.toString();
                // A snapshot is taken before every change, wherever it starts in the text.
                // mInputTmp is what gets restored if an emoji is typed.
                if (mCurMode == MODE_COMMAND_EDIT) {
                    mInputTmp = str;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCurMode != MODE_COMMAND_EDIT) {
                    return;
                }
                // An empty field has no inserted character to inspect, so the emoji check is
                // skipped.
                if (getText().length() == 0) {
                    return;
                }
                // before == 0 means characters were inserted without replacing any; only the first
                // inserted one, at start, is tested.
                if (before == 0) {
                    char inputChar = s.charAt(start);
                    if (InputFilter.isEmojiCharacter(inputChar)) {
                        String restore = mInputTmp;
                        // setText re-enters this watcher. setSelection then moves the cursor to
                        // the end and sets the state from the length, so restoring an empty
                        // snapshot gives NOT_EDITED.
                        setText(restore);
                        setSelection(restore.length());
                        ToastUtils.showToast(R.string.orion_sdk_input_emojy_hint);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // E.g. with mOriginText "" typing "ab" gives EDITED, and deleting back to "" gives
                // NOT_EDITED, which disables the button again.
                if (!mOriginText.equals(s.toString()) && getText().length() != 0) {
                    switchState(STATE_EDITED);
                } else {
                    switchState(STATE_NOT_EDITED);
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (mOnViewListener != null && mCurState == STATE_EDITED) {
                            mOnViewListener.onDone(getText());
                        }
                        break;
                }
                // Returning false lets the framework still run its default handling of the Done
                // action after onDone.
                return false;
            }
        });
        addView(mEditText);
    }

    public EditText getEditText(){
        return mEditText;
    }

    private void switchState(int state) {
        // Skipping repeats means onChange fires only on real transitions, not on every keystroke.
        if (state == mCurState) {
            return;
        }
        mCurState = state;
        if (state == STATE_EDITED) {
            mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_n);
            mRightBtn.setClickable(true);
            mEditText.setTextColor(Color.parseColor("#E6000000"));
        } else if (state == STATE_NOT_EDITED) {
            mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_u);
            mRightBtn.setClickable(false);
            mEditText.setTextColor(Color.parseColor("#80000000"));
        }
        if (mOnViewListener != null) {
            mOnViewListener.onChange(mCurState == STATE_EDITED);
        }
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        mEditText.setText(text);
    }
    public void setTextHint(CharSequence text) {
        if (text == null) {
            return;
        }
        mEditText.setHint(text);
    }

    /**
     * The state follows the index, not the text: any positive index forces EDITED even if the text
     * equals mOriginText, and 0 or less forces NOT_EDITED without moving the cursor.
     */
    public void setSelection(int index) {
        if (index > 0) {
            switchState(STATE_EDITED);
            mEditText.setSelection(index);
        } else {
            switchState(STATE_NOT_EDITED);
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setMode(int mode) {
        // The text is cleared before mCurMode changes, so the watcher handles the clear under the
        // previous mode; the explicit switchState then resets the button whatever the watcher
        // left.
        mEditText.setText("");
        mCurMode = mode;
        switchState(STATE_NOT_EDITED);
        if (mCurMode == MODE_MORE) {
            mEditText.setHint(OrionResConfig.changeNameInRes(R.string.orion_sdk_request_hope));
        } else {
            mEditText.setHint("");
        }
    }

    public void setOnViewListener(@NonNull OnViewListener mOnViewListener) {
        this.mOnViewListener = mOnViewListener;
    }

    public void setFocus() {
        mEditText.requestFocus();
        UIUtil.showKeyboard(getContext(), mEditText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height limit and measures to content. The size is shifted right by
        // two because MeasureSpec keeps the mode in the top two bits, so this is the largest size
        // that still fits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * onDone receives the current text on submission; onChange receives true when the view becomes
     * edited and false when it leaves that state.
     */
    public interface OnViewListener {
        void onDone(String text);

        void onChange(boolean isEdited);
    }
}
