package com.qualefen.domain.vcall;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.prefs.PrefsStore;
import com.qualefen.data.prefs.PrefsProvider;

import java.io.IOException;

import retrofit2.Call;

/**
 * The current robot's video-call summary (missed calls and voice messages), for the signed-in user
 * and family. Blocking; returns null when the call fails.
 */
public class MissCallRepository {

    public ProtocolBean getSummary() {
        PrefsStore prefs = PrefsProvider.getPrefs();
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPIVcallInterface().getVcallSummary(
                prefs.getRobotRsn().get(), prefs.getUserId().get(), prefs.getFid().get(),
                prefs.getToken().get());
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
