package com.sdk.orion.lib.eq.mvp;

import com.sdk.orion.bean.SpeakerHistory;

/**
 * What the EQ skill page does for its list: pay for a course's order, and load the page again.
 */
public interface OrionEQOperateListener {

    void onOrderPay(SpeakerHistory.OrderBean orderBean);

    void onRefreshData();
}
