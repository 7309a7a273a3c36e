/*
 * Lets the user pick one of three broadcast rows for a custom alarm step, each row being a
 * clickable layout with one text input and a check icon. Tapping a row only focuses its input, the
 * focus listener then selects that row, and every text edit re-runs the same selection. Selecting
 * a row clears the other two, stores step type 311, 312 or 313 in the inherited mRequestStepType,
 * and enables save only when that row's input has text. initData restores the row and its text
 * from the saved scene and uses the views bound in initViews.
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

public class OrionAlarmCustomEditBroadcastFragment extends BaseOrionAlarmCustomEditFragment implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Check icons whose selected state is set together with their row layout, so only the chosen
     * row's icon stays selected.
     */
    private ImageView mIvBroadcastCheck1;
    private ImageView mIvBroadcastCheck2;
    private ImageView mIvBroadcastCheck3;

    private EditLine mBroadcastEditLine1Input1;
    private EditLine mBroadcastEditLine2Input1;
    private EditLine mBroadcastEditLine3Input1;

    @Override
    protected String getRequestDomain() {
        return "fm";
    }

    @Override
    protected int getEditType() {
        return 1003;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_custom_edit_broadcast;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_broadcast_exp_1)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>中国之声</font>"));
        ((TextView) findViewById(R.id.tv_broadcast_exp_2)).setText(HtmlCompat.fromHtml("如：播放FM<font color='" + mColorStr + "'>87.6/97.4</font>"));
        ((TextView) findViewById(R.id.tv_broadcast_exp_3)).setText(HtmlCompat.fromHtml("如：播放AM<font color='" + mColorStr + "'>747/603</font>"));

        mIvBroadcastCheck1 = (ImageView) findViewById(R.id.iv_broadcast_check_1);
        mIvBroadcastCheck2 = (ImageView) findViewById(R.id.iv_broadcast_check_2);
        mIvBroadcastCheck3 = (ImageView) findViewById(R.id.iv_broadcast_check_3);

        mBroadcastEditLine1Input1 = (EditLine) findViewById(R.id.et_broadcast_line1_input1);
        mBroadcastEditLine2Input1 = (EditLine) findViewById(R.id.et_broadcast_line2_input1);
        mBroadcastEditLine3Input1 = (EditLine) findViewById(R.id.et_broadcast_line3_input1);

        // Focus is the one path into row selection: the row click handlers below only request
        // focus, and onFocusChange does the selecting.
        mBroadcastEditLine1Input1.setOnFocusChangeListener(this);
        mBroadcastEditLine2Input1.setOnFocusChangeListener(this);
        mBroadcastEditLine3Input1.setOnFocusChangeListener(this);

        // Each keystroke, and each setText call in initData, reaches onTextChanged, which decides
        // again whether save may be enabled.
        mBroadcastEditLine1Input1.addTextChangedListener(this);
        mBroadcastEditLine2Input1.addTextChangedListener(this);
        mBroadcastEditLine3Input1.addTextChangedListener(this);

        findViewById(R.id.rl_broadcast_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBroadcastEditLine1Input1.requestFocus();
            }
        });

        findViewById(R.id.rl_broadcast_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBroadcastEditLine2Input1.requestFocus();
            }
        });

        findViewById(R.id.rl_broadcast_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBroadcastEditLine3Input1.requestFocus();
            }
        });

        hideIcon(R.id.iv_broadcast_left_1);
        hideIcon(R.id.iv_broadcast_left_2);
        hideIcon(R.id.iv_broadcast_left_3);
    }

    @Override
    protected void initData() {
        super.initData();
        // Maps the saved step type back to a row, e.g. 312 selects row 2 and puts params[0] into
        // its input. The row is selected before setText, so the text change re-runs selection for
        // that row and enables save once the text is non-empty. Params must hold at least one
        // entry for these types, or get(0) throws.
        switch (mSimpleScene.getStep_type()) {
            case 311:
                onBroadcastViewChecked(1);
                mBroadcastEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 312:
                onBroadcastViewChecked(2);
                mBroadcastEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 313:
                onBroadcastViewChecked(3);
                mBroadcastEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                break;
        }
    }

    @Override
    protected void moveLayout(boolean layoutMoveSmall) {
        super.moveLayout(layoutMoveSmall);

        // Save is hidden while the layout is in its small state and shown again when the layout
        // returns.
        mTvSave.setVisibility(layoutMoveSmall ? View.GONE : View.VISIBLE);

        // Only row 3's input scrolls the view, by scroll_y_diff_up_small when shrinking and by
        // scroll_y_diff_down_small when restoring, and the new state is remembered.
        if (mShowKeyboardEditLineId == mBroadcastEditLine3Input1.getId()) {
            mScrollView.scrollBy(0, (int) (layoutMoveSmall ?
                    mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small) :
                    mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small)));
            this.layoutMoveSmall = layoutMoveSmall;
            this.layoutMoveSmall = layoutMoveSmall;
        } else {
            // The keyboard is for another input: if row 3 left the layout small, scroll back once
            // and clear the flag so the correction is not repeated.
            if (this.layoutMoveSmall) {
                mScrollView.scrollBy(0, mActivity.getApplication().getResources().getDimensionPixelSize(R.dimen.scroll_y_diff_down_small));
                this.layoutMoveSmall = false;
            }
        }
    }

    /**
     * Selects one row by position 1 to 3. Any other value still stores mCheckedItemPosition but
     * selects no row and leaves the save button as it was.
     */
    private void onBroadcastViewChecked(final int position) {
        mCheckedItemPosition = position;
        unCheckAllBroadcast();
        // Clears the edit highlight on every input under mLayoutRoot before onSelectedEditView
        // marks the chosen input.
        unSelectAllEditView(mLayoutRoot);
        if (position == 1) {
            findViewById(R.id.rl_broadcast_1).setSelected(true);
            mIvBroadcastCheck1.setSelected(true);
            mRequestStepType = 311;
            onSelectedEditView(mBroadcastEditLine1Input1);
            // TextUtils.isEmpty counts null and zero length as empty, so save stays off until this
            // row's input has at least one character.
            if (!TextUtils.isEmpty(mBroadcastEditLine1Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        } else if (position == 2) {
            findViewById(R.id.rl_broadcast_2).setSelected(true);
            mIvBroadcastCheck2.setSelected(true);
            mRequestStepType = 312;
            onSelectedEditView(mBroadcastEditLine2Input1);
            if (!TextUtils.isEmpty(mBroadcastEditLine2Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        } else if (position == 3) {
            findViewById(R.id.rl_broadcast_3).setSelected(true);
            mIvBroadcastCheck3.setSelected(true);
            mRequestStepType = 313;
            onSelectedEditView(mBroadcastEditLine3Input1);
            if (!TextUtils.isEmpty(mBroadcastEditLine3Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllBroadcast() {
        findViewById(R.id.rl_broadcast_1).setSelected(false);
        findViewById(R.id.rl_broadcast_2).setSelected(false);
        findViewById(R.id.rl_broadcast_3).setSelected(false);
        mIvBroadcastCheck1.setSelected(false);
        mIvBroadcastCheck2.setSelected(false);
        mIvBroadcastCheck3.setSelected(false);
    }

    @Override
    protected List<String> buildRequestParams() {
        // Returns the inherited mRequestParams list as it is; this class adds nothing to it.
        return mRequestParams;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the last focused row stays selected.
        int id = v.getId();
        if (id == R.id.et_broadcast_line1_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mBroadcastEditLine1Input1);
            }
        } else if (id == R.id.et_broadcast_line2_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(2);
                // Row 1 uses setFocus, while rows 2 and 3 go through setFocusAndInputTypeNumber,
                // with true for row 2 and false for row 3.
                mInputEditView.setFocusAndInputTypeNumber(mBroadcastEditLine2Input1, true);
                mInputEditView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.et_broadcast_line3_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(3);
                mInputEditView.setFocusAndInputTypeNumber(mBroadcastEditLine3Input1, false);
                mInputEditView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-selects the row held in mCheckedItemPosition, so the save button follows the text of
        // whichever input was edited.
        onBroadcastViewChecked(mCheckedItemPosition);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
