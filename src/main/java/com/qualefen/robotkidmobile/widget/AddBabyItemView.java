/*
 * A labelled form row that inflates view_add_baby_item and shows either a tappable text field or
 * an editable input, chosen by setType. initView inflates and binds the views, then attaches a
 * watcher that strips characters from the input. Callers set the label, font icon, colour and
 * hints by resource id, and read the trimmed input through getInputText.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ChineseLengthFilter;
import com.qualefen.robotkidmobile.util.ToastUtil;

public class AddBabyItemView extends LinearLayout {

    @BindView(R.id.font_icon)
    TextView mFontIconView;
    @BindView(R.id.tv_item_name)
    TextView mItemNameTV;
    @BindView(R.id.tv_select_text)
    TextView mSelectTV;
    @BindView(R.id.et_input_text)
    EditText mInputTextET;

    @BindView(R.id.tv_item_info)
    TextView mItemInfo;

    public AddBabyItemView(Context context) {
        super(context);
        initView(context);
    }

    public AddBabyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AddBabyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_add_baby_item, this);
        // Binding must follow inflation because the bound views exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);
        mInputTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Matches exactly one character: an ASCII letter, an ASCII digit, or a CJK
                // ideograph in the range U+4E00 to U+9FA5.
                String regEx = "[a-zA-Z0-9\u4E00-\u9FA5]";
                for (int i = 0, l = string.length(); i < l; i++) {
                    Character m = string.charAt(i);
                    // Only the first offending character is removed on each pass, and each pass
                    // shows the toast, so "a!?b" shows it twice before settling on "ab".
                    if (!m.toString().matches(regEx)) {// 判断文本框是否是数字，字母，汉字
                        ToastUtil.showToast("只允许输入数字、字母和汉字");
                        // Each setText fires this watcher again, so removing the bad character
                        // repeats until every remaining character matches. "ab!c" gives "abc".
                        mInputTextET.setText(string.substring(0, i) + string.substring(i + 1));
                        // setText puts the caret back at the start, so it is moved to the end of
                        // the cleaned text.
                        mInputTextET.setSelection(mInputTextET.getText().length());
                        return;
                    }
                }
            }
        });

    }

    public void setItemName(int id) {
        // The int is taken as a string resource id by TextView.setText.
        mItemNameTV.setText(id);
    }

    public void setIcon(@StringRes int id) {
        mFontIconView.setText(this.getResources().getString(id));
    }

    public void setIconColor(@ColorRes int id) {
        mFontIconView.setTextColor(ContextCompat.getColor(getContext(), id));
    }

    public void setInputHint(int resId) {
        // The same hint goes to both fields so that whichever one setType shows displays it.
        mInputTextET.setHint(resId);
        mSelectTV.setHint(resId);
    }

    public void setBodyText(String text) {
        mSelectTV.setText(text);
    }

    public String getInputText() {
        return mInputTextET.getText().toString().trim();
    }

    public EditText getEditText() {
        return mInputTextET;
    }

    public void setOnItemClickListener(OnClickListener clickListener) {
        // Attaching a click listener switches the row to the tappable text mode.
        setType(1);
        mSelectTV.setOnClickListener(clickListener);
    }

    public TextView getSelectText() {
        return mSelectTV;
    }

    /**
     * 1 shows the tappable text and 2 shows the input; any other value leaves visibility as it
     * was. INVISIBLE keeps the hidden field's space, so the row keeps its height.
     */
    public void setType(int type) {
        if (1 == type) {
            mSelectTV.setVisibility(VISIBLE);
            mInputTextET.setVisibility(INVISIBLE);
        } else if (2 == type) {
            mInputTextET.setVisibility(VISIBLE);
            mSelectTV.setVisibility(INVISIBLE);
        }
    }

    public void setInputFilter(int length) {
        // Replaces every filter already on the input with a single ChineseLengthFilter.
        InputFilter[] filters = {new ChineseLengthFilter(length)};
        mInputTextET.setFilters(filters);
    }

    public void setTextChangeListener(TextWatcher textWatcher) {
        // The same watcher is added to both fields and runs next to the character-stripping
        // watcher on the input.
        mInputTextET.addTextChangedListener(textWatcher);
        mSelectTV.addTextChangedListener(textWatcher);
    }

    public void setItemInfoVisible(int visibility) {
        mItemInfo.setVisibility(visibility);
    }
}
