package com.qualefen.usecase.robotwork;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.prefs.PrefsStore;
import com.qualefen.data.prefs.PrefsProvider;

import java.io.IOException;

import retrofit2.Call;

/**
 * Marks the robot's video calls and voice messages as seen. Blocking; null when the call fails.
 */
public class RobotWorkRepository {

    public ProtocolBean markRead(String rsn) {
        PrefsStore prefs = PrefsProvider.getPrefs();
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPIVcallInterface().vcallMarkRead(rsn,
                prefs.getUserId().get(), prefs.getFid().get(), prefs.getToken().get());
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
