/*
 * Lets the user pick one of three FM rows for a custom alarm step. Rows 1 and 2 each have one
 * input, and row 3 has two inputs that must both be filled. Tapping a row focuses its first input,
 * the focus listener selects the row, and every edit in any of the four inputs re-runs that
 * selection to refresh the save button. Selecting a row clears the others and stores step type
 * 301, 302 or 303 in the inherited mRequestStepType. initData restores the row and its text from
 * the saved scene, and moveLayout scrolls when the keyboard serves either row-3 input.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;
import com.sdk.orion.ui.baselibrary.widget.EditLine;

import java.util.List;

public class OrionAlarmCustomEditFmFragment extends BaseOrionAlarmCustomEditFragment implements TextWatcher, View.OnFocusChangeListener {

    private ImageView mIvFMCheck1;
    private ImageView mIvFMCheck2;
    private ImageView mIvFMCheck3;

    private EditLine mFMEditLine1Input1;
    private EditLine mFMEditLine2Input1;
    private EditLine mFMEditLine3Input1;
    /**
     * The second input of row 3; it shares the row, check icon and step type 303 with
     * mFMEditLine3Input1.
     */
    private EditLine mFMEditLine3Input2;

    @Override
    protected String getRequestDomain() {
        return "fm";
    }

    @Override
    protected int getEditType() {
        return 1001;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_custom_edit_fm;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_fm_exp_1)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>好好说话</font>"));
        ((TextView) findViewById(R.id.tv_fm_exp_2)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>相声/小说/有声书</font>等"));
        ((TextView) findViewById(R.id.tv_fm_exp_3)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>单田芳</font>主播的<font color='" + mColorStr + "'>乱世枭雄</font>"));

        mIvFMCheck1 = (ImageView) findViewById(R.id.iv_fm_check_1);
        mIvFMCheck2 = (ImageView) findViewById(R.id.iv_fm_check_2);
        mIvFMCheck3 = (ImageView) findViewById(R.id.iv_fm_check_3);

        mFMEditLine1Input1 = (EditLine) findViewById(R.id.et_fm_line1_input1);
        mFMEditLine2Input1 = (EditLine) findViewById(R.id.et_fm_line2_input1);
        mFMEditLine3Input1 = (EditLine) findViewById(R.id.et_fm_line3_input1);
        mFMEditLine3Input2 = (EditLine) findViewById(R.id.et_fm_line3_input2);

        // All four inputs share this focus listener and text watcher, which tell them apart by
        // view id.
        mFMEditLine1Input1.setOnFocusChangeListener(this);
        mFMEditLine2Input1.setOnFocusChangeListener(this);
        mFMEditLine3Input1.setOnFocusChangeListener(this);
        mFMEditLine3Input2.setOnFocusChangeListener(this);

        mFMEditLine1Input1.addTextChangedListener(this);
        mFMEditLine2Input1.addTextChangedListener(this);
        mFMEditLine3Input1.addTextChangedListener(this);
        mFMEditLine3Input2.addTextChangedListener(this);

        findViewById(R.id.rl_fm_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMEditLine1Input1.requestFocus();
            }
        });

        findViewById(R.id.rl_fm_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFMEditLine2Input1.requestFocus();
            }
        });

        findViewById(R.id.rl_fm_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping row 3 always focuses its first input, even when the second one is empty.
                mFMEditLine3Input1.requestFocus();
            }
        });

        // Left icons of all three rows are hidden through the inherited hideIcon.
        hideIcon(R.id.iv_fm_left_1);
        hideIcon(R.id.iv_fm_left_2);
        hideIcon(R.id.iv_fm_left_3);
    }

    @Override
    protected void initData() {
        super.initData();
        // For 303 params must hold at least two entries. Tracing it: row 3 is selected, setting
        // input 1 triggers onTextChanged while input 2 is still empty, so save stays off, and only
        // setting input 2 turns it on if both texts are non-empty.
        switch (mSimpleScene.getStep_type()) {
            case 301:
                onFMViewChecked(1);
                mFMEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 302:
                onFMViewChecked(2);
                mFMEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 303:
                onFMViewChecked(3);
                mFMEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                mFMEditLine3Input2.setText(mSimpleScene.getParams().get(1));
                break;
        }
    }

    @Override
    protected void moveLayout(boolean layoutMoveSmall) {
        super.moveLayout(layoutMoveSmall);

        // Save is hidden while the layout is in its small state.
        mTvSave.setVisibility(layoutMoveSmall ? View.GONE : View.VISIBLE);

        // Either row-3 input scrolls the view up when shrinking and down when restoring, and the
        // state is remembered for the else branch.
        if (mShowKeyboardEditLineId == mFMEditLine3Input1.getId() || (mShowKeyboardEditLineId == mFMEditLine3Input2.getId())) {
            mScrollView.scrollBy(0, (int) (layoutMoveSmall ?
                    mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small) :
                    mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small)));
            this.layoutMoveSmall = layoutMoveSmall;
            this.layoutMoveSmall = layoutMoveSmall;
        } else {
            // The keyboard moved to a row 1 or 2 input while row 3 had the layout small: scroll
            // back once and clear the flag.
            if (this.layoutMoveSmall) {
                mScrollView.scrollBy(0, mActivity.getApplication().getResources().getDimensionPixelSize(R.dimen.scroll_y_diff_down_small));
                this.layoutMoveSmall = false;
            }
        }
    }

    /**
     * Selects one row by position 1 to 3. Other values store mCheckedItemPosition but select no
     * row and leave save unchanged.
     */
    private void onFMViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllFM();
        unSelectAllEditView(mLayoutRoot);
        if (position == 1) {
            findViewById(R.id.rl_fm_1).setSelected(true);
            mIvFMCheck1.setSelected(true);
            mRequestStepType = 301;
            onSelectedEditView(mFMEditLine1Input1);
            if (!TextUtils.isEmpty(mFMEditLine1Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        } else if (position == 2) {
            findViewById(R.id.rl_fm_2).setSelected(true);
            mIvFMCheck2.setSelected(true);
            mRequestStepType = 302;
            onSelectedEditView(mFMEditLine2Input1);
            if (!TextUtils.isEmpty(mFMEditLine2Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        } else if (position == 3) {
            findViewById(R.id.rl_fm_3).setSelected(true);
            mIvFMCheck3.setSelected(true);
            mRequestStepType = 303;
            // The focused row-3 input gets the edit highlight and the other gets onSelectedItem.
            // If neither has focus, as during initData, the second input gets the edit highlight.
            if (mFMEditLine3Input1.hasFocus()) {
                onSelectedEditView(mFMEditLine3Input1);
                onSelectedItem(mFMEditLine3Input2);
            } else {
                onSelectedEditView(mFMEditLine3Input2);
                onSelectedItem(mFMEditLine3Input1);
            }
            // Both row-3 inputs must be non-empty, e.g. a filled first input with an empty second
            // one keeps save disabled.
            if (!TextUtils.isEmpty(mFMEditLine3Input1.getText()) && !TextUtils.isEmpty(mFMEditLine3Input2.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllFM() {
        findViewById(R.id.rl_fm_1).setSelected(false);
        findViewById(R.id.rl_fm_2).setSelected(false);
        findViewById(R.id.rl_fm_3).setSelected(false);
        mIvFMCheck1.setSelected(false);
        mIvFMCheck2.setSelected(false);
        mIvFMCheck3.setSelected(false);
    }

    @Override
    protected List<String> buildRequestParams() {
        // Returns the inherited mRequestParams list as it is.
        return mRequestParams;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain acts; losing focus leaves the current row selected.
        int id = v.getId();
        if (id == R.id.et_fm_line1_input1) {
            if (hasFocus) {
                onFMViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                // All four inputs use plain setFocus, unlike the broadcast editor's number-type
                // path for its rows 2 and 3.
                mInputEditView.setFocus(mFMEditLine1Input1);
            }
        } else if (id == R.id.et_fm_line2_input1) {
            if (hasFocus) {
                onFMViewChecked(2);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine2Input1);
            }
        } else if (id == R.id.et_fm_line3_input1) {
            if (hasFocus) {
                onFMViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine3Input1);
            }
        } else if (id == R.id.et_fm_line3_input2) {
            if (hasFocus) {
                // Both row-3 inputs select row 3, and onFMViewChecked then checks hasFocus to
                // decide which of the two gets the edit highlight.
                onFMViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine3Input2);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-selects the current row on every edit, so the save button tracks the text, including
        // the two-field rule for row 3.
        onFMViewChecked(mCheckedItemPosition);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
