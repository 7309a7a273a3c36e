/*
 * A rounded single-line text field with a confirm arrow on its right, built entirely in code
 * inside a RelativeLayout. A text watcher compares the typed text with mOriginText and moves
 * between a not-edited and an edited state. switchState restyles the arrow and the text for that
 * state and tells the OnViewListener. Confirming with the arrow or the keyboard's Done action
 * passes the text to onDone, but only in the edited state. The setFocus methods load the text and
 * hint from another EditText, and the arrow later writes the result back into that view.
 */
package com.sdk.orion.lib.myalarm.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrionInputEditView extends RelativeLayout {
    /**
     * Modes accepted by setMode; only MODE_MORE sets a hint, and the other two clear it.
     */
    public static final int MODE_MORE = 0;
    public static final int MODE_CORRECT = 1;
    public static final int MODE_EDIT = 2;

    /**
     * Private edit states; mCurState starts at STATE_NOT_EDITED, which matches the inactive arrow
     * icon set in initRightBtn.
     */
    private static final int STATE_NOT_EDITED = 0;
    private static final int STATE_EDITED = 1;

    /**
     * Baseline text for the watcher's comparison. Nothing shown assigns it after construction, so
     * the field counts as edited exactly when it is non-empty: typing "a" switches to edited, and
     * deleting it again switches back.
     */
    private String mOriginText = "";
    private EditText mEditText;
    private ImageView mRightBtn;
    private int mCurState = STATE_NOT_EDITED;
    private OnViewListener mOnViewListener;
    private Context mContext;
    /**
     * EditText supplied by a setFocus call; it stays null until then, and the arrow then only
     * notifies the listener.
     */
    private EditText mTargetEditView;

    public OrionInputEditView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public OrionInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public OrionInputEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Children are added background first, arrow second and edit text last; later children draw on
     * top, so the text field sits above the background image.
     */
    private void initView() {
        setBackgroundResource(R.drawable.orion_sdk_list_edit_container_bg);
        setAlpha(0.96f);
        setClickable(true);
        initBackgroundIv();
        initRightBtn();
        initEditText();
    }

    private void initBackgroundIv() {
        ImageView backgroundIv = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(32));
        lp.setMargins(DimenUtils.dp2px(14), 0, DimenUtils.dp2px(14), 0);
        lp.addRule(CENTER_VERTICAL);
        backgroundIv.setLayoutParams(lp);
        backgroundIv.setBackgroundResource(R.drawable.orion_sdk_list_edit_bg);
        addView(backgroundIv);
    }

    private void initRightBtn() {
        mRightBtn = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DimenUtils.dp2px(17), 0);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        mRightBtn.setLayoutParams(lp);
        mRightBtn.setContentDescription("inputEditRightBtn");
        mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_u);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state check repeats the clickable flag set by switchState, so a click cannot
                // report unchanged text. onDone receives the text before it is copied into the
                // target view.
                if (mOnViewListener != null && mCurState == STATE_EDITED) {
                    mOnViewListener.onDone(getText());
                    if (mTargetEditView != null) {
                        mTargetEditView.setText(getText());
                    }
                }
            }
        });
        // Starts disabled to match the initial not-edited state; switchState enables it.
        mRightBtn.setClickable(false);
        addView(mRightBtn);
    }

    private void initEditText() {
        mEditText = new EditText(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 50dp right margin keeps typed text clear of the arrow, which sits 17dp from the
        // right edge.
        lp.setMargins(DimenUtils.dp2px(28), 0, DimenUtils.dp2px(50), 0);
        lp.addRule(CENTER_VERTICAL);
        mEditText.setLayoutParams(lp);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setTextSize(16);
        mEditText.setContentDescription("inputEditText");
        mEditText.setTextColor(Color.parseColor("#80000000"));
        mEditText.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        mEditText.setSingleLine(true);
        mEditText.setHintTextColor(Color.parseColor("#4C000000"));
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // emojiFilter is an instance field initializer, and those run before any constructor body,
        // so it is already set when initView reaches this line.
        mEditText.setFilters(new InputFilter[]{emojiFilter});

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including programmatic setText calls, so setText, setMode
                // and the setFocus methods all update the state through here.
                if (mOriginText.equals(editable.toString())) {
                    switchState(STATE_NOT_EDITED);
                } else {
                    switchState(STATE_EDITED);
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning false lets the EditText still carry out its default Done handling.
                // Unlike the arrow click, this path does not copy the text into the target view.
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (mOnViewListener != null && mCurState == STATE_EDITED) {
                        mOnViewListener.onDone(getText());
                    }
                }
                return handled;
            }
        });
        addView(mEditText);
    }

    private void switchState(int state) {
        // The early return means onChange fires only on real transitions, never twice in a row
        // with the same value.
        if (state == mCurState) return;
        mCurState = state;
        switch (state) {
            case STATE_NOT_EDITED:
                mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_u);
                mRightBtn.setClickable(false);
                mEditText.setTextColor(Color.parseColor("#80000000"));
                break;
            case STATE_EDITED:
                mRightBtn.setImageResource(R.mipmap.orion_sdk_base_ic_enter_n);
                mRightBtn.setClickable(true);
                mEditText.setTextColor(Color.parseColor("#E6000000"));
                break;
            default:
                break;
        }
        if (mOnViewListener != null) {
            mOnViewListener.onChange(mCurState == STATE_EDITED);
        }
    }

    public void setText(String txt) {
        if (txt == null) return;
        mEditText.setText(txt);
    }

    /**
     * A position above zero forces the edited state and moves the cursor; zero or a negative value
     * only resets the state. The position must not exceed the text length, or
     * EditText.setSelection throws.
     */
    public void setSelection(int txt) {
        if (txt > 0) {
            switchState(STATE_EDITED);
            mEditText.setSelection(txt);
        } else {
            switchState(STATE_NOT_EDITED);
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setMode(int mode) {
        // Clearing the text runs the watcher against the empty baseline. The explicit switchState
        // then ensures the not-edited state, and it returns early when that state already holds.
        mEditText.setText("");
        switchState(STATE_NOT_EDITED);
        switch (mode) {
            case MODE_MORE:
                mEditText.setHint(OrionResConfig.changeNameInRes(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_request_hope));
                break;
            case MODE_CORRECT:
                mEditText.setHint("");
                break;
            case MODE_EDIT:
                mEditText.setHint("");
                break;
            default:
                break;
        }
    }

    public void setOnViewListener(@NonNull OnViewListener listener) {
        mOnViewListener = listener;
    }

    public EditText getTargetView() {
        return mTargetEditView;
    }

    public interface OnViewListener {
        void onChange(boolean isEditing);

        void onDone(String txt);
    }

    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern
                .CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A match anywhere in the inserted text rejects the whole insertion: returning ""
            // drops all of it, while returning null keeps the input as typed. Filters also run on
            // setText, so programmatic text is screened the same way and also shows the toast.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(mContext, R.string.orion_sdk_alarm_not_support_face,
                        Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };

    public void setFocus() {
        mEditText.requestFocus();
        UIUtil.showKeyboard(getContext(), mEditText);
    }

    public void setFocusAndInputTypeNumber(EditText targetEditView, boolean isGetCountryCode) {
        // setRawInputType changes only the input type reported to the keyboard and leaves the key
        // listener as it was.
        mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mTargetEditView = targetEditView;
        mEditText.requestFocus();
        mEditText.setHint(mTargetEditView.getHint());
        // Copies the target's text and puts the cursor at its end, so "12.5" gives position 4. An
        // empty target clears this field only if it holds text, and either way the watcher sets
        // the state.
        if (!TextUtils.isEmpty(mTargetEditView.getText())) {
            String text = mTargetEditView.getText().toString();
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        } else {
            if (mEditText.getText().length() > 0) {
                mEditText.setText("");
            }
        }
        UIUtil.showKeyboard(getContext(), mEditText);
    }

    public void setFocus(EditText targetEditView) {
        // Plain-text counterpart of setFocusAndInputTypeNumber; setInputType replaces any numeric
        // type that method set earlier.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mTargetEditView = targetEditView;
        mEditText.requestFocus();
        mEditText.setHint(mTargetEditView.getHint());
        if (!TextUtils.isEmpty(mTargetEditView.getText())) {
            String text = mTargetEditView.getText().toString();
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        } else {
            if (mEditText.getText().length() > 0) {
                mEditText.setText("");
            }
        }
        UIUtil.showKeyboard(getContext(), mEditText);
    }
}
