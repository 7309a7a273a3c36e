/*
 * Collects a name, sex and age group for a new voice print, registers it through OrionClient, and
 * on success opens the read-and-record page and closes the current activity. initView reads the
 * previous page's name and code from the arguments. It also wires up the age grid, the sex images
 * and the add button, and watches layout changes so it can restyle the name field and hide the add
 * button while the soft keyboard is up. Taps on the sex images and age grid store mSexValue and
 * mAgeTypeValue. The add button runs isNameStandard, which also stores mVoiceName, then
 * isFastClick, then getReadingContent, and onResume and onPause time the visit for a page-view
 * report.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.infoc.VoicePrintReport;
import com.sdk.orion.ui.baselibrary.plantform.freepay.bean.OrionAgeTypeBean;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;

import java.util.ArrayList;

/**
 * @desc: 新建兴趣声纹
 */
public class OrionInterestVoicePrintFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Upper limit on the name length after spaces are removed; a six-character name passes and a
     * seven-character one is rejected.
     */
    private static final int NICKNAME_COUNT = 6;
    /**
     * Bundle keys shared with the pages on either side: setJumpAct writes IS_CREATE_VOICE,
     * VOICE_PRINT_ID and the two PREVIOUS keys, and initView reads the two PREVIOUS keys.
     */
    private static final String VOICE_PRINT_ID = "VOICE_PRINT_ID";
    private static final String IS_CREATE_VOICE = "CREATE_VOICE";
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";
    private static final String VOICE_PRINT_ITEM = "VOICE_PRINT_ITEM";

    private static final int MIN_DELAY_TIME =  1500;  // 两次点击间隔不能少于1500ms
    /**
     * Time of the most recent isFastClick call; because it is static, all instances of this class
     * in the process share it.
     */
    private static long mLastClickTime = 0;

    /**
     * Holds the six age-group entries added by setAgeTypeNames; the grid adapter is given this
     * same list and is told to redraw after onItemClick changes the clickTag flags.
     */
    public ArrayList<OrionAgeTypeBean> mAgeTypeList = new ArrayList<>();
    private RelativeLayout mRlRoot;
    private EditText mNameEditText;
    private GridView mAgeGridView;
    private ImageView mBoyImageView;
    private ImageView mGirlImageView;
    private Button mAddButton;
    private ProgressBar mLoadingPart;
    /**
     * All three start empty; isNameStandard treats an empty mSexValue or mAgeTypeValue as not
     * chosen and stops the registration.
     */
    private String mVoiceName = "";
    private String mSexValue = "";
    private String mAgeTypeValue = "";
    private OrionVoicePrintAgeGridViewAdapter mAgeGrideViewAdapter;
    /**
     * Set in onResume and onPause and sent together as the visit's time span in the page-view
     * report.
     */
    private String mStartTime, mEndTime;
    /**
     * Name and code of the page that opened this one, passed on to both reports; empty when no
     * frag_bundle was supplied.
     */
    private String mPreviousName, mPreviousCode;


    @Override
    protected int getLayoutId() {
        // Adds the six age entries each time this runs, before the layout id is returned.
        setAgeTypeNames();
        return R.layout.orion_sdk_fragment_my_voice_print_interest;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70);
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = DateUtils.getDatetimeMills();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEndTime = DateUtils.getDatetimeMills();
        // The code "1" identifies this page in the report, and setJumpAct passes that same code on
        // as the previous-page code for the reading screen.
        VoicePrintReport.reportPageViewMessage(new VoicePrintReport.PageViewMessage(mActivity.getString(R.string.orion_sdk_home_voice_list),
                "1", mPreviousName, mPreviousCode, mStartTime, mEndTime, 1));
    }


    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    protected void initView() {
        //得到上一页面传过来的mBundle
        Bundle mBundle = getArguments().getBundle("frag_bundle");
        // A missing frag_bundle falls back to empty strings, so the reports get empty strings
        // rather than null.
        if (mBundle != null) {
            mPreviousName = mBundle.getString(PREVIOUS_NAME_KEY, "");
            mPreviousCode = mBundle.getString(PREVIOUS_CODE_KEY, "");
        } else {
            mPreviousName = "";
            mPreviousCode = "";
        }
        //返回
        mActivity.findViewById(R.id.iv_left).setOnClickListener(this);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mAgeGridView = (GridView) findViewById(R.id.grid_view);
        mNameEditText = (EditText) findViewById(R.id.name_textView);
        mAddButton = (Button) findViewById(R.id.btn_add);
        mBoyImageView = (ImageView) findViewById(R.id.boy_imageView);
        mGirlImageView = (ImageView) findViewById(R.id.girl_imageView);
        mLoadingPart = (ProgressBar) findViewById(R.id.loading_part);

        mAgeGrideViewAdapter = new OrionVoicePrintAgeGridViewAdapter(getActivity(), mAgeTypeList);
        mAgeGridView.setAdapter(mAgeGrideViewAdapter);
        mAgeGridView.setOnItemClickListener(this);

        mAddButton.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_btn_selector_drawable));
        mAddButton.setOnClickListener(this);
        mBoyImageView.setOnClickListener(this);
        mGirlImageView.setOnClickListener(this);
        //设置软键盘弹出监听
        mNameEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                //获取当屏幕可视区域
                Rect r = new Rect();
                // The visible frame shrinks from the bottom when the soft keyboard opens, so
                // r.bottom drops below the full decor height.
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                //获取屏幕的高度
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

                //判断软键盘是否弹出
                boolean isKeyboardShown = screenHeight - r.bottom > screenHeight / 3;
                // The keyboard counts as shown when more than a third of the height is covered;
                // for example, a height of 1920 and r.bottom of 1100 give 820 > 640, so the field
                // switches to the focused background and the add button is hidden until the
                // keyboard closes.
                if (isKeyboardShown) {
                    mNameEditText.setBackground(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_my_voice_print_interest_edit_bg));
                    mAddButton.setVisibility(View.GONE);
                } else {
                    mNameEditText.setBackgroundResource(R.drawable.orion_sdk_corners_button_gray_bg);
                    mAddButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns false when at least MIN_DELAY_TIME ms have passed since the previous call and true
     * otherwise, and it stores the time on every call, including calls it reports as fast. With
     * calls at 10000, 11000 and 12000 ms, the first passes if the prior call was at 8500 or
     * earlier, and the next two are both reported fast because each is only 1000 ms after the one
     * before.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - mLastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        mLastClickTime = currentClickTime;
        return flag;
    }

    /**
     * No data is loaded here; the age groups come from setAgeTypeNames.
     */
    @Override
    protected void loadData(boolean isVisibleToUser) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag before setting the tapped one, so at most one age group is marked at a
        // time.
        for (int i = 0; i < mAgeTypeList.size(); i++) {
            mAgeTypeList.get(i).clickTag = false;
        }
        OrionAgeTypeBean bean = mAgeTypeList.get(position);
        bean.clickTag = true;
        mAgeGrideViewAdapter.notifyDataSetChanged();
        // Stores typeId as text; tapping position 2 marks the third entry and sets mAgeTypeValue
        // to "3".
        mAgeTypeValue = bean.typeId + "";
    }

    /**
     * 注册声纹
     */
    private void getReadingContent() {
        // Sends the values that isNameStandard validated and stored; both callbacks re-enable the
        // add button and hide the spinner that onClick set before this call.
        OrionClient.getInstance().getVoicePrintAdd(mVoiceName, mSexValue, mAgeTypeValue, new SkillDataCallBack<OrionSdkVoicePrintBean>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintBean bean) {
                if (bean != null) {
                    // A non-zero rst_code shows the server's user_msg as is. Zero means success,
                    // which reports the button tap, opens the reading page and closes this
                    // activity.
                    if (bean.rst_code != 0) {
                        showToast(bean.user_msg);
                    } else {
                        VoicePrintReport.reportButtonMessage(new VoicePrintReport.ButtonMessage(mActivity.getString(R.string.orion_sdk_my_voice_add_voice_print),
                                "2", mActivity.getString(R.string.orion_sdk_home_voice_list), "1",
                                mPreviousName, mPreviousCode, DateUtils.getDatetimeMills(), 1));
                        setJumpAct(bean);
                        getActivity().finish();
                    }
                } else {
                    // A null response body is treated as a failed creation.
                    showToast(getResources().getString(R.string.orion_sdk_my_voice_create_voice_print_fail));
                }
                mAddButton.setClickable(true);
                mLoadingPart.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int i, String s) {
                // When the network is connected, a failure shows the create-failed message.
                if (!NetUtil.isNetworkConnected()) {
                    showToast(getResources().getString(R.string.orion_sdk_network_not_good));
                } else {
                    showToast(getResources().getString(R.string.orion_sdk_my_voice_create_voice_print_fail));
                }
                mAddButton.setClickable(true);
                mLoadingPart.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 跳转到声纹边读边录页面
     *
     * @param bean
     */
    private void setJumpAct(OrionSdkVoicePrintBean bean) {
        // Passes 0 under CREATE_VOICE, the new voiceprint_id, and this page's own name and code
        // "1" as the previous page for the reading screen, which is started with the application
        // context.
        Bundle munBundle = new Bundle();
        munBundle.putInt(IS_CREATE_VOICE, 0);
        munBundle.putInt(VOICE_PRINT_ID, bean.voiceprint_id);
        munBundle.putString(PREVIOUS_NAME_KEY, mActivity.getString(R.string.orion_sdk_home_voice_list));
        munBundle.putString(PREVIOUS_CODE_KEY, "1");

        startActivity(ContainsFragmentActivity.getStartIntent(BaseApp.getAppContext(), OrionVoicePrintReadingFragment.class, "",
                true, true, munBundle));
    }


    /**
     * 设置年龄名称列表
     */
    private void setAgeTypeNames() {
        // Ids 1 to 6 follow insertion order, which is also the grid order, and no entry starts
        // selected.
        OrionAgeTypeBean mLocalBean1 = new OrionAgeTypeBean();
        mLocalBean1.clickTag = false;
        mLocalBean1.typeName = getString(R.string.orion_sdk_guide_pre_school_age);
        mLocalBean1.typeId = 1;
        mAgeTypeList.add(mLocalBean1);

        OrionAgeTypeBean mLocalBean2 = new OrionAgeTypeBean();
        mLocalBean2.clickTag = false;
        mLocalBean2.typeName = getString(R.string.orion_sdk_guide_00);
        mLocalBean2.typeId = 2;
        mAgeTypeList.add(mLocalBean2);

        OrionAgeTypeBean mLocalBean3 = new OrionAgeTypeBean();
        mLocalBean3.clickTag = false;
        mLocalBean3.typeName = getString(R.string.orion_sdk_guide_90);
        mLocalBean3.typeId = 3;
        mAgeTypeList.add(mLocalBean3);

        OrionAgeTypeBean mLocalBean4 = new OrionAgeTypeBean();
        mLocalBean4.clickTag = false;
        mLocalBean4.typeName = getString(R.string.orion_sdk_guide_80);
        mLocalBean4.typeId = 4;
        mAgeTypeList.add(mLocalBean4);

        OrionAgeTypeBean mLocalBean5 = new OrionAgeTypeBean();
        mLocalBean5.clickTag = false;
        mLocalBean5.typeName = getString(R.string.orion_sdk_guide_70);
        mLocalBean5.typeId = 5;
        mAgeTypeList.add(mLocalBean5);

        OrionAgeTypeBean mLocalBean6 = new OrionAgeTypeBean();
        mLocalBean6.clickTag = false;
        mLocalBean6.typeName = getString(R.string.orion_sdk_guide_pre_70);
        mLocalBean6.typeId = 6;
        mAgeTypeList.add(mLocalBean6);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sex is stored as "1" for the boy image and "2" for the girl image, and the two images
        // swap between selected and unselected drawables so only one looks chosen.
        if (id == R.id.boy_imageView) {
            mBoyImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orion_sdk_voice_print_pic_boy_select));
            mGirlImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orion_sdk_voice_print_pic_girl_unselect));
            mSexValue = "1";
        } else if (id == R.id.girl_imageView) {
            mBoyImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orion_sdk_voice_print_pic_boy_unselect));
            mGirlImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.orion_sdk_voice_print_pic_girl_select));
            mSexValue = "2";
        } else if (id == R.id.btn_add) {
            //判断信息规范
            if (!isNameStandard()) {
                return;
            }

            // Validation runs before the tap-rate check, so an invalid form shows its toast every
            // time without touching mLastClickTime. A valid tap within 1500 ms of the previous
            // valid tap is ignored with no message.
            if (!isFastClick()) {
                ClickReport.report("\u586b\u5199\u58f0\u7eb9\u4fe1\u606f\u9875", "", "\u6dfb\u52a0\u58f0\u7eb9");
                //设置不可点击
                mAddButton.setClickable(false);
                mLoadingPart.setVisibility(View.VISIBLE);
                // 声纹注册
                getReadingContent();
            }
        } else if (id == R.id.iv_left) {
            // handleClickBack gets the first chance at the back arrow; the activity closes only
            // when it returns false.
            if (!handleClickBack()){
                mActivity.finish();
            }
        }
    }

    /**
     * 名称是否规范
     */
    private boolean isNameStandard() {
        // Both inner and outer spaces are dropped before the checks, and this stripped form is
        // what gets stored and sent.
        String name = mNameEditText.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(name)) {
            showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_null));
            return false;
        } else if (!isChinese(name)) {
            showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_chinese));
            return false;
        } else if (name.length() > NICKNAME_COUNT) {
            showToast(getResources().getString(R.string.orion_sdk_my_voice_update_account_name_six));
            return false;
        } else {
            mVoiceName = name;
        }

        if (TextUtils.isEmpty(mSexValue)) {
            showToast(getResources().getString(R.string.orion_sdk_my_voice_select_sex));
            return false;
        }

        if (TextUtils.isEmpty(mAgeTypeValue)) {
            showToast(getResources().getString(R.string.orion_sdk_my_voice_select_age_type));
            return false;
        }

        return true;
    }


    /**
     * Accepts only a non-empty string made entirely of characters in the range U+4E00 to U+9FA5;
     * any letter, digit or punctuation makes it fail.
     */
    public static boolean isChinese(String string) {
        String regEx = "[\\u4e00-\\u9fa5]+";
        return string.matches(regEx);
    }


}
