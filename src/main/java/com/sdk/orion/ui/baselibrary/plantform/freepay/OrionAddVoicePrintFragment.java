/*
 * Shows the user's voiceprints as a list, or an empty-state layout when there are none, with
 * buttons to add one or open one. Every resume and every loadData request the list from
 * OrionClient. The callback stores it in mVoicePrintList, which both the six-item cap on adding
 * and onItemClick read. loadData also fetches an ad picture whose link and image URL are cached in
 * SPUtil. onResume and onPause record times that onPause reports as a page view, together with the
 * previous page name and code.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sdk.orion.bean.OrionSdkVoicePrintAdPic;
import com.sdk.orion.bean.OrionSdkVoicePrintBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.infoc.PageViewReport;
import com.sdk.orion.ui.baselibrary.infoc.VoicePrintReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.utils.SPUtil;

import java.util.ArrayList;

public class OrionAddVoicePrintFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String VOICE_PRINT_ID = "VOICE_PRINT_ID";
    private static final String PREVIOUS_NAME_KEY = "PREVIOUS_NAME";
    private static final String PREVIOUS_CODE_KEY = "PREVIOUS_CODE";
    private static final String IS_CREATE_VOICE = "CREATE_VOICE";
    private static final String VOICE_PRINT_ITEM = "VOICE_PRINT_ITEM";
    /**
     * Limit on voiceprints. At or above this count the add button shows a toast instead of opening
     * the add screen.
     */
    private static final int VOICE_PRINT_COUNT = 6;

    private OrionVoicePrintAdapter mOrionVoicePrintAdapter;
    private ListView mVoicePrintListView;
    private RelativeLayout mRlRoot;
    private ImageView mNoContentImageView;
    private LinearLayout mNoContentLayout;
    private Button mAddButton;
    /**
     * Latest list from the server. It is null until the first successful load and is indexed by
     * the position in onItemClick.
     */
    public ArrayList<OrionSdkVoicePrintBean.OrionSdkVoicePrintListBean> mVoicePrintList;

    private ProgressBar mLoadingPart;
    /**
     * Times from DateUtils, set in onResume and onPause and paired in the page-view report.
     */
    private String mStartTime;
    private String mEndTime;
    private String mPreviousName;
    private String mPreviousCode;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_my_voice_print_add;
    }

    /**
     * Returns 70 dp converted to pixels for the current screen density.
     */
    @Override
    public int getMiniPlayerBottomMargin() {
        return DensityUtil.dip2px(mActivity, 70);
    }

    /**
     * Reloads the list on every resume, so changes made on the add or delete screens appear on
     * return. It also starts the page-view timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        mStartTime = DateUtils.getDatetimeMills();
        getVoicePrint();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEndTime = DateUtils.getDatetimeMills();
        VoicePrintReport.reportPageViewMessage(new VoicePrintReport.PageViewMessage(mActivity.getString(R.string.orion_sdk_home_voice_list),
                "1", mPreviousName, mPreviousCode, mStartTime, mEndTime, 1));
    }

    /**
     * Needs fragment arguments to be set; only the nested "frag_bundle" may be missing. In that
     * case the previous name and code become empty strings, so the page-view report never gets
     * null from them.
     */
    @Override
    protected void initView() {
        Bundle bundle = getArguments().getBundle("frag_bundle");
        if (bundle != null) {
            mPreviousName = bundle.getString(PREVIOUS_NAME_KEY, "");
            mPreviousCode = bundle.getString(PREVIOUS_CODE_KEY, "");
        } else {
            mPreviousName = "";
            mPreviousCode = "";
        }
        // 点击返回
        mActivity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity only when handleClickBack did not consume the click.
                if (!handleClickBack()) {
                    mActivity.finish();
                }
            }
        });
        mVoicePrintListView = (ListView) findViewById(R.id.listview_view);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mNoContentImageView = (ImageView) findViewById(R.id.pic_add_voice_print_education);
        mNoContentLayout = (LinearLayout) findViewById(R.id.layout_empty);
        mAddButton = (Button) findViewById(R.id.btn_add);
        mLoadingPart = (ProgressBar) findViewById(R.id.loading_part);

        // 设置按钮选择器属性
        mAddButton.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_btn_selector_drawable));

        mOrionVoicePrintAdapter = new OrionVoicePrintAdapter(getActivity());
        mVoicePrintListView.setAdapter(mOrionVoicePrintAdapter);
        mVoicePrintListView.setOnItemClickListener(this);
        initLoadingHelper(mVoicePrintListView);

        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickReport.report("声纹列表页", "", "添加声纹");
                // A null list, before any load, never blocks adding. The add screen receives this
                // page's name and code "1" as its previous page.
                if (mVoicePrintList != null && mVoicePrintList.size() >= VOICE_PRINT_COUNT) {
                    showToast(R.string.orion_sdk_my_voice_count_six);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(PREVIOUS_NAME_KEY, getString(R.string.orion_sdk_home_voice_list));
                    bundle.putString(PREVIOUS_CODE_KEY, "1");
                    startActivity(ContainsFragmentActivity.getStartIntent(
                        BaseApp.getAppContext(), OrionInterestVoicePrintFragment.class, getResources().getString(R.string.orion_sdk_my_voice_title),
                        false, false, bundle));
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        getVoicePrintAdPic();
        getVoicePrint();
    }

    /**
     * Only caches the link and picture URL under two SPUtil keys. A failure is ignored and any
     * earlier cached values stay.
     */
    private void getVoicePrintAdPic() {
        OrionClient.getInstance().getVoiceAdPic(new JsonCallback<OrionSdkVoicePrintAdPic>() {
            @Override
            public void onSucceed(OrionSdkVoicePrintAdPic voicePrintAdPic) {
                SPUtil.saveString("voice_print_pic_link", voicePrintAdPic.getLink());
                SPUtil.saveString("voice_print_pic_url", voicePrintAdPic.getPic_url());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Shows the progress bar and hides the empty layout before the request. On failure the retry
     * view appears only without a network; other failures just hide the progress bar.
     */
    private void getVoicePrint() {
        mLoadingPart.setVisibility(View.VISIBLE);
        if (mNoContentLayout.getVisibility() == View.VISIBLE) {
            mNoContentLayout.setVisibility(View.GONE);
        }
        mNoContentLayout.setVisibility(View.GONE);
        OrionClient.getInstance().getVoicePrintList(new SkillDataCallBack<OrionSdkVoicePrintBean>() {

            @Override
            public void onSucceed(OrionSdkVoicePrintBean result) {
                showContentView();
                mLoadingPart.setVisibility(View.GONE);
                setVoicePrintListData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mLoadingPart.setVisibility(View.GONE);
                if (!NetUtil.isNetworkConnected()) {
                    showRetryView();
                }
            }
        });
    }

    /**
     * A null result changes nothing, but a non-null one must carry a non-null voiceprint_list. An
     * empty list hides the ListView and shows the empty layout; a non-empty one goes to the
     * adapter. When the host is a ContainsFragmentActivity with isOtherLayoutRes set, the root
     * background uses the top-bar color for an empty list and the list-page color otherwise.
     */
    private void setVoicePrintListData(OrionSdkVoicePrintBean result) {
        if (result != null) {
            mVoicePrintList = result.voiceprint_list;
            if (result.voiceprint_list.size() == 0) {
                mVoicePrintListView.setVisibility(View.GONE);
                mNoContentLayout.setVisibility(View.VISIBLE);
                mOrionVoicePrintAdapter.notifyDataSetChanged();
            } else {
                mOrionVoicePrintAdapter.updateData(result.voiceprint_list);
                mNoContentLayout.setVisibility(View.GONE);
                mVoicePrintListView.setVisibility(View.VISIBLE);
            }
            if (mActivity instanceof ContainsFragmentActivity) {
                if (((ContainsFragmentActivity) mActivity).isOtherLayoutRes) {
                    mRlRoot.setBackgroundColor(result.voiceprint_list.size() == 0 ? AttrUtils.getColorAttr(mActivity, R.attr.orion_sdk_activity_top_bar_bg_second)
                        : AttrUtils.getColorAttr(mActivity, R.attr.orion_sdk_bg_color_alarm_list_page));
                }
            }
        }
    }

    /**
     * position indexes mVoicePrintList directly, so the adapter must hold the same items in the
     * same order. The chosen item goes to the delete screen as a Serializable, with this page
     * given as the previous page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PageViewReport.report("声纹详情页", "", "声纹", String.valueOf(mVoicePrintList.get(position).id), "", "");
        Bundle bundle = new Bundle();
        bundle.putSerializable(VOICE_PRINT_ITEM, mVoicePrintList.get(position));
        bundle.putString(PREVIOUS_NAME_KEY, mActivity.getString(R.string.orion_sdk_home_voice_list));
        bundle.putString(PREVIOUS_CODE_KEY, "1");
        startActivity(ContainsFragmentActivity.getStartIntent(BaseApp.getAppContext(), OrionDeleteVoicePrintFragment.class,
            getResources().getString(R.string.orion_sdk_my_voice_title), false, false, bundle));
    }

    @Override
    public boolean showPlayer() {
        return false;
    }
}
