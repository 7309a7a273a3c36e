/*
 * Device calls, each returning a ProtocolBean: fetching a service token, reporting an order and
 * listing a family's orders.
 */
package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

public interface DeviceProtocol {
    ProtocolBean fetchServiceToken(String grant);
    ProtocolBean reportOrder(String orderId, String orderSrc, String orderFee, String orderContentList);
    ProtocolBean fetchOrderList(String familyId);
}
