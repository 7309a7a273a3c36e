/*
 * Starts payment flows that are triggered by pushed requests. pushStartPay looks up an order by id
 * through OrionClient and hands the returned order, together with the caller's listener, to the
 * order detail screen. weiXinPay fetches pay info, wraps its default URL in a QQMusicPayBean, and
 * sends it to WeiXinPay through the shared PlantFormProxy, relaying that platform's success or
 * error to the caller's listener unchanged.
 */
package com.sdk.orion.lib.order.push;

import android.content.Context;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.XiaoWeiPayInfoBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.order.OrionOrderDetailActivity;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.weixinpay.WeiXinPay;
import com.sdk.orion.utils.ToastUtil;

public class PushStartPay {

    /**
     * 支付成功回调
     */
    public static final String PAY_SUCCESS_CALLBACK = "901";
    /**
     * 支付结束回调
     */
    public static final String PAY_END_CALLBACK = "902";


    /**
     * 进行小微推送开始支付
     * @param context
     * @param orderId
     * @param listener
     */
    public static void pushStartPay(Context context, String orderId, ResponseCallBackListener listener) {

        // The lookup is asynchronous, so pushStartPay returns before the detail screen opens.
        OrionClient.getInstance().getHistoryIdToOrder(orderId, new JsonCallback<SpeakerHistory.History>() {
            @Override
            public void onSucceed(SpeakerHistory.History historyData) {
                // The order object nested in the history's response is what the detail screen
                // receives, along with the caller's listener.
                OrionOrderDetailActivity.pushStart(context, historyData.response.order, listener);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On a failed lookup the user sees the server message, and the listener passed in
                // is never called.
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * 微信支付
     * @param listener
     */
    public static void weiXinPay(final Context context, final ResponseCallBackListener<String> listener) {
        OrionClient.getInstance().getXiaoWeiPayInfo(new JsonCallback<XiaoWeiPayInfoBean>() {
            @Override
            public void onSucceed(XiaoWeiPayInfoBean data) {
                // A null pay info ends the flow without any callback to the listener.
                if (data != null) {
                    // WeiXinPay is installed on the proxy just before startPay is called on the
                    // value setPlantForm returns. The bean carries only the pay URL.
                    PlantFormProxy.getInstance().setPlantForm(new WeiXinPay()).startPay(context, QQMusicPayBean.newBuilder().payUrl(data.getDefault_url()).build(), new ResponseCallBackListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            listener.onSuccess(result);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            listener.onError(errorCode, errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }
}
