/*
 * Runs the last step of building a voice command, where the user picks one of up to four input
 * rows for the chosen mode and types values through a shared RequestErrorView editor. Focusing a
 * row's field styles it, checks its row's checkbox and mirrors its text into the editor; when the
 * editor reports done, the text is copied back and the next button is enabled only if that row's
 * required fields are filled. Tapping next builds the slot map and spoken phrase, asks the server
 * to check the resource, then adds or updates the command according to the host activity's task
 * type and opens the preview screen on success. The fields mCheckBox, mEditText and mLineNun hold
 * the current row and are shared by every listener. The host callback should be set with
 * setCommandBuildInterface before the user toggles a row, since the checkbox listener calls it
 * without a null check.
 */
package com.sdk.orion.lib.command.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.CommandCheckResponse;
import com.sdk.orion.bean.CommandCreateResponse;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.command.OrionCommandBuild;
import com.sdk.orion.lib.command.OrionCommandBuildActivity;
import com.sdk.orion.lib.command.OrionCommandPreviewActivity;
import com.sdk.orion.lib.command.R;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.utils.SPUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;
import com.sdk.orion.ui.baselibrary.widget.list.request.RequestErrorView;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建命令词第三步-动作
 */
public class OrionCommandBuildThirdStepFragment extends Fragment {
    /**
     * Compared against mLineNun in onDoneHandle to pick the rows whose fields may need a second
     * check.
     */
    protected static final int LINE_NUM_THREE = 3;

    protected static final int LINE_NUM_FOUR = 4;

    /**
     * Host callback that receives the next-button enabled state and the step picture; it is set
     * from outside through setCommandBuildInterface.
     */
    protected OrionCommandBuild mCommandBuildInterface;

    protected OrionCommandBuildActivity mActivity;

    /**
     * Request body assembled in getRequestParams from the command text, the example flag, the
     * command id when updating, and the action bean.
     */
    protected Slots.CommandUpdate mCommandTotalBean;
    /**
     * Action part of the request; domain and intent come from setModeData, while slots and text
     * come from getRequestParams.
     */
    protected CommandCUCBean mCommandBean;

    /**
     * Maps each slot name to its value; initMusicMap refills it with empty strings before every
     * request so that only the checked row supplies values.
     */
    protected Map musicMap;
    /**
     * Text of the selected row's inputs joined with no separator, rebuilt whenever a row is
     * checked.
     */
    protected String mResourceCheckWord;

    /**
     * Clickable state of the next button saved in onPause, so onStart can report it to the host
     * again.
     */
    protected boolean mNextStatus;

    protected View mContentView;
    protected TextView mLine1Text;
    protected TextView mLine4Text;

    /**
     * mCheckBox points at the currently selected row's checkbox and starts as row one's; the
     * numbered fields are fixed per row.
     */
    protected CheckBox mCheckBox1, mCheckBox, mCheckBox2, mCheckBox3, mCheckBox4;
    /**
     * mEditText is the field last focused; onDoneHandle and onResume read and write through it.
     */
    protected EditText mLine1Input1, mLine2Input1, mLine3Input1, mLine3Input2, mLine4Input1, mLine4Input2;

    /**
     * mLayout is the selected row's container, whose background is reset when that row's box is
     * unchecked.
     */
    protected RelativeLayout mMusicLayout, mLayout;
    protected RelativeLayout mLayoutLine1, mLayoutLine2, mLayoutLine3, mLayoutLine4;
    protected LinearLayout mSoundLayout;
    protected EditText mSayInput;
    protected TextView mMiniHint1, mMiniHint2, mMiniHint3, mMiniHint4;
    protected TextView mWho;
    /**
     * Mode index read from the arguments; it picks domain and intent, the keyboard type per field,
     * and which slot keys each row fills.
     */
    protected int mMode;

    protected EditText mEditText;

    protected RequestErrorView mRequestError;

    /**
     * Set from 1 to 4 by the focus listener, stays 0 until any field gains focus, and is also sent
     * in the success report.
     */
    protected int mLineNun;// 第几行的编辑框已获取焦点

    protected ScrollView mScroview;

    protected TextView mNext;

    protected String mColorStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because initView reaches setModeData, which writes
        // into the mCommandBean that initData creates.
        mContentView = inflater.inflate(R.layout.orion_sdk_layout_command_third_step, container, false);
        mColorStr = AttrUtils.getColorStringAttr(getActivity(), R.attr.orion_sdk_custom_indicator_color);
        initData();
        initView();

        // Adjust-resize makes the window shrink above the soft keyboard instead of being covered
        // by it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mContentView;
    }

    protected void initView() {
        mRequestError = (RequestErrorView) mContentView.findViewById(R.id.view_edit_container);
        mScroview = (ScrollView) mContentView.findViewById(R.id.view_scroll);
        mSoundLayout = (LinearLayout)mContentView.findViewById(R.id.layout_sound_mode);
        mMusicLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_music_mode);
        // The fragment must be created with an arguments bundle; a missing "mode" key reads as 0.
        Bundle bundle = getArguments();
        mMode = bundle.getInt("mode");
        // The cast ties this fragment to OrionCommandBuildActivity; any other host throws
        // ClassCastException here.
        mActivity = (OrionCommandBuildActivity) getActivity();

        // The next button lives in the activity's layout, not the fragment's, so it is looked up
        // through the activity.
        mNext = (TextView) getActivity().findViewById(R.id.tv_next);
        mNext.setVisibility(View.VISIBLE);
        mNext.setText(R.string.orion_sdk_command_build_command);
        // The step starts with next disabled until a row's required fields are filled.
        if(mCommandBuildInterface != null){
            mCommandBuildInterface.setNextStatus(false);
        }
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCheckResourceTask();
            }
        });

        // Clickability is switched on only by onDoneHandle, and onPause records it.
        mNext.setClickable(false);
        // 公共部分
        initPublicPartView();
        // 初始化装修的UI
        setCommandBuildStepUI(mMode);
        // The RequestErrorView is where typing actually happens; onDone passes its text back so it
        // can be stored in the focused row's field.
        mRequestError.setOnViewListener(new RequestErrorView.OnViewListener() {
            @Override
            public void onDone(String text) {
                onDoneHandle(text);
            }

            @Override
            public void onChange(boolean hasFocus) {
            }
        });
        mRequestError.setMode(3);
        //键盘弹出界面响应
        mActivity.handleSoftKeyboardPop(mRequestError);
        // Opening the keyboard hides the activity's next area; closing it hides the editor,
        // restores the focused field's plain style and shows the header hint and next area again.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    mActivity.setLayoutNextVisible(View.GONE);
                } else {
                    mRequestError.setVisibility(View.GONE);
                    changeInputFrameStatus();
                    mActivity.setHeadHintVisible(View.VISIBLE);
                    mActivity.setLayoutNextVisible(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies the editor text into the focused field, then decides whether next is allowed. Rows 1
     * and 2 pass as soon as the text is non-empty. Row 3 needs both fields except in radio mode,
     * and row 4 needs both fields only in FM mode. For example, with mLineNun 3 in music mode,
     * first field "A" and an empty second field, status is false and next stays unclickable.
     */
    private void onDoneHandle(String text) {
        // Empty text returns early, leaving the field, the next status and the keyboard untouched.
        if (TextUtils.isEmpty(text)) return;
        mEditText.setText(text);
        boolean status = true;
        if(mLineNun == LINE_NUM_THREE){
            if(mMode == OrionCommandParamsUtil.RADIO_MODE){
                status = mLine3Input1.length() > 0;
            }else{
                status = mLine3Input1.length() > 0 && mLine3Input2.length() > 0;
            }
        }else if(mLineNun == LINE_NUM_FOUR){
            if(mMode == OrionCommandParamsUtil.FM_MODE){
                status = mLine4Input1.length() > 0 && mLine4Input2.length() > 0;
            }else{
                status = mLine4Input1.length() > 0;
            }
        }

        if(mCommandBuildInterface != null){
            mCommandBuildInterface.setNextStatus(status);
        }
        // The host status and the button's own clickability are always given the same value here.
        mNext.setClickable(status);
        changeInputFrameStatus();
        // The keyboard is hidden last, which fires the visibility listener's closed branch as
        // well.
        UIUtil.hideKeyboard(getActivity());
    }


    private void initData() {
        mCommandTotalBean = new Slots.CommandUpdate();
        mCommandBean = new CommandCUCBean();
        musicMap = new HashMap();
        initMusicMap();
    }

    /**
     * Gives each key in musicData an empty value, so every request carries the full key set and
     * values from an earlier request do not leak into the next one.
     */
    private void initMusicMap() {
        if(musicMap.size() > 0){
            musicMap.clear();
        }
        for(int i = 0; i < OrionCommandParamsUtil.musicData.length; i++){
            musicMap.put(OrionCommandParamsUtil.musicData[i], "");
        }
    }

    /**
     * 设置注册选中模块的slot数据
     * @param mode 所在的模块
     */
    private void setModeData(int mode) {
        // An index past the end of domainData leaves the bean's domain and intent unset.
        if(mode >= OrionCommandParamsUtil.domainData.length){
            return;
        }
        mCommandBean.setDomain(OrionCommandParamsUtil.domainData[mode]);
        mCommandBean.setIntent(OrionCommandParamsUtil.intentData[mode]);
    }

    /**
     * 初始化回填的数据
     */
    protected void initBackFillData(){
        // 设置第三步页面
        initCheck();
    }

    /**
     * 设置下一步按钮是否可点击
     */
    private void initCheck(){
        // Skipped until some field has had focus and the mode is above 0; on the first onStart
        // mLineNun is still 0, so nothing is sent.
        if(mLineNun > 0 && mMode > 0){
            if(mCommandBuildInterface != null){
                mCommandBuildInterface.setNextStatus(mNextStatus);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initBackFillData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clickable state is captured here so that a later onStart can push it back to the
        // host through initCheck.
        mNextStatus = mNext.isClickable();
    }

    private void initPublicPartView() {
        // 公共部分，初始化checkbox,hint,output,setListener
        mCheckBox1 = (CheckBox)mMusicLayout.findViewById(R.id.cb_line1);
        mCheckBox2 = (CheckBox)mMusicLayout.findViewById(R.id.cb_line2);
        mCheckBox3 = (CheckBox)mMusicLayout.findViewById(R.id.cb_line3);
        mCheckBox4 = (CheckBox)mMusicLayout.findViewById(R.id.cb_line4);
        // Row one is the default selection, so the first checkbox change has a previous box to
        // uncheck.
        mCheckBox = mCheckBox1;
        mMiniHint1 = (TextView)mMusicLayout.findViewById(R.id.tv_line1_mini_hint);
        mMiniHint2 = (TextView)mMusicLayout.findViewById(R.id.tv_line2_mini_hint);
        mMiniHint3 = (TextView)mMusicLayout.findViewById(R.id.tv_line3_mini_hint);
        mMiniHint4 = (TextView)mMusicLayout.findViewById(R.id.tv_line4_mini_hint);
        mLine1Input1 = (EditText)mMusicLayout.findViewById(R.id.et_line1_input1);
        mLine2Input1 = (EditText)mMusicLayout.findViewById(R.id.et_line2_input1);
        mLine3Input1 = (EditText)mMusicLayout.findViewById(R.id.et_line3_input1);
        mLine3Input2 = (EditText)mMusicLayout.findViewById(R.id.et_line3_input2);
        mLine4Input1 = (EditText)mMusicLayout.findViewById(R.id.et_line4_input1);
        // Defaults the target field to row one, so onDoneHandle and onResume have a field before
        // any focus event.
        mEditText = mLine1Input1;
        mLayoutLine1 = (RelativeLayout)mContentView.findViewById(R.id.layout_line1);
        mLayoutLine2 = (RelativeLayout)mContentView.findViewById(R.id.layout_line2);
        mLayoutLine3 = (RelativeLayout)mContentView.findViewById(R.id.layout_line3);
        mLayoutLine4 = (RelativeLayout)mContentView.findViewById(R.id.layout_line4);

        // Tapping anywhere in a row focuses its first field, which in turn runs that field's focus
        // listener.
        mLayoutLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLine1Input1.requestFocus();
            }
        });
        mLayoutLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLine2Input1.requestFocus();
            }
        });
        mLayoutLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLine3Input1.requestFocus();
            }
        });
        mLayoutLine4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLine4Input1.requestFocus();
            }
        });


        // Both fields of row 3 share checkbox 3 and number 3; only row 4's first field gets a
        // focus listener.
        setInputOnFocusChangeListener(mLine1Input1, mCheckBox1, 1, mLayoutLine1);
        setInputOnFocusChangeListener(mLine2Input1, mCheckBox2, 2, mLayoutLine2);
        setInputOnFocusChangeListener(mLine3Input1, mCheckBox3, 3, mLayoutLine3);
        setInputOnFocusChangeListener(mLine3Input2, mCheckBox3, 3, mLayoutLine3);
        setInputOnFocusChangeListener(mLine4Input1, mCheckBox4, 4, mLayoutLine4);

        // Rows 1 and 2 have one field, so their second input is passed as null.
        setChckBoxOnCheckedChangeListener(mCheckBox1, mLine1Input1, null, mLayoutLine1);
        setChckBoxOnCheckedChangeListener(mCheckBox2, mLine2Input1, null, mLayoutLine2);
        setChckBoxOnCheckedChangeListener(mCheckBox3, mLine3Input1, mLine3Input2, mLayoutLine3);
        setChckBoxOnCheckedChangeListener(mCheckBox4, mLine4Input1, mLine4Input2, mLayoutLine4);
    }

    /**
     * 给左侧第二列的input设置焦点获取失去事件监听
     * @param input 输入框
     * @param checkBox 对应checkbox
     * @param lineNun 第几行
     * @param layout 当前控件的整个布局
     */
    protected void setInputOnFocusChangeListener(final EditText input, final CheckBox checkBox, final int lineNun, final RelativeLayout layout) {
        // Acts only when focus is gained. Rows 3 and 4 are scrolled into view after 300 ms, which
        // lets the keyboard resize happen first; layout.getTop() is the row's offset inside the
        // scroll content, although it is held in a variable called width.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    setSelectStyle(checkBox, input);
                    mLineNun = lineNun;
                    // 第三、四行滚动到该行位置
                    if(lineNun == 4 || lineNun == 3){
                        mScroview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int width = layout.getTop();
                                mScroview.scrollTo(0, width);
                            }
                        }, 300);
                    }
                }
            }
        });
    }

    /**
     * 点击左侧的checkbox时，为EditText获取焦点
     */
    protected void setChckBoxOnCheckedChangeListener(final CheckBox checkBox, final EditText firstInput, final EditText secondInput, final RelativeLayout layoutline) {
        // Text colour follows the checked state. On check, the previous box is unchecked before
        // mLayout is replaced, so its own listener resets the old row's background; if it is the
        // same box, setChecked(true) changes nothing. On uncheck, the row's background is reset
        // and next is disabled.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                changeLineTextStatus(isChecked, firstInput, secondInput);
                if(isChecked){
                    mCheckBox.setChecked(mCheckBox == checkBox);
                    mCheckBox = checkBox;
                    mLayout = layoutline;
                    mLayout.setBackgroundResource(R.drawable.orion_sdk_bg_command_selector);
                    // A row with one field allows next when that field is non-empty; two-field
                    // rows are narrowed below. For example, "A" and "B" give the check word "AB"
                    // and allow next.
                    mCommandBuildInterface.setNextStatus(firstInput.getText().length() > 0);
                    mResourceCheckWord = firstInput.getText().length() > 0 ? firstInput.getText().toString() : "";
                    // 带两个编辑框的行需做特殊处理
                    if(secondInput != null){
                        mCommandBuildInterface.setNextStatus(firstInput.length() > 0 && secondInput.length() > 0);
                        mResourceCheckWord += (secondInput.getText().length() > 0 ? secondInput.getText().toString() : "");
                    }
                    // Refocuses the first field only when the second is not already focused, so
                    // tapping a row's second field keeps the caret there.
                    if(secondInput == null || !secondInput.isFocused()){
                        if(firstInput != null){
                            firstInput.requestFocus();
                        }
                    }
                }else{
                    // mLayout here is the row being unchecked, because the new row assigns mLayout
                    // only after unchecking this one.
                    mLayout.setBackgroundResource(R.drawable.orion_sdk_btn_write);
                    mCommandBuildInterface.setNextStatus(false);
                    changeInputFrameStatus();
                }
            }
        });
    }

    /**
     * Checked rows use the normal black text colour, and unchecked rows use the faded black
     * colour.
     */
    private void changeLineTextStatus(boolean isChecked, EditText firstText, EditText secondText) {
        firstText.setTextColor(isChecked ? ContextCompat.getColor(getActivity(),
                R.color.orion_sdk_text_black) : ContextCompat.getColor(getActivity(), R.color.orion_sdk_black_30));
        if(secondText != null){
            secondText.setTextColor(isChecked ? ContextCompat.getColor(getActivity(), R.color.orion_sdk_text_black) : ContextCompat.getColor(getActivity(),
                    R.color.orion_sdk_black_30));
        }
    }

    /**
     * The parameters shadow the fields, so this. marks the shared selection state. It unchecks the
     * previous row's box if it differs, restores the previous field's style when the field changes
     * (even between the two fields of row 3), then highlights the new field and shows the editor
     * with the right keyboard.
     */
    private void setSelectStyle(CheckBox mCheckBox, EditText mEditText) {
        if(this.mCheckBox != mCheckBox){
            this.mCheckBox.setChecked(false);
        }
        if(this.mEditText != mEditText){
            changeInputFrameStatus();
        }
        this.mCheckBox = mCheckBox;
        this.mEditText = mEditText;
        this.mEditText.setBackgroundResource(R.drawable.orion_sdk_bg_ai_word);
        // The themed border drawable replaces the background set on the line above.
        this.mEditText.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_custom_picked_content_border_drawable));
        Drawable lineDrawable = getResources().getDrawable(R.drawable.orion_sdk_line_one_px_trans);
        lineDrawable.setBounds(0, 0, lineDrawable.getMinimumWidth(), lineDrawable.getMinimumHeight());
        this.mEditText.setCompoundDrawables(null, null, null, lineDrawable);
        this.mEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.orion_sdk_text_black));
        mRequestError.setVisibility(View.VISIBLE);
        // When the box was not already checked, this runs its change listener, which updates the
        // text colour, the background and the host's next status.
        this.mCheckBox.setChecked(true);
        mActivity.setHeadHintVisible(View.GONE);
        mActivity.setLayoutNextVisible(View.GONE);
        mRequestError.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // A decimal number keyboard is used for row 3's second field in FM mode, and for row 2 and
        // row 3's first field in radio mode; every other field gets plain text.
        if(this.mEditText == mLine3Input2 && mMode == OrionCommandParamsUtil.FM_MODE){
            mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            if(mMode == OrionCommandParamsUtil.RADIO_MODE){
                if(this.mEditText == mLine2Input1 || this.mEditText == mLine3Input1){
                    mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{
                    mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
                }
            }else{
                mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        mRequestError.setFocus();
        // Existing text is copied into the editor with the caret at its end; otherwise the editor
        // is cleared and shows the field's own hint.
        if(!TextUtils.isEmpty(this.mEditText.getText())){
            String text = this.mEditText.getText().toString();
            mRequestError.setText(text);
            mRequestError.setSelection(text.length());
        }else{
            if(mRequestError.getText().length() > 0){
                mRequestError.setText("");
            }
            mRequestError.setTextHint(this.mEditText.getHint());
        }
    }


    // 界面中输入框样式不在有焦点的恢复原来样式的方法
    private void changeInputFrameStatus() {
        // Returns when no field is tracked; the isAdded check is needed because getResources()
        // throws once the fragment is detached, and the keyboard listener can fire then.
        if(null == mEditText)
            return;
        if(isAdded()){
            mEditText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orion_sdk_transparent));
            Drawable lineDrawable = getResources().getDrawable(R.drawable.orion_sdk_line_one_px);
            lineDrawable.setBounds(0, 0, lineDrawable.getMinimumWidth(), lineDrawable.getMinimumHeight());
            mEditText.setCompoundDrawables(null, null, null, lineDrawable);
        }
    }

    /**
     * 设置左侧第一列的提示语
     */
    protected void setMiniHintText(String hint1, String hint2, String hint3, String hint4){
        // Html.fromHtml lets the hint strings carry markup such as coloured spans.
        mMiniHint1.setText(Html.fromHtml(hint1));
        mMiniHint2.setText(Html.fromHtml(hint2));
        mMiniHint3.setText(Html.fromHtml(hint3));
        mMiniHint4.setText(Html.fromHtml(hint4));
    }

    /**
     * Three-row variant for modes that leave row 4's hint unchanged.
     */
    protected void setMiniHintText(String hint1, String hint2, String hint3){
        mMiniHint1.setText(Html.fromHtml(hint1));
        mMiniHint2.setText(Html.fromHtml(hint2));
        mMiniHint3.setText(Html.fromHtml(hint3));
    }

    /**
     * 设置输入框的提示语
     */
    protected void setInputHintText(String hint1, String hint2, String hint3){
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
    }

    /**
     * Five hints cover rows 1 and 2, both fields of row 3, and row 4's first field.
     */
    protected void setInputHintText(String hint1, String hint2, String hint3, String hint4, String hint5){
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
        mLine3Input2.setHint(hint4);
        mLine4Input1.setHint(hint5);
    }

    /**
     * Six hints add row 4's second field.
     */
    protected void setInputHintText(String hint1, String hint2, String hint3, String hint4, String hint5, String hint6){
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
        mLine3Input2.setHint(hint4);
        mLine4Input1.setHint(hint5);
        mLine4Input2.setHint(hint6);
    }

    /**
     * Resets the slots, then fills them from the say input in sound-player mode or from the
     * checked rows otherwise. When updating, the command id comes from the command info if
     * present, else from getCommandId(). The action bean is attached last, after its slots and
     * text are set.
     */
    private void getRequestParams() {
        initMusicMap();
        String resourceWord = "";
        if(mMode == OrionCommandParamsUtil.SOND_PLAYER_MODE){
            resourceWord = mSayInput.getText().toString();
            musicMap.put(OrionCommandParamsUtil.musicData[4], resourceWord);
        }else{
            // 单选按钮
            resourceWord = musicRadioParamsHandle();
        }
        mCommandBean.setSlots(musicMap);
        mCommandBean.setText(resourceWord);
        mCommandTotalBean.setCommand_text(mActivity.getCommandWord());
        mCommandTotalBean.setIs_example(mActivity.getIsExample());
        if(mActivity.getCommandTaskType() == OrionCommandParamsUtil.UPDATE_TASK){
            mCommandTotalBean.setCommand_id(mActivity.getCommandInfo() != null ? mActivity.getCommandInfo().getCommand_id() : mActivity.getCommandId());
        }
        mCommandTotalBean.setAction(mCommandBean);
    }


    /**
     * Checks the rows in order 1 to 4; each checked row adds its slots, and the last checked row's
     * phrase wins. For example, in music mode row 1 with "A" stores "A" under musicData[0] and
     * returns "播放A的歌曲". Modes other than the three listed leave the phrase empty for rows 1, 2 and
     * 4.
     */
    private String musicRadioParamsHandle() {
        String resourceWord = "";
        if(mCheckBox1.isChecked()){
            String singer = mLine1Input1.getText().toString();
            switch(mMode){
                case OrionCommandParamsUtil.MUSIC_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[0], singer);
                    resourceWord = "播放" + singer + "的歌曲";
                    break;
                case OrionCommandParamsUtil.FM_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[1], singer);
                    resourceWord = "播放" + singer + "有声节目";
                    break;
                case OrionCommandParamsUtil.RADIO_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[7], singer);
                    resourceWord = "播放" + singer;
                    break;
            }
        }
        if(mCheckBox2.isChecked()){
            String resource = mLine2Input1.getText().toString();
            switch(mMode){
                case OrionCommandParamsUtil.MUSIC_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[2], resource);
                    resourceWord = "播放" + resource;
                    break;
                case OrionCommandParamsUtil.FM_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[6], resource);
                    resourceWord = "播放" + resource + "有声节目";
                    break;
                case OrionCommandParamsUtil.RADIO_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[8], resource);
                    resourceWord = "播放FM" + resource;
                    break;
            }
        }
        if(mCheckBox3.isChecked()){
            String singer = mLine3Input1.getText().toString();
            String resource = "";
            if(mLine3Input2 != null){
                resource = mLine3Input2.getText().toString();
            }
            // The generic row-3 phrase joins both fields with 的; radio mode then replaces it with
            // "播放AM" plus the first field and uses only musicData[9].
            resourceWord = "播放" + singer + "的" + resource;
            switch(mMode){
                case OrionCommandParamsUtil.MUSIC_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[0], singer);
                    musicMap.put(OrionCommandParamsUtil.musicData[2], resource);
                    break;
                case OrionCommandParamsUtil.FM_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[1], singer);
                    musicMap.put(OrionCommandParamsUtil.musicData[3], resource);
                    break;
                case OrionCommandParamsUtil.RADIO_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[9], singer);
                    resourceWord = "播放AM" + singer;
                    break;
            }
        }
        // Row 4 has cases only for music and FM, so in radio mode it adds no slot and keeps the
        // phrase from earlier rows.
        if(mCheckBox4.isChecked()){
            String resource = mLine4Input1.getText().toString();
            switch(mMode){
                case OrionCommandParamsUtil.MUSIC_MODE:
                    musicMap.put(OrionCommandParamsUtil.musicData[5], resource);
                    resourceWord = "播放" + resource + "歌曲";
                    break;
                case OrionCommandParamsUtil.FM_MODE:
                    String narrator = mLine4Input2.getText().toString();
                    musicMap.put(OrionCommandParamsUtil.musicData[0], resource);
                    musicMap.put(OrionCommandParamsUtil.musicData[1], narrator);
                    resourceWord = "播放" + resource + "解说的" + narrator;
                    break;
            }
        }
        return resourceWord;
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the inflated view held in mContentView, so callers get it as soon as
        // onCreateView has stored it.
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the editor from the tracked field on resume, so the editor and the field agree
        // after returning to this screen.
        if(mEditText != null){
            String text = mEditText.getText().toString();
            mRequestError.setText(text);
            mRequestError.setSelection(text.length());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden only when the whole soft-input mode equals the unspecified value,
        // which means no adjust or state flags are set.
        if((getActivity().getWindow().getAttributes().softInputMode) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED){
            UIUtil.hideKeyboard(getActivity());
        }
    }

    public void setCommandBuildInterface(OrionCommandBuild commandBuildInterface) {
        mCommandBuildInterface = commandBuildInterface;
    }

    /**
     * 装修命令词第三步动作界面，暴露给子类供子类继承之后选择自己的布局
     * @param mode 传递进来的装修的装修的模块
     */
    protected void setCommandBuildStepUI(int mode) {

        // Subclasses override this to set up their own rows; an override that skips this call
        // leaves the domain, the intent and the step picture unset.
        setModeData(mode);

        if(mCommandBuildInterface != null){
            mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_3_3);
        }
    }

    /**
     * 检查命令词资源，成功才走下一步
     */
    private void startCheckResourceTask() {
        // The loading indicator is dismissed in onSucceed or in responseFaild; after a passing
        // check it is dismissed right after add or update is started, not when that call finishes.
        mActivity.showLoading("");
        // Params must be built first, because the check request sends mCommandBean.
        getRequestParams();
        OrionClient.getInstance().checkCommandResource(mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCheckResponse>() {
            @Override
            public void onSucceed(CommandCheckResponse response) {
                // A failed check shows the server's text in a dialog, and no add or update is
                // sent.
                if(response.isStatus()){
                    startRequestTask(mActivity.getCommandTaskType());
                }else{
                    mActivity.showDialog(response.getText());
                }
                mActivity.dismissLoading();
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                responseFaild(statusCode, errorMessage);
            }
        });
    }

    /**
     * 命令词新增接口
     */
    private void addCommand() {
        // Adding sends the same bean that was checked; success passes task code 100 on to the
        // preview and the report.
        OrionClient.getInstance().addCommand(mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCreateResponse>() {
            @Override
            public void onSucceed(CommandCreateResponse response) {
                responseSuccessHandle(response, 100);
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                responseFaild(statusCode, errorMessage);
            }
        });
    }

    /**
     * 命令词更新接口
     */
    private void updateCommand() {
        // Updating reads the id from getCommandInfo() with no fallback, so the command info must
        // be present here; success passes task code 101.
        OrionClient.getInstance().updateCommand(mActivity.getCommandInfo().getCommand_id(), mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCreateResponse>() {
            @Override
            public void onSucceed(CommandCreateResponse response) {
                responseSuccessHandle(response, 101);
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                responseFaild(statusCode, errorMessage);
            }
        });
    }

    private void responseSuccessHandle(CommandCreateResponse response, int taskType) {
        // A null response does nothing, since loading was already dismissed when the check passed.
        if(response == null) return;
        // The preview opens when either the create or the update flag is true; if both are false,
        // nothing happens.
        if(response.isCreate_res() || response.isUpdate_res()){
            // Only example commands with a non-zero example id that are not yet marked done are
            // marked done. The flag key is the prefix plus the id, so id 5 gives the prefix followed by "5".
            if(response.getIs_example() == 1 && mActivity.getCommandExampleId() != 0
                    && !SPUtil.getBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + mActivity.getCommandExampleId())){
                SPUtil.saveBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + mActivity.getCommandExampleId(), true);
                // 当前未做完的示例命令数量减一
                int commandNum = SPUtil.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
                // The stored count of unfinished example commands drops by one the first time an example is done.
                SPUtil.saveInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, (commandNum - 1));
            }
            // The preview receives the display info, the command text, preview mode, the
            // activity's command count and the task code.
            Intent intent = new Intent(getActivity(), OrionCommandPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(OrionCommandParamsUtil.COMMAND_DISPLAY_STR_KEY, response.getDisplay_info());
            bundle.putString(OrionCommandParamsUtil.COMMAND_WORD_KEY, response.getCommand_text());
            bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.PREVIEW_MODE);
            bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, mActivity.getCommandNum());
            bundle.putInt(OrionCommandParamsUtil.COMMAND_TASK_KEY, taskType);
            intent.putExtras(bundle);
            startActivity(intent);
            // 埋点上报
            String isUpdate = ((taskType == OrionCommandParamsUtil.CREATE_TASK) ? "0" : "1");
            CommandReport.report(isUpdate, response.getCommand_text(), response.getIntent(), response.getText(), mLineNun, "2", "1");
        }
    }

    private void responseFaild(int statusCode, String errorMsg) {
        // The offline toast and the error-message toast are independent: a 404 while offline shows
        // both, and a 500 shows only the offline toast, and only when the network is down.
        if(!NetUtil.isNetworkConnected()){
            // 网络没连接时提示
            ToastUtils.showToast(R.string.orion_sdk_network_not_good);
        }
        mActivity.dismissLoading();
        if(statusCode != 500){
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * 根据任务类型进行相应的网络请求
     * @param taskType 任务类型，新增还是更新
     */
    private void startRequestTask(int taskType) {
        // Task types other than create and update send no request.
        switch(taskType){
            case OrionCommandParamsUtil.CREATE_TASK:
                // 新增命令接口
                addCommand();
                break;
            case OrionCommandParamsUtil.UPDATE_TASK:
                // 更新命令接口
                updateCommand();
                break;
        }
    }
}
