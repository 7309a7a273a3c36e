package com.qualefen.family.repository;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.protocol.DeviceProtocol;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Orders and the service token, through blocking calls. placeOrder asks the voice service to
 * place an order and returns its raw JSON; the DeviceProtocol calls are the service-token request
 * (fetchServiceToken), reporting a placed order (reportOrder) and the family's paid orders
 * (fetchOrderList). Every call returns null when it fails.
 */
public class OrderRepository implements DeviceProtocol {

    public String placeOrder(String sid, String text, String intent, String params, String sign) {
        Call<ResponseBody> call = PhoneRetrofitAdapter.getAPIAddOrder()
                .addOrder(sign, text, params, sid, intent);
        try {
            ResponseBody body = call.execute().body();
            return body != null ? body.string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * grant is the grant type of the service token.
     */
    @Override
    public ProtocolBean fetchServiceToken(String grant) {
        return execute(PhoneRetrofitAdapter.getAPIMaintain().getToken(grant));
    }

    /**
     * Reports an order: order id, source, fee and the content list (JSON).
     */
    @Override
    public ProtocolBean reportOrder(String orderId, String orderSrc, String orderFee, String orderContentList) {
        return execute(PhoneRetrofitAdapter.getAPIReportOrder().addOrder(orderId, orderSrc, orderFee, orderContentList));
    }

    /**
     * The paid orders of a family.
     */
    @Override
    public ProtocolBean fetchOrderList(String familyId) {
        return execute(PhoneRetrofitAdapter.getAPIGetOrderList().getOrderList(familyId));
    }

    private ProtocolBean execute(Call<ProtocolBean> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
