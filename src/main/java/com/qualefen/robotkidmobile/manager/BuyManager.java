/*
 * Runs a paid-content purchase as a chain of asynchronous steps: it loads the robot's voice
 * settings for the stored rsn, parses the content's ext into a PayExtSlot, adds an order, reports
 * it for payment, and then opens the order detail page. Each failed step posts
 * PayResultEvent(false) and ends the chain. The content waits in pendingContents under its order
 * number until a result arrives, either from the detail page's success callback or from a pushed
 * message through onPayMessage, and handlePayResult resolves it once. The single shared instance
 * keeps that map across purchases.
 */
package com.qualefen.robotkidmobile.manager;

import android.support.annotation.NonNull;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.data.entity.Config;
import com.qualefen.data.entity.PayExtSlot;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.entity.VoiceSetting;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.entry.MsgOrderSlot;
import com.qualefen.robotkidmobile.event.OrderChangedEvent;
import com.qualefen.robotkidmobile.event.PayResultEvent;
import com.qualefen.usecase.data.OrderRepository;
import com.qualefen.order.usecase.AddOrderCase;
import com.qualefen.order.usecase.PayVodCase;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.order.OrionOrderDetailActivity;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyManager {

    /**
     * The private constructor leaves this holder as the only source of instances, so all purchases
     * share one pendingContents map.
     */
    private static SingletonHolder<BuyManager> instance = new SingletonHolder<BuyManager>() {
        @Override
        protected BuyManager create() {
            return new BuyManager();
        }
    };

    public static BuyManager getInstance() {
        return instance.get();
    }

    /**
     * Maps order number to the content awaiting a payment result. Entries are added when the pay
     * page opens and removed once handled, so each order's result is processed once.
     */
    private Map<String, Vod.Content> pendingContents = new HashMap<>();

    private BuyManager() {

    }

    /**
     * Returns at once; the outcome arrives later as events and toasts.
     */
    public void buy(Vod.Content content) {
        loadVoiceSettings(content);
    }

    private void loadVoiceSettings(Vod.Content content) {
        // The stored rsn selects which robot's voice settings are fetched. The order itself uses
        // the token and rsn returned in the response.
        String rsn = PrefsProvider.getPrefs().rsn().get();

        PhoneRetrofitAdapter.getConfigService().getRobotSettings(rsn, "voice").enqueue(new Callback<Resp<Config>>() {
            @Override
            public void onResponse(@NonNull Call<Resp<Config>> call, @NonNull Response<Resp<Config>> response) {
                Resp<Config> resp = response.body();
                // Every link from the body down to voiceSetting is checked, so an empty or partial
                // response, or an HTTP error without a body, fails the purchase instead of
                // throwing.
                if (resp != null && resp.getData() != null
                        && resp.getData().robotSetting != null
                        && resp.getData().robotSetting.voiceSetting != null) {

                    VoiceSetting voiceSetting = resp.getData().robotSetting.voiceSetting;

                    createOrder(content, voiceSetting.accessToken, voiceSetting.rsn);
                } else {
                    EventBus.getDefault().post(new PayResultEvent(false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp<Config>> call, @NonNull Throwable t) {
                // Network or conversion failures end the purchase the same way a bad response
                // does.
                Log.d("BuyManager", "onFailure: " + t.getMessage());
                EventBus.getDefault().post(new PayResultEvent(false));
            }
        });
    }

    private void createOrder(Vod.Content content, String accessToken, String rsn) {
        // A missing, empty or malformed ext gives no slot, and the purchase fails here.
        PayExtSlot slot = null;
        try {
            slot = new Gson().fromJson(content.getExt(), PayExtSlot.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (slot == null) {
            EventBus.getDefault().post(new PayResultEvent(false));
            return;
        }

        OrderRepository orderRepository = new OrderRepository();
        AddOrderCase addOrderCase = new AddOrderCase(orderRepository);

        // Order fields come from the parsed ext slot plus the access token and rsn returned by the
        // voice settings call.
        AddOrderCase.AddOrderParams params = new AddOrderCase.AddOrderParams(
                slot.getSubSource(), "", slot.getSourceItemId(), slot.getSourceAlbumId(), slot.getDomain(),
                accessToken, rsn
        );
        UseCaseHandler.getInstance().execute(addOrderCase, params, new UseCase.UseCaseCallback<AddOrderCase.AddOrderResponse>() {
            @Override
            public void onSuccess(AddOrderCase.AddOrderResponse response) {
                reportOrder(content, response);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                ToastUtils.showToast("下单失败");
                EventBus.getDefault().post(new PayResultEvent(false));
                Log.d("BuyManager", "addOrder onError: " + errorResponse.getMsg());
            }
        });

    }

    private void reportOrder(Vod.Content content, AddOrderCase.AddOrderResponse addOrderResponse) {
        OrderRepository orderRepository2 = new OrderRepository();
        PayVodCase case2 = new PayVodCase(orderRepository2);
        // The pay report reuses the new order's id and amount, with the amount turned into text by
        // String.valueOf, and adds an ext JSON built from the content.
        PayVodCase.PayVodParams payParams = new PayVodCase.PayVodParams(addOrderResponse.getOrderId(), String.valueOf(addOrderResponse.getPayAmount()), PayVodCase.buildPayExtJson(content));
        UseCaseHandler.getInstance().execute(case2, payParams, new UseCase.UseCaseCallback<PayVodCase.PayVodResponse>() {
            @Override
            public void onSuccess(PayVodCase.PayVodResponse response) {
                // The pay page opens only after the report succeeds, and it uses the order JSON
                // from the add-order response.
                openPayPage(addOrderResponse.getOrderJson(), content);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                ToastUtils.showToast("下单失败");
                EventBus.getDefault().post(new PayResultEvent(false));
                Log.d("BuyManager", "reportOrder onError: " + errorResponse.getMsg());
            }
        });
    }

    private void openPayPage(String json, Vod.Content content) {
        SpeakerHistory.OrderBean orderBean = new Gson().fromJson(json, SpeakerHistory.OrderBean.class);

        // The content is registered before the page starts, so a pushed result that arrives at any
        // point after this can still be matched.
        pendingContents.put(orderBean.getOrderNo(), content);
        OrionOrderDetailActivity.start(AppContext.getContext(), orderBean, new ResponseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                Log.d("BuyManager", "onSuccess: " + o);
                EventBus.getDefault().post(new PayResultEvent(false));
                // A success from the page resolves the order at once; a later push for the same
                // order number finds no entry and does nothing.
                handlePayResult(orderBean.getOrderNo(), true);

            }

            @Override
            public void onError(String code, String msg) {
                // Leaving the page keeps the pending entry, so a later pushed message can still
                // resolve the order.
                EventBus.getDefault().post(new PayResultEvent(false));
                Log.d("BuyManager", "onError: 用户手动退出支付页面等待推送通知结果" + code + " " + msg);
            }
        });
    }

    /**
     * Entry point for pushed order results; to match, the message's order id must equal the order
     * number used as the key in openPayPage.
     */
    public void onPayMessage(MsgOrderSlot messageOrder) {
        handlePayResult(messageOrder.getOrderId(), messageOrder.isSuccess());
    }

    private void handlePayResult(String orderId, boolean isSuccess) {
        // Unknown or already handled order ids are ignored, so duplicate results from the page and
        // a push produce only one event and one toast.
        if (pendingContents.containsKey(orderId)) {
            Vod.Content content = pendingContents.get(orderId);
            EventBus.getDefault().post(new OrderChangedEvent(orderId, content.getCid(), isSuccess, content.isAlbum()));

            pendingContents.remove(orderId);

            if (!isSuccess) {
                ToastUtils.showToast(content.getTitle() + " 支付失败，请重新购买");
            } else {
                ToastUtils.showToast(content.getTitle() + " 购买成功");
            }
        }
    }
}
