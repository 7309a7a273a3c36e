/*
 * Drives the skill detail screen of an OrionSkillActivity. It picks a sub-skill from
 * OrionSkillRegister by skill type, binds the activity's views and hands loading to the presenter.
 * init must run first, because it sets mActivity, mSubSkillView and the view fields that
 * onLoadData, updateMode and the lifecycle callbacks read later. When detail data arrives through
 * onLoadData, the view fills the header, intro, icon and voice command cards and passes the data
 * to the sub-skill. mViewMode switches between a simple scroll view and a list of all commands;
 * updateMode applies the switch, and back returns to simple mode first.
 */
package com.sdk.orion.lib.skillbase.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.lib.skillbase.OrionSkillRegister;
import com.sdk.orion.lib.skillbase.R;
import com.sdk.orion.lib.skillbase.subskill.OrionISubSkill;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.SkillDetailUrlReport;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DoubleClickChecker;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;
import com.sdk.orion.ui.baselibrary.widget.DetailCardList;
import com.sdk.orion.ui.baselibrary.widget.ExpandTextView;
import com.sdk.orion.ui.baselibrary.widget.ListenableScrollView;
import com.sdk.orion.ui.baselibrary.widget.RoundAngleImageView;
import com.sdk.orion.ui.baselibrary.widget.SimpleCardList;

public class OrionSkillView extends OrionSkillContract.View {

    private static final String TAG_LIST_MORE = "tag_list_more";
    private static int VIEW_MODE_SIMPLE = 1;//详情
    private static int VIEW_MODE_DETAIL = 2;//更多

    private TextView mTitle;
    private TextView mRightTv;
    private TextView mName;
    private TextView mCompany;
    private TextView mSkillType;
    private TextView mExpandText;
    private RelativeLayout mInfoLayout;
    private RoundAngleImageView mTitleIcon;
    private RoundAngleImageView mIcon;
    private ExpandTextView mDetail;
    private SimpleCardList mCardList;
    private DetailCardList mDetailList;
    private ViewGroup mVoiceContainer;
    private FrameLayout mContentContainer;
    private SkillDetailData mDataBean;

    private ListenableScrollView mSimpleContainer;
    private ViewGroup mDetailContainer;

    /**
     * Set in init. It stays null when the registry has no entry for the type; the activity then
     * finishes, and each callback that checks for null does nothing.
     */
    private OrionISubSkill mSubSkillView;

    /**
     * 视图模式
     */
    private int mViewMode = VIEW_MODE_SIMPLE;

    private Activity mActivity;

    /**
     * Taken from the loaded detail data. The info-layout click opens it only when it is non-null
     * and non-empty.
     */
    private String mCompanyUrl = "";
    /**
     * Set by the scroll listener once the simple view has scrolled past 80dp. updateMode reads it
     * so the small title icon comes back on return to simple mode.
     */
    private boolean mSmallIconNeedShow = false;

    /**
     * List item passed to the constructor. It supplies the icon and description before detail data
     * arrives, and onLoadData fills in its name or icon URL where they are empty.
     */
    private SkillListBean.DataBean mItemDataBean;

    public OrionSkillView(SkillListBean.DataBean dataBean) {
        mItemDataBean = dataBean;
    }

    /**
     * A null item returns after storing the activity, so no view is bound and no load starts.
     */
    @Override
    public void init(final OrionSkillActivity activity, final SkillListBean.DataBean itemData) {
        mActivity = activity;
        if (itemData == null) {
            return;
        }
        // Smart-home items (is_smarthome == 1) replace the listed type with a fixed number per
        // auth_type string, e.g. "3" gives 31. Any other auth type, or a non-smart-home item,
        // keeps getSkill_type().
        int skillType = itemData.getSkill_type();
        int is_smarthome = itemData.getIs_smarthome();
        // 智能家居技能按授权类型选择子技能类型
        if (is_smarthome == 1){
            switch (itemData.getAuth_type()){
                case "1":
                    skillType = 10;
                    break;
                case "2":
                    skillType = 13;
                    break;
                case "3":
                    skillType = 31;
                    break;
                case "4":
                    skillType = 16;
                    break;
            }
        }
        // With no registered sub-skill the screen cannot render, so the activity is finished
        // before initView runs.
        mSubSkillView = OrionSkillRegister.getInstance().getSubSkill(skillType);
        if (mSubSkillView == null) {
            activity.finish();
            return;
        }
        // Item and activity are handed over before initView, which calls getContainerView and
        // initView on the sub-skill.
        mSubSkillView.setSkillItemBean(itemData);
        mSubSkillView.setActivity(mActivity);

        // initView comes before the presenter call so every view field is bound before any
        // onLoadData. The loading helper wraps the simple scroll container.
        initView();
        getPresenter().init(itemData);
        initLoadingHelper(mSimpleContainer);
    }

    /**
     * The sub-skill receives the data first. The header title is then hidden, since the name shows
     * in the info block.
     */
    @Override
    public void onLoadData(SkillDetailData dataBean) {
        if (mSubSkillView == null) {
            return;
        }
        mSubSkillView.dataLoaded(dataBean);
        mDataBean = dataBean;
        showContentView();

        mTitle.setVisibility(View.GONE);
        mName.setText(dataBean.getSkill_name());
        // The item's name is filled in only when empty, so a name already present from the list is
        // kept.
        if (null != mItemDataBean) {
            if (TextUtils.isEmpty(mItemDataBean.getSkill_name())) {
                mItemDataBean.setSkill_name(dataBean.getSkill_name());
            }
        }
        mCompany.setText(dataBean.getSkill_sh_company());
        // The company line is hidden when empty. A trailing ">" is added only when a company URL
        // exists, marking the line as clickable.
        if (TextUtils.isEmpty(dataBean.getSkill_sh_company())) {
            mCompany.setVisibility(View.GONE);
        } else {
            mCompany.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dataBean.getSkill_sh_company_url())) {
                mCompany.setText(dataBean.getSkill_sh_company() + ">");
            }
        }

        mCompanyUrl = dataBean.getSkill_sh_company_url();
        // The listener is attached only for a usable URL. The click checks mCompanyUrl again
        // because a later load can replace it, and DoubleClickChecker.check returning false drops
        // the click. It then opens the web page with an empty title and reports the shown skill
        // name.
        if (!"".equals(mCompanyUrl) && mCompanyUrl != null) {
            mInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickChecker.check(this)) {
                        return;
                    }
                    if (!"".equals(mCompanyUrl) && mCompanyUrl != null) {
                        if (mCompany != null) {
                            OrionWebViewPage.startWebViewActivity(mActivity, "", mCompanyUrl);
                            if (mName != null) {
                                SkillDetailUrlReport.report(mName.getText().toString());
                            }
                        }
                    }
                }
            });
        }

        mSkillType.setText(dataBean.getCategory_name());
        if (!TextUtils.isEmpty(dataBean.getSkill_intro())) {
            mDetail.setText(dataBean.getSkill_intro());
        }
        //技能图片设置
        if (TextUtils.isEmpty(mItemDataBean.getSkill_icon_url())) {
            mItemDataBean.setSkill_icon_url(dataBean.getSkill_icon_url());
        }
        ImageLoader.loadImage(dataBean.getSkill_icon_url(), mIcon);

        // 处理指令
        if ((null == dataBean.getOrder_words() || dataBean.getOrder_words().isEmpty())) {
            mCardList.setVisibility(View.GONE);
            mDetailList.setVisibility(View.GONE);
            mVoiceContainer.setVisibility(View.GONE);
        } else {
            // Cards are cleared first so repeated loads do not stack duplicates.
            mCardList.removeAllViews();
            for (String card : dataBean.getOrder_words()) {
                mCardList.addCard(card);
            }

            // 是否展开显示全部指令
            if (null == dataBean.getOrder_words_all() || dataBean.getOrder_words_all().isEmpty()) {
                mExpandText.setVisibility(View.GONE);
            } else {
                mExpandText.setVisibility(View.VISIBLE);
                mDetailList.setDetailCard(dataBean);
            }

            // 刷新子布局UI
            mSubSkillView.onLoadData(mActivity);
            mSubSkillView.setSupportDeviceTips(dataBean.getSkill_support_device_tips());
        }
    }

    /**
     * Requires that init found a sub-skill, because mSubSkillView is used here without a check.
     */
    @Override
    public void initSkillViewData() {
        mSubSkillView.initExtraData();
    }

    /**
     * In detail mode, back returns to simple mode and returns true to consume the event. In simple
     * mode it returns false so the activity handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (mViewMode == VIEW_MODE_SIMPLE) {
            return false;
        } else {
            mViewMode = VIEW_MODE_SIMPLE;
            updateMode();
            return true;
        }
    }

    @Override
    public void onResume() {
        if (mSubSkillView == null) {
            return;
        }
        mSubSkillView.onResume(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSubSkillView == null) {
            return;
        }
        mSubSkillView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs even when no sub-skill was found.
        super.onDestroy();
        if (mSubSkillView == null) {
            return;
        }
        mSubSkillView.onDestroy();
    }

    /**
     * Every lookup goes through the activity, so its content view must contain these ids before
     * init calls this.
     */
    private void initView() {
        mTitle = (TextView) mActivity.findViewById(R.id.tv_title);
        // The left button goes through the activity's own back handling and is ignored while the
        // activity is finishing.
        mActivity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.isFinishing()) {
                    mActivity.onBackPressed();
                }
            }
        });
        mName = (TextView) mActivity.findViewById(R.id.name);
        mCompany = (TextView) mActivity.findViewById(R.id.company);
        mInfoLayout = (RelativeLayout) mActivity.findViewById(R.id.rl_info);
        mIcon = (RoundAngleImageView) mActivity.findViewById(R.id.img_icon_logo);
        mIcon.setRoundValueDp(32f);
        mTitleIcon = (RoundAngleImageView) mActivity.findViewById(R.id.iv_title_logo);
        mTitleIcon.setRoundValueDp(12f);
        mDetail = (ExpandTextView) mActivity.findViewById(R.id.detail);
        mCardList = (SimpleCardList) mActivity.findViewById(R.id.card_list);

        mSimpleContainer = (ListenableScrollView) mActivity.findViewById(R.id.skill_simple_container);
        mSimpleContainer.setOnScrollListener(new ListenableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The 80dp threshold is converted to pixels; at density 3 that is about 240 px, so
                // t = 241 shows the icon. The icon appears only in simple mode but hides below the
                // threshold in either mode.
                mSmallIconNeedShow = t > DensityUtil.dip2px(mActivity, 80f);
                if (mSmallIconNeedShow && mTitleIcon.getVisibility() != View.VISIBLE && mViewMode == VIEW_MODE_SIMPLE) {
                    mTitleIcon.setVisibility(View.VISIBLE);
                } else if (!mSmallIconNeedShow && View.GONE != mTitleIcon.getVisibility()) {
                    mTitleIcon.setVisibility(View.GONE);
                }
            }
        });
        mDetailContainer = (ViewGroup) mActivity.findViewById(R.id.skill_detail_container);
        mDetailList = (DetailCardList) mActivity.findViewById(R.id.skill_detail);
        mExpandText = (TextView) mActivity.findViewById(R.id.skill_expand);
        // The expand text is the only trigger here that enters detail mode.
        mExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewMode = VIEW_MODE_DETAIL;
                updateMode();
            }
        });
        mVoiceContainer = (ViewGroup) mActivity.findViewById(R.id.voice_container);
        mSkillType = (TextView) mActivity.findViewById(R.id.type);
        mContentContainer = (FrameLayout) mActivity.findViewById(R.id.skill_spec_container);

        mRightTv = (TextView) mActivity.findViewById(R.id.tv_right);
        // Shown at start; updateMode hides it in detail mode and restores it in simple mode.
        mRightTv.setVisibility(View.VISIBLE);

        // The sub-skill's own layout goes into skill_spec_container only when it supplies one.
        View containerView = mSubSkillView.getContainerView();
        if (containerView != null) {
            mContentContainer.addView(containerView);
        }
        //技能描述
        mDetail.setDataBean(mItemDataBean);
        //技能图片设置
        ImageLoader.loadImage(mItemDataBean.getSkill_icon_url(), R.drawable.orion_sdk_skill_icon_default, mIcon);
        ImageLoader.loadImage(mItemDataBean.getSkill_icon_url(), mTitleIcon);

        // The sub-skill is initialised after its container has been added. Its
        // isDividerAndExpandTvVisible answer then sets the visibility of the separator and
        // description.
        mSubSkillView.initView(mActivity);
        // 是否显示分隔符与展开
        if (mSubSkillView.isDividerAndExpandTvVisible()) {
            mActivity.findViewById(R.id.skill_spet).setVisibility(View.VISIBLE);
            mActivity.findViewById(R.id.detail).setVisibility(View.VISIBLE);
        } else {
            mActivity.findViewById(R.id.skill_spet).setVisibility(View.GONE);
            mActivity.findViewById(R.id.detail).setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the two containers by mViewMode, then sets the header. In simple mode the header steps
     * are skipped until detail data has loaded. Exceptions are printed rather than passed on.
     */
    private void updateMode() {
        try {
            if (mSubSkillView == null) {
                return;
            }
            mSimpleContainer.setVisibility(mViewMode == VIEW_MODE_SIMPLE ? View.VISIBLE : View.GONE);
            mDetailContainer.setVisibility(mViewMode == VIEW_MODE_SIMPLE ? View.GONE : View.VISIBLE);
            if (mViewMode == VIEW_MODE_SIMPLE) {
                if (mDataBean == null) {
                    return;
                }
                if (mSmallIconNeedShow && mTitleIcon.getVisibility() != View.VISIBLE) {
                    mTitleIcon.setVisibility(View.VISIBLE);
                }
                mTitle.setVisibility(View.GONE);
                if (mRightTv != null) {
                    mRightTv.setVisibility(View.VISIBLE);
                }
            } else {
                // Entering detail mode always hides the small icon, whatever the scroll position.
                if (mTitleIcon.getVisibility() == View.VISIBLE) {
                    mTitleIcon.setVisibility(View.GONE);
                }
                if (1 != OrionResConfig.getPlatformType()) {
                    // 平台类型为1时不显示详情标题栏文字
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(R.string.orion_sdk_all_voice_command);
                }
                if (mRightTv != null) {
                    mRightTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态调整一些View的位置
     */
    private void adjustContainerViewPos() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The voice container reuses its existing params, so its other rules are kept and only
        // BELOW is added.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVoiceContainer.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_icon_logo);
        params.setMargins(0, DensityUtil.dip2px(mActivity, 12f), DensityUtil.dip2px(mActivity, 20f), 0);
        if (mSubSkillView.isContainerViewAbove()) {
            params.addRule(RelativeLayout.BELOW, R.id.skill_spet);
            params1.addRule(RelativeLayout.BELOW, R.id.detail);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.skill_spec_container);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.skill_spec_container);
            params1.addRule(RelativeLayout.BELOW, R.id.skill_spet);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.detail);
        }
        mContentContainer.setLayoutParams(params1);
        mDetail.setLayoutParams(params);
        mVoiceContainer.setLayoutParams(layoutParams);
    }
}
