/*
 * Reports a payment for a Vod item through DeviceProtocol and tells the UseCase callback whether
 * the report was accepted. executePay sends the vod id, the fixed tag "ov", the pay type and an
 * ext JSON string to reportOrder. ProtocolUtils then judges the reply: success yields an empty
 * PayVodResponse and failure yields an ErrorResponse. The static helper buildPayExtJson builds
 * that ext string from a Vod.Content, independently of any use-case run.
 */
package com.qualefen.order.usecase;

import android.text.TextUtils;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.PayExtSlot;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.protocol.DeviceProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关
 */

public class PayVodCase extends UseCase<PayVodCase.PayVodParams, PayVodCase.PayVodResponse> {

    private DeviceProtocol orderRepository;

    public PayVodCase(DeviceProtocol orderRepository) {
        this.orderRepository = orderRepository;
    }

    @Override
    protected void executeUseCase(PayVodParams requestValues) {
        executePay(requestValues);
    }

    protected void executePay(PayVodParams params) {
        // vodId is read directly because PayVodParams has no getter for it, and "ov" is sent
        // unchanged for every payment.
        ProtocolBean bean = orderRepository.reportOrder(params.vodId, "ov", params.getPayType(), params.getExtJson());
        if (ProtocolUtils.isSuccess(bean)) {
            PayVodResponse response = new PayVodResponse();
            getCallback().onSuccess(response);
        } else {
            ErrorResponse errorResponse = ProtocolUtils.toErrorResponse(bean);
            getCallback().onError(errorResponse);
        }
    }

    public static final class PayVodParams implements RequestValues {

        private String vodId;
        private String payType;
        private String extJson;

        public PayVodParams(String vodId, String payType, String extJson) {
            this.vodId = vodId;
            this.payType = payType;
            this.extJson = extJson;
        }

        public String getPayType() {
            return payType;
        }
        public String getExtJson() {
            return extJson;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class PayVodResponse implements ResponseValues {
    }

    /**
     * Returns the text of a JSON array holding at most one object, and a null content yields "[]".
     * The object carries order_ctype and source. album_id is added only when ext parses into a
     * PayExtSlot, and item_id is added only when that slot also has a non-empty source item id.
     */
    public static String buildPayExtJson(Vod.Content content) {
        JSONArray array = new JSONArray();
        if (content != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("order_ctype", content.getPayType());
                obj.put("source", content.getSource());
                PayExtSlot slot = null;
                // Gson errors are caught here, separately from the outer JSONException handler, so
                // a malformed ext drops only the album and item fields and keeps the rest of the
                // object.
                try {
                    slot = new Gson().fromJson(content.getExt(), PayExtSlot.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (slot != null) {
                    obj.put("album_id", slot.getSourceAlbumId());
                    if (!TextUtils.isEmpty(slot.getSourceItemId())) {
                        obj.put("item_id", slot.getSourceItemId());
                    }
                }

                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

}
