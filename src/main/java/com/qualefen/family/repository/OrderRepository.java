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
 * (fetchDevice), reporting a placed order (fetchDeviceStatus) and the family's paid orders
 * (updateDevice). Every call returns null when it fails.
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
     * sn is the grant type of the service token.
     */
    @Override
    public ProtocolBean fetchDevice(String sn) {
        return execute(PhoneRetrofitAdapter.getAPIMaintain().getToken(sn));
    }

    /**
     * Reports an order: order id, source, fee and the content list (JSON).
     */
    @Override
    public ProtocolBean fetchDeviceStatus(String rsn, String token, String tim_rsn, String role_id) {
        return execute(PhoneRetrofitAdapter.getAPIReportOrder().addOrder(rsn, token, tim_rsn, role_id));
    }

    /**
     * The paid orders of family name (a family id).
     */
    @Override
    public ProtocolBean updateDevice(String name) {
        return execute(PhoneRetrofitAdapter.getAPIGetOrderList().addOrder(name));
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
