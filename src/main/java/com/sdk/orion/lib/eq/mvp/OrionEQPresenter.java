package com.sdk.orion.lib.eq.mvp;

import com.sdk.orion.bean.EQDetailBean;
import com.sdk.orion.bean.EQOrderBean;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.ToastUtil;

/**
 * Feeds the EQ course list and asks the server for a course's order before it is paid.
 */
public class OrionEQPresenter {

    private final OrionEQView mView;
    private final OrionEQOperateListener mListener;
    private int mSkillType;

    public OrionEQPresenter(OrionEQView view, OrionEQOperateListener listener) {
        mView = view;
        mListener = listener;
        view.setPresenter(this);
    }

    public void setSkillType(int skillType) {
        mSkillType = skillType;
    }

    public void loadFirstData(EQDetailBean data) {
        mView.showTopics(data.topics);
    }

    /**
     * Gets the order of the course productNo; the page then opens the payment of that order.
     */
    public void getOrderDetailMessage(String productNo) {
        OrionClient.getInstance().getOrderDetailMessage(mSkillType, productNo, new SkillDataCallBack<EQOrderBean>() {
            @Override
            public void onSucceed(EQOrderBean data) {
                if (data != null && data.getOrder() != null) {
                    mListener.onOrderPay(data.getOrder());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }
}
