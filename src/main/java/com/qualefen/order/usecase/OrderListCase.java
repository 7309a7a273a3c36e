/*
 * Loads the order list of one family through DeviceProtocol and gives the UseCase callback a list
 * of OrderSlot. executeList calls fetchOrderList with the family id and lets ProtocolUtils judge
 * the returned ProtocolBean. On success it decodes the data with Gson into an OrderListSlot and
 * puts its wrapper list into an OrderListResponse. The wrappers are unwrapped only when
 * getOrderSlots is called. A failed bean is turned into an ErrorResponse for onError.
 */
package com.qualefen.order.usecase;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.OrderListSlot;
import com.qualefen.data.entity.OrderSlot;
import com.qualefen.data.protocol.DeviceProtocol;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 访问订单列表
 */

public class OrderListCase extends UseCase<OrderListCase.OrderListParams, OrderListCase.OrderListResponse> {

    private DeviceProtocol orderRepository;

    public OrderListCase(DeviceProtocol orderRepository) {
        this.orderRepository = orderRepository;
    }

    @Override
    protected void executeUseCase(OrderListParams requestValues) {
        executeList(requestValues);
    }

    protected void executeList(OrderListParams params) {
        ProtocolBean bean = orderRepository.fetchOrderList(params.getFamilyId());
        if (ProtocolUtils.isSuccess(bean)) {
            // The wrapper list from the decoded slot is handed to the response without being
            // checked or copied.
            OrderListSlot slot = new Gson().fromJson(bean.getData(), OrderListSlot.class);
            OrderListResponse response = new OrderListResponse(slot.getOrderSlotList());
            getCallback().onSuccess(response);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(bean);
            getCallback().onError(errorResponse);
        }
    }

    public static final class OrderListParams implements RequestValues {

        private String familyId;

        public OrderListParams(String familyId) {
            this.familyId = familyId;
        }

        public String getFamilyId() {
            return familyId;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    /**
     * Keeps the Gson wrappers and unwraps them only when asked.
     */
    public static final class OrderListResponse implements ResponseValues {

        private List<OrderListSlot.OrderSlotWrapper> orderSlots;

        public OrderListResponse(List<OrderListSlot.OrderSlotWrapper> orderSlotList) {
            this.orderSlots = orderSlotList;
        }

        /**
         * Builds a new list on every call, with one OrderSlot per wrapper in the same order; for
         * example, three wrappers give three slots. A null wrapper list gives an empty list, and a
         * wrapper whose mOrderSlot is null adds a null entry.
         */
        public List<OrderSlot> getOrderSlots() {
            List<OrderSlot> slotList = new ArrayList<>();
            if (orderSlots != null){
                for (int i = 0; i < orderSlots.size(); i++) {
                    OrderSlot orderSlot = orderSlots.get(i).mOrderSlot;
                    slotList.add(orderSlot);
                }
            }
            return slotList;
        }

    }

}
