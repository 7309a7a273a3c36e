package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.protocol.SlotProtocol;

import java.io.IOException;

import retrofit2.Call;

/**
 * Implements SlotProtocol with blocking calls to the robot status APIs: fetchSlot is the user's
 * config (user/config), fetchSlotList the screen-capture command, fetchSlotDetail the robot's work
 * list (robot/work). Arguments go to the query values in order. Returns null when the call fails.
 */
public class SlotApiClient implements SlotProtocol {

    @Override
    public ProtocolBean fetchSlot(String slotId, String token, String cookie) {
        return execute(PhoneRetrofitAdapter.getAPIRobotConfigInterface().repo(slotId, token, cookie));
    }

    @Override
    public ProtocolBean fetchSlotList(String offset, String limit, String type, String cookie, String token) {
        return execute(PhoneRetrofitAdapter.getAPISendCaptureInterface()
                .repo(offset, limit, type, cookie, token));
    }

    @Override
    public ProtocolBean fetchSlotDetail(String slotId, String type, String token, String cookie) {
        return execute(PhoneRetrofitAdapter.getAPIRobotStatInterface().repo(slotId, type, token, cookie));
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
