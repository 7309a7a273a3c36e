/*
 * Shows a skill's detail page. initView reads the skill type from the "frag_bundle" argument,
 * wires the back button and creates the view and presenter; loadData then fetches the skill detail
 * from OrionClient and hands it to the presenter. Payment requests come back through onOrderPay,
 * which opens the order detail screen and reloads the data on success or error. Skill type 30 also
 * gets page-view reporting and a named page for the order screen.
 */
package com.sdk.orion.lib.eq;

import android.os.Bundle;
import android.view.View;

import com.sdk.orion.bean.EQDetailBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.lib.eq.mvp.OrionEQOperateListener;
import com.sdk.orion.lib.eq.mvp.OrionEQPresenter;
import com.sdk.orion.lib.eq.mvp.OrionEQView;
import com.sdk.orion.lib.order.OrionOrderDetailActivity;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.record.ZhangYiYunEQSkillReport;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.UIUtil;
import com.sdk.orion.utils.ToastUtil;

/**
 * 情商技能的详情
 */
public class OrionEQFragment extends BaseFragment implements OrionEQOperateListener {

    /**
     * Created only when the arguments carry a skill type; otherwise the activity is finished and
     * this stays null.
     */
    private OrionEQPresenter mPresenter;

    private int mSkillType;

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_skill_eq;
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null here; the skill type sits in a nested bundle stored
        // under "frag_bundle".
        Bundle bundle = getArguments().getBundle("frag_bundle");
        if (bundle != null && bundle.containsKey("args_type")) {
            mSkillType = bundle.getInt("args_type");

            OrionResConfig.handleTitleBar(this, R.id.rl_top, false);
            findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            OrionEQView view = new OrionEQView();
            view.initSkillType(mSkillType);
            mPresenter = new OrionEQPresenter(view, this);
            mPresenter.setSkillType(mSkillType);
            initLoadingHelper(R.id.expand_listview);
            view.init(mContentView, this);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 上报PV
        if (mSkillType == 30) {
            ZhangYiYunEQSkillReport.pageViewReport();
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Each callback returns early once the activity is finishing, so no view is touched after
        // the screen closes; null data is treated like a failure and shows the retry view.
        OrionClient.getInstance().getSkillDetailView(
                mSkillType, new SkillDataCallBack<EQDetailBean>() {
                    @Override
                    public void onSucceed(EQDetailBean data) {
                        if (UIUtil.isActivityFinish(getActivity())) {
                            return;
                        }
                        if (data != null) {
                            mPresenter.loadFirstData(data);
                            showContentView();
                        } else {
                            showRetryView();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (UIUtil.isActivityFinish(getActivity())) {
                            return;
                        }
                        showRetryView();
                    }
                });

    }

    @Override
    public void onOrderPay(SpeakerHistory.OrderBean orderBean) {
        // Only skill type 30 names the page; every other type passes an empty name.
        String pageName = "";
        if (mSkillType == 30) {
            pageName = "情商课技能页";
        }
        // Success and error both toast the returned text and call loadData(false), so the detail
        // is fetched again after the order screen reports back.
        OrionOrderDetailActivity.start(mActivity, orderBean, new ResponseCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(data);
                loadData(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(errorMessage);
                loadData(false);
            }
        }, pageName);
    }

    @Override
    public void onRefreshData() {
        // Reloads with the same non-refresh flag that is used after payment.
        loadData(false);
    }
}
