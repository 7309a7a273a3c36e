/*
 * Wraps OrionClient.placeOrder and turns its raw ContentOrderData reply into calls on
 * PlaceOrderCallback. Code 200 copies the reply's order fields into a new SpeakerHistory.OrderBean
 * for onSucceed, 710 passes the reply data to onNotLogin, and 700, 400 and request failures end in
 * onFailed.
 */
package com.sdk.orion.ui.baselibrary.web;

import com.sdk.orion.bean.ContentOrderData;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.orion.OrionClient;

/**
 * 创建订单
 */
public class OrderUtils {

    /**
     * 创建订单接口
     *
     * @param skillOrderId 技能订单id
     * @param amount       订单支付的费用
     * @param subject      订单的标题
     * @param subSubject   订单的副标题
     * @param quality      订单的数量
     * @param callback     PlaceOrderCallback
     *                     onSucceed     下单成功
     *                     onNotLogin   没有登录
     *                     onFailed      下单失败
     */
    public static void placeOrder(String skillOrderId, int amount, String subject, String subSubject, int quality,
                                  final PlaceOrderCallback callback) {
        // Arguments pass through unchanged; all result handling lives in the anonymous
        // SkillDataCallBack.
        OrionClient.getInstance().placeOrder(skillOrderId, amount, subject, subSubject, quality,
                new SkillDataCallBack<ContentOrderData>() {
                    @Override
                    public void onSucceed(ContentOrderData data) {
                        // A null reply, a code other than 200, 710, 700 or 400, or a 200 or 710
                        // reply with null data leads to no callback at all.
                        if (data != null) {
                            int code = data.getCode();
                            if (code == 200) {
                                ContentOrderData.DataBeanX dataBeanX = data.getData();
                                if (dataBeanX != null) {
                                    // Fields are set one by one on a fresh OrderBean, so a field
                                    // the reply gains is not passed on unless it is set here.
                                    SpeakerHistory.OrderBean orderBean = new SpeakerHistory.OrderBean();
                                    orderBean.setOrderNo(dataBeanX.getOrderNo());
                                    orderBean.setPayClientId(dataBeanX.getPayClientId());
                                    orderBean.setPayAccessToken(dataBeanX.getPayAccessToken());
                                    orderBean.setSubject(dataBeanX.getSubject());
                                    orderBean.setSubSubject(dataBeanX.getSubSubject());
                                    orderBean.setDetail(dataBeanX.getDetail());
                                    orderBean.setPictures(dataBeanX.getPictures());
                                    orderBean.setAmount(dataBeanX.getAmount());
                                    orderBean.setQuality(dataBeanX.getQuality());

                                    callback.onSucceed(orderBean);
                                }
                            } else if (code == 710) {//没有登陆的状态
                                ContentOrderData.DataBeanX dataBeanX = data.getData();
                                if (dataBeanX != null) {
                                    callback.onNotLogin(dataBeanX);
                                }
                            } else if (code == 700 || code == 400) {//下单失败
                                // This calls the anonymous callback's own onFailed below, so these
                                // replies reach callback.onFailed with the reply's code and desc.
                                onFailed(code, data.getDesc());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callback.onFailed(code, error);
                    }
                });
    }

    /**
     * Each branch of the handler above calls at most one of these methods.
     */
    public interface PlaceOrderCallback {

        /**
         * 下单成功
         */
        void onSucceed(SpeakerHistory.OrderBean orderBean);

        /**
         * 没有登陆
         */
        void onNotLogin(ContentOrderData.DataBeanX data);

        /**
         * 下单失败
         */
        void onFailed(int errCode, String errMsg);
    }
}
