/*
 * Drives the last step of building a voice command, where the user fills in the content the
 * command should play. The user picks one of four option rows, each with a checkbox, one or two
 * input fields and a hint. Typing happens in a shared input container, and its result is copied
 * back into the field that has focus. The chosen row and its texts become slot values and a spoken
 * text on a request bean. That bean is first checked with a resource check call, then added or
 * updated according to the activity's task type, and on success the preview screen is opened.
 * Selection state lives in shared fields: the current checkbox, field, row layout and line number.
 * The activity and an optional build interface are told when the next button may be used.
 */
package com.sdk.orion.lib.xb.fragment;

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
import com.sdk.orion.lib.xb.OrionCommandBuild;
import com.sdk.orion.lib.xb.OrionCommandBuildActivity;
import com.sdk.orion.lib.xb.OrionCommandPreviewActivity;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.SpUtils;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;
import com.sdk.orion.ui.baselibrary.widget.list.request.RequestErrorView;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.HashMap;
import java.util.Map;

/**
 * @des: 命令定制第三步 内容填充
 */
public class OrionCommandBuildThirdStepFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; getView returns it and every findViewById here searches
     * it.
     */
    protected View mContentView;
    /**
     * Content mode read from the "mode" argument; it indexes the domain and intent tables and
     * picks which slot keys, texts and keyboard types apply.
     */
    protected int mMode;
    /**
     * mCheckBox tracks the row checkbox chosen last and starts as mCheckBox1; choosing another row
     * unchecks it, so in normal use at most one row is checked.
     */
    protected CheckBox mCheckBox, mCheckBox1, mCheckBox2, mCheckBox3, mCheckBox4;
    protected TextView mWho;
    protected RequestErrorView mRequestError;
    /**
     * Field that currently has focus, starting as mLine1Input1; text finished in the input
     * container is written here and its frame style is restored when focus moves on.
     */
    protected EditText mEditText;
    /**
     * mLayout is the row background chosen last; it is highlighted when its checkbox is checked
     * and reset to the plain button drawable when unchecked.
     */
    protected RelativeLayout mLayout, mLayoutLine1, mLayoutLine2, mLayoutLine3, mLayoutLine4, mMusicLayout;
    /**
     * Number of the row (1 to 4) whose field had focus last; 0 until a field gets focus, which
     * makes initCheck skip.
     */
    protected int mLineNun;
    protected ScrollView mScroview;
    protected EditText mSayInput, mLine1Input1, mLine2Input1, mLine3Input1, mLine3Input2, mLine4Input1, mLine4Input2;
    protected TextView mMiniHint1, mMiniHint2, mMiniHint3, mMiniHint4, mLine1Text, mLine4Text;
    protected LinearLayout mSoundLayout;
    /**
     * Concatenation of the chosen row's input texts, rebuilt each time a row checkbox is checked.
     */
    protected String mResourceCheckWord, mColorStr;
    protected OrionCommandBuild mCommandBuildInterface;
    /**
     * Clickable state of the next button saved in onPause and pushed back to the build interface
     * in onStart.
     */
    protected boolean mNextStatus;
    protected TextView mNext;
    protected static final int LINE_NUM_THREE = 3; //第三行
    protected static final int LINE_NUM_FOUR = 4; //第四行
    /**
     * Action bean sent to the check, add and update requests; domain and intent come from
     * setModeData, text and slots from getRequestParams.
     */
    protected CommandCUCBean mCommandBean;
    /**
     * Wrapper holding the command word, example flag, optional command id and the action bean.
     */
    protected Slots.CommandUpdate mCommandTotalBean;
    /**
     * Slot map keyed by every entry of OrionCommandParamsUtil.musicData; keys that are not filled
     * keep an empty string value.
     */
    protected Map musicMap;
    protected OrionCommandBuildActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before initData and initView, because both of them look up views
        // inside mContentView.
        mContentView = inflater.inflate(R.layout.orion_sdk_layout_command_third_step, container, false);
        mColorStr = AttrUtils.getColorStringAttr(getActivity(), R.attr.orion_sdk_command_indicator_color);
        // initData must run before initView, because initView calls setCommandBuildStepUI, which
        // writes domain and intent into mCommandBean.
        initData();
        initView();
        // With adjust-resize, the window shrinks while the soft keyboard is shown, so the scroll
        // view and the input container stay above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mContentView;
    }

    protected void initView() {
        mRequestError = mContentView.findViewById(R.id.view_edit_container);
        mScroview = mContentView.findViewById(R.id.view_scroll);
        mSoundLayout = mContentView.findViewById(R.id.layout_sound_mode);
        mMusicLayout = mContentView.findViewById(R.id.layout_music_mode);
        // getArguments must be non-null and carry "mode"; if the key is missing, getInt returns 0.
        mMode = getArguments().getInt("mode");
        mActivity = (OrionCommandBuildActivity) getActivity();
        // The next button belongs to the hosting activity's layout, not to this fragment, so this
        // step relabels it and takes over its click handler.
        mNext = getActivity().findViewById(R.id.tv_next);
        mNext.setVisibility(View.VISIBLE);
        mNext.setText(R.string.orion_sdk_command_build_command);
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setNextStatus(false);
        }
        // A click first runs the resource check, which may lead to the add or update request.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckResourceTask();
            }
        });
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // button disabled until a row is filled in.
        mNext.setClickable(false);
        initPublicPartView();
        setCommandBuildStepUI(mMode);
        mRequestError.setOnViewListener(new RequestErrorView.OnViewListener() {
            @Override
            public void onChange(boolean empty) {

            }

            @Override
            public void onDone(String method) {
                // Fired when the user confirms text in the shared input container; onDoneHandle
                // copies it into the focused field.
                onDoneHandle(method);
            }
        });
        mRequestError.setMode(3);
        mActivity.handleSoftKeyboardPop(mRequestError);
        // When the keyboard opens, the next layout is hidden. When it closes, the container is
        // hidden, the focused field gets its underline back and the head hint and next layout
        // reappear.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    mActivity.setLayoutNextVisible(View.GONE);
                }else {
                    mRequestError.setVisibility(View.GONE);
                    changeInputFrameStatus();
                    mActivity.setHeadHintVisible(View.VISIBLE);
                    mActivity.setLayoutNextVisible(View.VISIBLE);
                }
            }
        });

    }

    /**
     * An empty confirmed text changes nothing, so the field and the next state stay as they were.
     */
    private void onDoneHandle(String method) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        mEditText.setText(method);
        // The next button is enabled only when every field the current row needs is filled.
        // Example: row 3 in mode 1 with input1 "abc" and input2 empty gives false, while the same
        // row in mode 3 needs only input1 and gives true. Rows 1 and 2 have one field, which was
        // just filled, so they give true.
        boolean nextEnableStatus = true;
        if (mLineNun == LINE_NUM_THREE) {
            if (mMode == 3) {
                nextEnableStatus = mLine3Input1.length() > 0 ? true : false;
            }else {
                nextEnableStatus = mLine3Input1.length() > 0 && mLine3Input2.length() > 0 ? true : false;
            }
        }else if (mLineNun == LINE_NUM_FOUR) {
            if (mMode == 2) {
                nextEnableStatus = mLine4Input1.length() > 0 && mLine4Input2.length() > 0 ? true : false;
            }else {
                nextEnableStatus = mLine4Input1.length() > 0 ? true : false;
            }
        } else {
            nextEnableStatus =true;
        }
        // The same result is sent to the build interface and to the button itself, so both stay in
        // step.
        if (null != mCommandBuildInterface) {
            mCommandBuildInterface.setNextStatus(nextEnableStatus);
        }
        mNext.setClickable(nextEnableStatus);
        // The field's frame is restored and the keyboard hidden, ending the edit of this row.
        changeInputFrameStatus();
        UIUtil.hideKeyboard(getActivity());
    }

    private void initData() {
        // Fresh beans are made each time the view is created, so no slots or text are carried over
        // from an earlier view.
        mCommandTotalBean = new Slots.CommandUpdate();
        mCommandBean = new CommandCUCBean();
        musicMap = new HashMap<String, String>();
        initMusicMap();
    }

    /**
     * Every musicData key is reset to an empty string, so each request carries the full set of
     * slot keys. Example: with four keys, only the one filled for the chosen row holds text and
     * the other three stay empty.
     */
    private void initMusicMap() {
        if (musicMap.size() > 0) {
            musicMap.clear();
        }
        for (int i = 0; i < OrionCommandParamsUtil.musicData.length; i++) {
            musicMap.put(OrionCommandParamsUtil.musicData[i], "");
        }
    }

    /**
     * domainData and intentData are parallel tables indexed by mode; a mode past the end of
     * domainData returns early and leaves domain and intent unset.
     */
    private void setModeData(int mode) {
        if (mode >= OrionCommandParamsUtil.domainData.length) {
            return;
        }
        mCommandBean.setDomain(OrionCommandParamsUtil.domainData[mode]);
        mCommandBean.setIntent(OrionCommandParamsUtil.intentData[mode]);
    }

    protected void initBackFillData() {
        initCheck();
    }


    /**
     * Runs on every onStart. It restores the next state saved in onPause, but only after a row has
     * been focused and when mode is above 0.
     */
    private void initCheck() {
        if (mLineNun > 0 && mMode > 0) {
            if (null != mCommandBuildInterface) {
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
        // The button's clickability is the record of whether the current input is complete;
        // initCheck reads it back after the fragment returns.
        mNextStatus = mNext.isClickable();
    }

    private void initPublicPartView() {
        mCheckBox1 = mMusicLayout.findViewById(R.id.cb_line1);
        mCheckBox2 = mMusicLayout.findViewById(R.id.cb_line2);
        mCheckBox3 = mMusicLayout.findViewById(R.id.cb_line3);
        mCheckBox4 = mMusicLayout.findViewById(R.id.cb_line4);
        // Row 1 and its first field start as the current selection, so setSelectStyle and
        // changeInputFrameStatus always have something to compare against.
        mCheckBox = mCheckBox1;

        mMiniHint1 = mMusicLayout.findViewById(R.id.tv_line1_mini_hint);
        mMiniHint2 = mMusicLayout.findViewById(R.id.tv_line2_mini_hint);
        mMiniHint3 = mMusicLayout.findViewById(R.id.tv_line3_mini_hint);
        mMiniHint4 = mMusicLayout.findViewById(R.id.tv_line4_mini_hint);
        mLine1Input1 = mMusicLayout.findViewById(R.id.et_line1_input1);
        mLine2Input1 = mMusicLayout.findViewById(R.id.et_line2_input1);
        mLine3Input1 = mMusicLayout.findViewById(R.id.et_line3_input1);
        mLine3Input2 = mMusicLayout.findViewById(R.id.et_line3_input2);
        mLine4Input1 = mMusicLayout.findViewById(R.id.et_line4_input1);
        mEditText = mLine1Input1;

        mLayoutLine1 = mContentView.findViewById(R.id.layout_line1);
        mLayoutLine2 = mContentView.findViewById(R.id.layout_line2);
        mLayoutLine3 = mContentView.findViewById(R.id.layout_line3);
        mLayoutLine4 = mContentView.findViewById(R.id.layout_line4);

        // Tapping anywhere on a row moves focus to its first field, which triggers the focus
        // listener and selects that row.
        mLayoutLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine1Input1.requestFocus();
            }
        });

        mLayoutLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine2Input1.requestFocus();
            }
        });

        mLayoutLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine3Input1.requestFocus();
            }
        });

        mLayoutLine4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine4Input1.requestFocus();
            }
        });


        // Both row-3 fields share checkbox 3 and line number 3, so focusing either one selects the
        // same row.
        setInputOnFocusChangeListener(mLine1Input1, mCheckBox1, 1, mLayoutLine1);
        setInputOnFocusChangeListener(mLine2Input1, mCheckBox2, 2, mLayoutLine2);
        setInputOnFocusChangeListener(mLine3Input1, mCheckBox3, 3, mLayoutLine3);
        setInputOnFocusChangeListener(mLine3Input2, mCheckBox3, 3, mLayoutLine3);
        setInputOnFocusChangeListener(mLine4Input1, mCheckBox4, 4, mLayoutLine4);

        // Rows 1 and 2 pass no second field, so their checked handler tests and concatenates only
        // one input.
        setChckBoxOnCheckedChangeListener(mCheckBox1, mLine1Input1, null, mLayoutLine1);
        setChckBoxOnCheckedChangeListener(mCheckBox2, mLine2Input1, null, mLayoutLine2);
        setChckBoxOnCheckedChangeListener(mCheckBox3, mLine3Input1, mLine3Input2, mLayoutLine3);
        setChckBoxOnCheckedChangeListener(mCheckBox4, mLine4Input1, mLine4Input2, mLayoutLine4);
    }

    protected void setInputOnFocusChangeListener(final EditText editText, final CheckBox checkBox
            , final int lineNum, final RelativeLayout layout) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus does work; the field losing focus is restyled by
                // setSelectStyle when the next field takes over.
                if (hasFocus) {
                    setSelectStyle(checkBox, editText);
                    mLineNun = lineNum;
                    //下方的行滚动到可见位置
                    if (mLineNun == 4 || mLineNun == 3) {
                        // For the lower rows the scroll is posted with a 300 ms delay, so it runs
                        // after the current focus handling and then brings the row's top into
                        // view.
                        mScroview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScroview.scrollTo(0, layout.getTop());
                            }
                        },300);
                    }

                }
            }
        });
    }

    protected void setChckBoxOnCheckedChangeListener(final CheckBox checkBox, final EditText editText
            , final EditText editTextInput2, final RelativeLayout layoutline) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Text color follows the checked state: black for the chosen row, 30% black for a
                // row that was just unchecked.
                changeLineTextStatus(isChecked,editText,editTextInput2);
                if (isChecked) {
                    // The previous checkbox is unchecked before mCheckBox and mLayout are
                    // reassigned. Its own listener therefore sees the old mLayout and resets the
                    // old row's background. If the same box is checked again, setChecked(true)
                    // does nothing.
                    mCheckBox.setChecked(mCheckBox == checkBox);
                    mCheckBox = checkBox;
                    mLayout = layoutline;
                    mLayout.setBackgroundResource(R.drawable.orion_sdk_bg_command_selector);
                    if (null != mCommandBuildInterface) {
                        // The first check covers single-field rows; for two-field rows the test
                        // below overrides it and requires both fields.
                        mCommandBuildInterface.setNextStatus(editText.getText().length() > 0);
                    }
                    mResourceCheckWord = editText.getText().length() > 0 ? editText.getText().toString() : "";
                    if (editTextInput2 != null) {
                        if (null != mCommandBuildInterface) {
                            mCommandBuildInterface.setNextStatus(editText.length() > 0 && editTextInput2.length() > 0);
                        }
                        String editTextInput2Str = editTextInput2.getText().length() > 0 ? editTextInput2.getText().toString() : "";
                        mResourceCheckWord += editTextInput2Str;
                    }
                    // Focus moves to the first field unless the row's second field already has it,
                    // so tapping the second field of row 3 keeps focus there.
                    if ((editTextInput2 == null || !editTextInput2.isFocused()) && editText != null) {
                        editText.requestFocus();
                    }
                } else {
                    // mLayout still points at this row here, because the checked branch of the
                    // newly chosen row reassigns it only after unchecking this one.
                    mLayout.setBackgroundResource(R.drawable.orion_sdk_btn_write);
                    if (null != mCommandBuildInterface) {
                        mCommandBuildInterface.setNextStatus(false);
                    }
                    changeInputFrameStatus();
                }
            }
        });
    }

    private void changeLineTextStatus(boolean isChecked, EditText editText, EditText editTextInput2) {
        editText.setTextColor(isChecked ? ContextCompat.getColor(getActivity(), R.color.orion_sdk_text_black) : ContextCompat.getColor(getActivity(), R.color.orion_sdk_black_30));
        if (editTextInput2 != null) {
            editTextInput2.setTextColor(isChecked ? ContextCompat.getColor(getActivity(), R.color.orion_sdk_text_black) : ContextCompat.getColor(getActivity(), R.color.orion_sdk_black_30));
        }
    }

    /**
     * Order matters: the old checkbox is unchecked and the old field's frame restored while
     * mCheckBox and mEditText still point at the previous row, and only then are they reassigned.
     */
    private void setSelectStyle(CheckBox checkBox, EditText editText) {
        if (mCheckBox != checkBox) {
            mCheckBox.setChecked(false);
        }

        if (mEditText != editText) {
            changeInputFrameStatus();
        }
        mCheckBox = checkBox;
        mEditText = editText;
        mEditText.setBackgroundResource(R.drawable.orion_sdk_bg_ai_word);
        // The theme attribute drawable replaces the resource background set just above and is the
        // one that stays on screen.
        mEditText.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity()
                , R.attr.orion_sdk_custom_picked_content_border_drawable));
        Drawable drawablePic = null;
        drawablePic = getResources()
                .getDrawable(R.drawable.orion_sdk_line_one_px_trans);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the drawable's minimum size first; without this the transparent line would not take up
        // its space.
        drawablePic.setBounds(0, 0, drawablePic.getMinimumWidth(),
                drawablePic.getMinimumHeight());
        mEditText.setCompoundDrawables(null, null, null, drawablePic);
        mEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.orion_sdk_text_black));
        mRequestError.setVisibility(View.VISIBLE);
        // Checking the box fires its checked listener when the box was not checked yet, which
        // highlights the row and updates the next state.
        mCheckBox.setChecked(true);
        mActivity.setHeadHintVisible(View.GONE);
        mActivity.setLayoutNextVisible(View.GONE);
        // The container is reset to plain text, then numeric-with-decimal is chosen for these
        // fields: the second field of row 3 in mode 2, and the fields of rows 2 and 3 in mode 3.
        // All other fields use text.
        mRequestError.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        if (mEditText == mLine3Input2 && mMode == 2) {
            mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            if (mMode == 3) {
                if (mEditText == mLine2Input1 || mEditText == mLine3Input1) {
                    mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
                }
            } else {
                mRequestError.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
        mRequestError.setFocus();
        // The container shows the field's current text with the cursor at its end; an empty field
        // clears the container instead and shows the field's hint.
        if (!TextUtils.isEmpty(mEditText.getText())) {
            String content = mEditText.getText().toString();
            mRequestError.setText(content);
            mRequestError.setSelection(content.length());
        } else {
            if (mRequestError.getText().length() > 0) {
                mRequestError.setText("");
            }
            mRequestError.setTextHint(mEditText.getHint());
        }
    }

    /**
     * Restores a field to the unselected look: a transparent background and the one-pixel
     * underline.
     */
    private void changeInputFrameStatus() {
        if (mEditText == null) {
            return;
        }
        // getActivity and getResources need the fragment to be attached, and keyboard and callback
        // events can arrive while it is not.
        if (isAdded()) {
            mEditText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orion_sdk_transparent));
            Drawable drawablePic = null;
            drawablePic = getResources()
                    .getDrawable(R.drawable.orion_sdk_line_one_px);
            drawablePic.setBounds(0, 0, drawablePic.getMinimumWidth(),
                    drawablePic.getMinimumHeight());
            mEditText.setCompoundDrawables(null, null, null, drawablePic);
        }
    }

    /**
     * Hints are parsed as HTML, so markup in the strings is rendered, for example to color part of
     * a hint.
     */
    protected void setMiniHintText(String hint1, String hint2, String hint3, String hint4) {

        mMiniHint1.setText(Html.fromHtml(hint1));
        mMiniHint2.setText(Html.fromHtml(hint2));
        mMiniHint3.setText(Html.fromHtml(hint3));
        mMiniHint4.setText(Html.fromHtml(hint4));
    }

    protected void setMiniHintText(String hint1, String hint2, String hint3) {
        mMiniHint1.setText(Html.fromHtml(hint1));
        mMiniHint2.setText(Html.fromHtml(hint2));
        mMiniHint3.setText(Html.fromHtml(hint3));
    }

    /**
     * The overloads fill row fields in order: row 1, row 2, row 3 first field, then row 3 second
     * field, row 4 first field and row 4 second field.
     */
    protected void setInputHintText(String hint1, String hint2, String hint3) {
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
    }

    protected void setInputHintText(String hint1, String hint2, String hint3, String hint4, String hint5) {
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
        mLine3Input2.setHint(hint4);
        mLine4Input1.setHint(hint5);
    }

    protected void setInputHintText(String hint1, String hint2, String hint3, String hint4, String hint5, String hint6) {
        mLine1Input1.setHint(hint1);
        mLine2Input1.setHint(hint2);
        mLine3Input1.setHint(hint3);
        mLine3Input2.setHint(hint4);
        mLine4Input1.setHint(hint5);
        mLine4Input2.setHint(hint6);
    }

    /**
     * Builds the request state from the current inputs. The slot map is reset first, so values
     * from an earlier attempt cannot leak into this one.
     */
    private void getRequestParams() {
        initMusicMap();
        String textConditional = "";
        // Mode 0 sends the whole said text as the command text and as slot index 4; other modes
        // derive both from the checked row.
        if (mMode == 0) {
            String musicText = mSayInput.getText().toString();
            textConditional = musicText;
            musicMap.put(OrionCommandParamsUtil.musicData[4], musicText);
        }else {
            textConditional = musicRadioParamsHandle();
        }
        mCommandBean.setSlots(musicMap);
        mCommandBean.setText(textConditional);
        mCommandTotalBean.setCommand_text(mActivity.getCommandWord());
        mCommandTotalBean.setIs_example(mActivity.getIsExample());
        // Task type 101 is the update path in startRequestTask. The command id comes from the
        // activity's command info when it exists, otherwise from its stored id.
        if (mActivity.getCommandTaskType() == 101) {
            mCommandTotalBean.setCommand_id(mActivity.getCommandInfo() != null ? mActivity.getCommandInfo().getCommand_id() :mActivity.getCommandId());
        }
        mCommandTotalBean.setAction(mCommandBean);
    }

    /**
     * Each checked row writes its slots and overwrites textConditional, so if more than one row
     * were checked the later row's text would win while the slots add up. Rows are tested in order
     * 1 to 4.
     */
    private String musicRadioParamsHandle() {
        String playText = getString(R.string.orion_sdk_command_play_text);
        String deText = getString(R.string.orion_sdk_de);
        String musicText = getString(R.string.orion_sdk_music);
        String commandSoundProgramText = getString(R.string.orion_sdk_command_sound_program);
        String commandCommentariesText = getString(R.string.orion_sdk_command_commentaries);
        String textConditional = "";
        if (mCheckBox1.isChecked()) {
            String musicInput1Text = mLine1Input1.getText().toString();
            switch (mMode) {
                //music params set
                case 1:
                    musicMap.put(OrionCommandParamsUtil.musicData[0], musicInput1Text);
                    // Example for mode 1, row 1 with input "X": text is playText + "X" + deText +
                    // musicText, and slot index 0 is "X".
                    textConditional = playText + musicInput1Text + deText + musicText;
                    break;
                //sound params set
                case 2:
                    musicMap.put(OrionCommandParamsUtil.musicData[1], musicInput1Text);
                    textConditional = playText + musicInput1Text + commandSoundProgramText;
                    break;
                //radio params set
                case 3:
                    musicMap.put(OrionCommandParamsUtil.musicData[7], musicInput1Text);
                    textConditional = playText + musicInput1Text;
                    break;
            }
        }

        if (mCheckBox2.isChecked()) {
            String musicInput2Text = mLine2Input1.getText().toString();
            switch (mMode) {
                //music params set
                case 1:
                    musicMap.put(OrionCommandParamsUtil.musicData[2], musicInput2Text);
                    textConditional = playText + musicInput2Text;
                    break;
                //sound params set
                case 2:
                    musicMap.put(OrionCommandParamsUtil.musicData[6], musicInput2Text);
                    textConditional = playText + musicInput2Text + commandSoundProgramText;
                    break;
                //radio params set
                case 3:
                    musicMap.put(OrionCommandParamsUtil.musicData[8], musicInput2Text);
                    // Example for mode 3, row 2 with input "97.4": text is playText + "FM" +
                    // "97.4", stored with slot index 8.
                    textConditional = playText + "FM" + musicInput2Text;
                    break;
            }
        }

        if (mCheckBox3.isChecked()) {
            String musicInput3Text = mLine3Input1.getText().toString();
            String musicInput4Text = "";
            if (mLine3Input2 != null) {
                musicInput4Text = mLine3Input2.getText().toString();

            }
            // This generic text serves modes 1 and 2; in mode 3 it is replaced by the "AM" form
            // and the second field is not used.
            textConditional = playText + musicInput3Text + deText + musicInput4Text;
            switch (mMode) {
                //music params set
                case 1:
                    musicMap.put(OrionCommandParamsUtil.musicData[0], musicInput3Text);
                    musicMap.put(OrionCommandParamsUtil.musicData[2], musicInput4Text);
                    break;
                //sound params set
                case 2:
                    musicMap.put(OrionCommandParamsUtil.musicData[1], musicInput3Text);
                    musicMap.put(OrionCommandParamsUtil.musicData[3], musicInput4Text);
                    break;
                //radio params set
                case 3:
                    musicMap.put(OrionCommandParamsUtil.musicData[9], musicInput3Text);
                    textConditional = playText + "AM" + musicInput3Text;
                    break;
            }
        }

        if (mCheckBox4.isChecked()) {
            String musicInput5Text = mLine4Input1.getText().toString();
            switch (mMode) {
                //music params set
                case 1:
                    musicMap.put(OrionCommandParamsUtil.musicData[5], musicInput5Text);
                    textConditional = playText + musicInput5Text + musicText;
                    break;
                //sound params set
                case 2:
                    // In mode 2, row 4 fills slot 0 with the first field and slot 1 with the
                    // second, with the commentaries text joining them.
                    String musicInput6Text = mLine4Input2.getText().toString();
                    musicMap.put(OrionCommandParamsUtil.musicData[0], musicInput5Text);
                    musicMap.put(OrionCommandParamsUtil.musicData[1], musicInput6Text);
                    textConditional = playText + musicInput5Text + commandCommentariesText + musicInput6Text;
                    break;
                //radio params set
                case 3:

                    break;
            }
        }
        return textConditional;
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the inflated root held in mContentView, so it is non-null from onCreateView
        // onward.
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //回填输入内容
        if (mEditText != null) {
            // Refills the input container with the focused field's text after a resume, with the
            // cursor at the end.
            String content = mEditText.getText().toString();
            mRequestError.setText(content);
            mRequestError.setSelection(content.length());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden only when the window's soft input mode equals
        // SOFT_INPUT_STATE_UNCHANGED exactly.
        if (getActivity().getWindow().getAttributes().softInputMode
                == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
            UIUtil.hideKeyboard(getActivity());
        }
    }


    /**
     * Must be set before onCreateView runs for initView and setCommandBuildStepUI to reach it;
     * every use checks for null and is skipped otherwise.
     */
    public void setCommandBuildInterface(OrionCommandBuild orionCommandBuild) {
        this.mCommandBuildInterface = orionCommandBuild;
    }

    protected void setCommandBuildStepUI(int mode) {
        setModeData(mode);
        if (mCommandBuildInterface != null) {
            // Shows the step indicator image for step 3 of 3.
            mCommandBuildInterface.setStepNumPick(R.drawable.orion_sdk_command_pic_3_3);
        }
    }


    /**
     * 开始请求资源检测
     */
    private void startCheckResourceTask() {
        // Loading is shown before the check and dismissed in every outcome: by onSucceed after the
        // dialog or after the add or update request is sent, and by responseFaild. It is not held
        // until add or update finishes.
        mActivity.showLoading("");
        // Params are rebuilt on every click, so the request uses the inputs as they are right now.
        getRequestParams();
        OrionClient.getInstance().checkCommandResource(mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCheckResponse>() {
            @Override
            public void onSucceed(CommandCheckResponse response) {
                // A false status leaves the command unsaved and shows the server's text in a
                // dialog.
                if (response.isStatus()) {
                    startRequestTask(mActivity.getCommandTaskType());
                }else {
                    mActivity.showDialog(response.getText());
                }
                mActivity.dismissLoading();
            }

            @Override
            public void onFailed(int error, String msg) {
                responseFaild(error, msg);
            }
        });
    }

    /**
     * 增加命令
     */
    private void addCommand() {
        // Passes task type 100 to the success handler, which marks the report as an add.
        OrionClient.getInstance().addCommand(mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCreateResponse>() {
            @Override
            public void onSucceed(CommandCreateResponse response) {
                responseSuccessHandle(response, 100);
            }

            @Override
            public void onFailed(int error, String msg) {
                responseFaild(error, msg);
            }
        });
    }

    /**
     * 修改命令
     */
    private void updateCommand() {
        // The update targets the activity's command info id when present, falling back to its
        // stored command id, the same choice made in getRequestParams.
        OrionClient.getInstance().updateCommand(mActivity.getCommandInfo() != null ? mActivity.getCommandInfo().getCommand_id() : mActivity.getCommandId(), mActivity.getCommandWord(), mActivity.getIsExample(), mCommandBean, new JsonCallback<CommandCreateResponse>() {
            @Override
            public void onSucceed(CommandCreateResponse response) {
                responseSuccessHandle(response, 101);
            }
            @Override
            public void onFailed(int error, String msg) {
                responseFaild(error, msg);
            }
        });
    }

    private void responseSuccessHandle(CommandCreateResponse response, int taskType) {
        // Nothing happens unless the response reports a successful create or update; loading has
        // already been dismissed by then.
        if (response != null && (response.isCreate_res() || response.isUpdate_res())) {
            //如果是官方示例
            if (response.getIs_example() == 1 && mActivity.getCommandExampleId() != 0
                    && !SpUtils.getBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + mActivity.getCommandExampleId())) {
                // For an official example not yet marked, the example id is marked as used and the
                // stored command count drops by one, e.g. 5 becomes 4.
                SpUtils.saveBoolean(OrionCommandParamsUtil.COMMAND_EXAMPLE_KEY + mActivity.getCommandExampleId(), true);
                SpUtils.saveInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, (SpUtils.getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY) - 1));
            }
            // The preview screen receives the display info, command text, operation mode 6, the
            // activity's command count and the task type.
            Intent intent = new Intent(getActivity(), OrionCommandPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(OrionCommandParamsUtil.COMMAND_DISPLAY_STR_KEY, response.getDisplay_info());
            bundle.putString(OrionCommandParamsUtil.COMMAND_WORD_KEY, response.getCommand_text());
            bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, 6);
            bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, mActivity.getCommandNum());
            bundle.putInt(OrionCommandParamsUtil.COMMAND_TASK_KEY, taskType);
            intent.putExtras(bundle);
            startActivity(intent);
            // The report sends "0" for an add and "1" for an update, along with the last focused
            // line number.
            CommandReport.report(taskType == 100 ? "0" : "1"
                    , response.getCommand_text(), response.getIntent(), response.getText(), mLineNun, "2", "1");
        }
    }

    private void responseFaild(int error, String msg) {
        // A lost connection shows the network toast. The server message is also shown for any
        // error code other than 500, so both toasts can appear.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.orion_sdk_network_not_good);
        }
        mActivity.dismissLoading();
        if (error != 500) {
            ToastUtils.showToast(msg);
        }
    }

    private void startRequestTask(int taskType) {
        // Task types other than 100 and 101 send no request; loading has already been dismissed by
        // the caller.
        switch (taskType) {
            case 100:
                addCommand();
                break;
            case 101:
                updateCommand();
                break;
        }
    }
}
