/*
 * Builds and sends one payment-order analytics event, named xy_m_orionPayment, through
 * SupportWrapper.report. Callers fill an OrderMessage (the order side) and a PayContentMessage
 * (the purchased-item side). They pass both, together with three int codes, to reportOrderMessage,
 * which flattens everything into a 15-entry string map. The two nested classes are plain mutable
 * holders with getters and setters. The static method reads their values at the moment it is
 * called, so setter calls made afterwards do not change the map already handed to SupportWrapper.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * orion 支付 上报
 */

public class OrionPaymentReport {

    /**
     * All 15 keys are always put. Int and float values are turned into text by string
     * concatenation, so entrance 2 becomes "2", price_card 2.5f becomes "2.5" and a price_voice of
     * 3f becomes "3.0". Both message objects must be non-null: a null for either throws a
     * NullPointerException before SupportWrapper.report is reached, so nothing is sent.
     */
    public static void reportOrderMessage(int entrance, int orderFrom, int status, OrderMessage orderMessage,
                                          PayContentMessage payContentMessage) {
        Map<String, String> extraParams = new HashMap<>(15);
        extraParams.put("entrance", "" + entrance);
        extraParams.put("order_from", "" + orderFrom);
        extraParams.put("status", "" + status);
        // The token, amount and content fields go in unchanged, so a null one stays a null value
        // in the map, which HashMap accepts.
        extraParams.put("payAccessToken", orderMessage.getPayAccessToken());
        // order_id is already a String, but the "" + wrapping turns a null id into the four-letter
        // text "null" rather than a null value.
        extraParams.put("order_id", "" + orderMessage.getOrder_id());
        extraParams.put("mode", "" + orderMessage.getMode());
        extraParams.put("amount", orderMessage.getAmount());
        extraParams.put("count", "" + orderMessage.getCount());
        extraParams.put("content", payContentMessage.getContent());
        extraParams.put("content_id", payContentMessage.getContent_id());
        extraParams.put("content_from", payContentMessage.getContent_from());
        extraParams.put("content_from_id", payContentMessage.getContent_from_id());
        extraParams.put("price_card", "" + payContentMessage.getPrice_card());
        extraParams.put("price_voice", "" + payContentMessage.getPrice_voice());
        extraParams.put("episode", "" + payContentMessage.getEpisode());
        SupportWrapper.report("xy_m_orionPayment", extraParams);
    }

    /**
     * Order side of the event. mode and count are converted to text by concatenation, while amount
     * is copied as the raw string, so an amount of "239" is sent as "239" with no unit conversion.
     */
    public static class OrderMessage {
        private String payAccessToken;
        private String order_id;
        private int mode;//0-支付宝|网页，1-微信app，2-微信公众号，3-微信小程序，4-优惠券
        private String amount;// 金额 从n方获取，单位为分，
        private int count;// 数量  每单数量，目前为1；

        public OrderMessage(String payAccessToken, String order_id, int mode, String amount, int count) {
            this.payAccessToken = payAccessToken;
            this.order_id = order_id;
            this.mode = mode;
            this.amount = amount;
            this.count = count;
        }

        public String getPayAccessToken() {
            return payAccessToken;
        }

        public void setPayAccessToken(String payAccessToken) {
            this.payAccessToken = payAccessToken;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }


    /**
     * Item side of the event. The two prices are floats, so a whole-number price is sent with a
     * trailing ".0", while episode is sent as plain digits.
     */
    public static class PayContentMessage {
        private String content;//商品名称
        private String content_id;// 商品id
        private String content_from;// 商品来源名称
        private String content_from_id;// 商品来源id
        private float price_card;// 支付单价（原价）
        private float price_voice;// 折算成语音券的支付单价
        private int episode;// 集数

        public PayContentMessage(String content, String content_id, String content_from, String content_from_id,
                                 float price_card, float price_voice, int episode) {
            this.content = content;
            this.content_id = content_id;
            this.content_from = content_from;
            this.content_from_id = content_from_id;
            this.price_card = price_card;
            this.price_voice = price_voice;
            this.episode = episode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getContent_from() {
            return content_from;
        }

        public void setContent_from(String content_from) {
            this.content_from = content_from;
        }

        public String getContent_from_id() {
            return content_from_id;
        }

        public void setContent_from_id(String content_from_id) {
            this.content_from_id = content_from_id;
        }

        public float getPrice_card() {
            return price_card;
        }

        public void setPrice_card(float price_card) {
            this.price_card = price_card;
        }

        public float getPrice_voice() {
            return price_voice;
        }

        public void setPrice_voice(float price_voice) {
            this.price_voice = price_voice;
        }

        public int getEpisode() {
            return episode;
        }

        public void setEpisode(int episode) {
            this.episode = episode;
        }
    }


}
