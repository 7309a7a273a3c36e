/*
 * Lets the user edit a custom alarm step that plays music, with five mutually exclusive options
 * that map to step types 201, 202, 203, 204 and 210. Every way of choosing an option ends in
 * onMusicViewChecked: tapping a row, focusing an edit line, typing, picking a grid tag, or
 * initData restoring a saved step. That method clears all selection marks, marks one row, records
 * mCheckedItemPosition and mRequestStepType, and enables or disables the save button. The fragment
 * is itself the focus and text listener for all five edit lines, so each keystroke reruns the
 * current option and refreshes the save state. buildRequestParams adds the chosen grid tag only
 * for step type 204, and moveLayout scrolls the page by an amount that depends on which edit line
 * mShowKeyboardEditLineId names.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAlarmGridAdapter;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;
import com.sdk.orion.ui.baselibrary.widget.EditLine;
import com.sdk.orion.ui.baselibrary.widget.WrapContentGridView;

import java.util.List;

/**
 * 自定义音乐的fragment
 */
public class OrionAlarmCustomEditMusicFragment extends BaseOrionAlarmCustomEditFragment implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Check marks for rows 1 to 5, in order. unCheckAllMusic clears all of them before
     * onMusicViewChecked sets one.
     */
    private ImageView mIvMusicCheck1;
    private ImageView mIvMusicCheck2;
    private ImageView mIvMusicCheck3;
    private ImageView mIvMusicCheck4;
    private ImageView mIvMusicCheck5;

    /**
     * Edit lines are named by row and input index. Row 3 has two inputs, and both must be
     * non-empty before that option can be saved.
     */
    private EditLine mMusicEditLine1Input1;
    private EditLine mMusicEditLine2Input1;
    private EditLine mMusicEditLine3Input1;
    private EditLine mMusicEditLine3Input2;
    private EditLine mMusicEditLine4Input1;

    /**
     * Grid of music tags used by option 4. Its checked position, which is -1 when nothing is
     * checked, decides whether that option can be saved.
     */
    private OrionAlarmGridAdapter mAlarmGridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_custom_edit_music;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70);
    }

    @Override
    protected void initViews() {
        TextView tvMusicExp1 = (TextView) findViewById(R.id.tv_music_exp_1);
        // Sample hints show the artist or song part in mColorStr through an HTML font tag. The
        // fourth hint is a plain prompt.
        tvMusicExp1.setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>薛之谦</font>的歌曲"));
        TextView tvMusicExp2 = (TextView) findViewById(R.id.tv_music_exp_2);
        tvMusicExp2.setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>忘情水</font>"));
        TextView tvMusicExp3 = (TextView) findViewById(R.id.tv_music_exp_3);
        tvMusicExp3.setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>刘德华</font>的<font color='" + mColorStr + "'>忘情水</font>"));
        TextView tvMusicExp4 = (TextView) findViewById(R.id.tv_music_exp_4);
        tvMusicExp4.setText(HtmlCompat.fromHtml("请选择一个标签"));

        WrapContentGridView musicGrid = (WrapContentGridView) findViewById(R.id.music_grid_view);
        mAlarmGridAdapter = new OrionAlarmGridAdapter(mActivity, OrionAlarmGridAdapter.GridComponentData.getMusicList());
        // Picking any tag selects option 4, whatever the tag, so the save button is re-evaluated
        // against the grid's checked item.
        mAlarmGridAdapter.setOnItemSelectedListener(new OrionAlarmGridAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int selectedItemViewPosition) {
                onMusicViewChecked(4);
            }
        });
        musicGrid.setAdapter(mAlarmGridAdapter);

        mIvMusicCheck1 = (ImageView) findViewById(R.id.iv_music_check_1);
        mIvMusicCheck2 = (ImageView) findViewById(R.id.iv_music_check_2);
        mIvMusicCheck3 = (ImageView) findViewById(R.id.iv_music_check_3);
        mIvMusicCheck4 = (ImageView) findViewById(R.id.iv_music_check_4);
        mIvMusicCheck5 = (ImageView) findViewById(R.id.iv_music_check_5);

        mMusicEditLine1Input1 = (EditLine) findViewById(R.id.et_music_line1_input1);
        mMusicEditLine2Input1 = (EditLine) findViewById(R.id.et_music_line2_input1);
        mMusicEditLine3Input1 = (EditLine) findViewById(R.id.et_music_line3_input1);
        mMusicEditLine3Input2 = (EditLine) findViewById(R.id.et_music_line3_input2);
        mMusicEditLine4Input1 = (EditLine) findViewById(R.id.et_music_line4_input1);

        // onFocusChange selects the row that owns the focused field and attaches mInputEditView to
        // that field.
        mMusicEditLine1Input1.setOnFocusChangeListener(this);
        mMusicEditLine2Input1.setOnFocusChangeListener(this);
        mMusicEditLine3Input1.setOnFocusChangeListener(this);
        mMusicEditLine3Input2.setOnFocusChangeListener(this);
        mMusicEditLine4Input1.setOnFocusChangeListener(this);

        // onTextChanged reruns onMusicViewChecked for the current position, so the save button
        // tracks whether the required fields are empty.
        mMusicEditLine1Input1.addTextChangedListener(this);
        mMusicEditLine2Input1.addTextChangedListener(this);
        mMusicEditLine3Input1.addTextChangedListener(this);
        mMusicEditLine3Input2.addTextChangedListener(this);
        mMusicEditLine4Input1.addTextChangedListener(this);

        // Tapping rows 1 to 3 only moves focus into the row's first edit line. The row itself is
        // then selected through onFocusChange.
        findViewById(R.id.rl_music_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMusicEditLine1Input1.requestFocus();
            }
        });
        findViewById(R.id.rl_music_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMusicEditLine2Input1.requestFocus();
            }
        });
        findViewById(R.id.rl_music_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMusicEditLine3Input1.requestFocus();
            }
        });
        // Rows 4 and 5 are selected directly; row 5 needs no input at all.
        findViewById(R.id.rl_music_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMusicViewChecked(4);
            }
        });
        findViewById(R.id.rl_music_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMusicViewChecked(5);
            }
        });
        hideIcon(R.id.iv_music_left_1);
        hideIcon(R.id.iv_music_left_2);
        hideIcon(R.id.iv_music_left_3);
        hideIcon(R.id.iv_music_left_4);
        hideIcon(R.id.iv_music_left_5);
    }

    @Override
    protected void initData() {
        super.initData();
        // The saved step type picks the row, and the scene params fill its fields in order; 203
        // reads two params. Any other type leaves no row selected. For 201, onMusicViewChecked(1)
        // first disables save because the field is empty. The setText that follows fires
        // onTextChanged, which reruns the check and enables save.
        int stepType = mSimpleScene.getStep_type();
        switch (stepType) {
            case 201:
                onMusicViewChecked(1);
                mMusicEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 202:
                onMusicViewChecked(2);
                mMusicEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 203:
                onMusicViewChecked(3);
                mMusicEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                mMusicEditLine3Input2.setText(mSimpleScene.getParams().get(1));
                break;
            case 204:
                // The tag is checked before onMusicViewChecked(4) so that getCheckedItemPosition
                // is no longer -1 when the content matches, and save is enabled. In the reverse
                // order save would stay disabled.
                mAlarmGridAdapter.checkItemByContent(mSimpleScene.getParams().get(0));
                onMusicViewChecked(4);
                break;
            case 210:
                onMusicViewChecked(5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void moveLayout(boolean up) {
        super.moveLayout(up);
        if (mShowKeyboardEditLineId == mMusicEditLine2Input1.getId()) {
            mScrollView.scrollBy(0, up ? (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small) :
                    (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small));
            layoutMoveSmall = up;
        } else if (mShowKeyboardEditLineId == mMusicEditLine3Input1.getId() || mShowKeyboardEditLineId == mMusicEditLine3Input2.getId()) {
            mScrollView.scrollBy(0, up ? (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_normal) :
                    (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_normal));
            layoutMoveNormal = up;
        } else if (mShowKeyboardEditLineId == mMusicEditLine4Input1.getId()) {
            mScrollView.scrollBy(0, up ? (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_big) :
                    (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_big));
            layoutMoveBig = up;
        } else {
            // undo the last shift made for an edit line
            if (layoutMoveSmall) {
                // At most one shift is undone per call, checked in the order small, normal, big.
                // The down distance is applied whatever the value of up.
                mScrollView.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small));
                layoutMoveSmall = false;
            } else if (layoutMoveNormal) {
                mScrollView.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_normal));
                layoutMoveNormal = false;
            } else if (layoutMoveBig) {
                mScrollView.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_big));
                layoutMoveBig = false;
            }
        }
    }

    @Override
    protected List<String> buildRequestParams() {
        // For step type 204, the checked tag's content is appended to mRequestParams. For other
        // types, the list is returned unchanged.
        if (mRequestStepType == 204) {
            mRequestParams.add(mAlarmGridAdapter.getCheckedItemContent());
        }
        return mRequestParams;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.et_music_line1_input1) {
            if (hasFocus) {
                onMusicViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine1Input1);
            }
        } else if (id == R.id.et_music_line2_input1) {
            if (hasFocus) {
                onMusicViewChecked(2);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine2Input1);
            }
        } else if (id == R.id.et_music_line3_input1) {
            if (hasFocus) {
                onMusicViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine3Input1);
            }
        } else if (id == R.id.et_music_line3_input2) {
            if (hasFocus) {
                onMusicViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine3Input2);
            }
        } else if (id == R.id.et_music_line4_input1) {
            if (hasFocus) {
                onMusicViewChecked(4);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine4Input1);
            }
        }
    }

    /**
     * position is expected to be 1 to 5. Any other value still records it and clears all marks but
     * sets no step type. Clearing everything before marking one row keeps exactly one row
     * selected.
     */
    private void onMusicViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllMusic();
        unSelectAllEditView(mLayoutRoot);
        if (position == 1) {
            findViewById(R.id.rl_music_1).setSelected(true);
            mIvMusicCheck1.setSelected(true);
            mRequestStepType = 201;
            onSelectedEditView(mMusicEditLine1Input1);
            if (!TextUtils.isEmpty(mMusicEditLine1Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
            // Text options reset the grid so that no tag stays checked while they are chosen.
            mAlarmGridAdapter.resetItem();
        } else if (position == 2) {
            findViewById(R.id.rl_music_2).setSelected(true);
            mIvMusicCheck2.setSelected(true);
            mRequestStepType = 202;
            onSelectedEditView(mMusicEditLine2Input1);
            if (!TextUtils.isEmpty(mMusicEditLine2Input1.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
            mAlarmGridAdapter.resetItem();
        } else if (position == 3) {
            findViewById(R.id.rl_music_3).setSelected(true);
            mIvMusicCheck3.setSelected(true);
            mRequestStepType = 203;
            // The focused row-3 input gets the edit-line selection and the other gets
            // onSelectedItem. If neither has focus, input 2 gets the edit-line selection.
            if (mMusicEditLine3Input1.hasFocus()) {
                onSelectedEditView(mMusicEditLine3Input1);
                onSelectedItem(mMusicEditLine3Input2);
            } else {
                onSelectedEditView(mMusicEditLine3Input2);
                onSelectedItem(mMusicEditLine3Input1);
            }
            // Save needs both row-3 fields. For example, a filled singer field with an empty song
            // field keeps save disabled.
            if (!TextUtils.isEmpty(mMusicEditLine3Input1.getText()) && !TextUtils.isEmpty(mMusicEditLine3Input2.getText())) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
            mAlarmGridAdapter.resetItem();
        } else if (position == 4) {
            findViewById(R.id.rl_music_4).setSelected(true);
            mIvMusicCheck4.setSelected(true);
            mRequestStepType = 204;
            onSelectedEditView(mMusicEditLine4Input1);
            // Save is enabled only when a tag is checked. The grid is not reset here, so the tag
            // picked for this option is kept.
            if (mAlarmGridAdapter.getCheckedItemPosition() != -1) {
                mTvSave.setEnabled(true);
            } else {
                mTvSave.setEnabled(false);
            }
        } else if (position == 5) {
            findViewById(R.id.rl_music_5).setSelected(true);
            mIvMusicCheck5.setSelected(true);
            mRequestStepType = 210;
            // Row 5 has no input, so focus moves to the root layout and off any edit line, and
            // save is always enabled.
            mLayoutRoot.requestFocus();
            mTvSave.setEnabled(true);
            mAlarmGridAdapter.resetItem();
        }
    }

    private void unCheckAllMusic() {
        findViewById(R.id.rl_music_1).setSelected(false);
        findViewById(R.id.rl_music_2).setSelected(false);
        findViewById(R.id.rl_music_3).setSelected(false);
        findViewById(R.id.rl_music_4).setSelected(false);
        findViewById(R.id.rl_music_5).setSelected(false);
        mIvMusicCheck1.setSelected(false);
        mIvMusicCheck2.setSelected(false);
        mIvMusicCheck3.setSelected(false);
        mIvMusicCheck4.setSelected(false);
        mIvMusicCheck5.setSelected(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires on every text change, including setText in initData, and keeps the save state
        // current for the checked option.
        onMusicViewChecked(mCheckedItemPosition);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected int getEditType() {
        return 1000;
    }

    @Override
    protected String getRequestDomain() {
        return "music";
    }
}
