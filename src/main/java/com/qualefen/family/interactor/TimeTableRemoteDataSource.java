/*
 * Implements TimProtocol by issuing Retrofit calls through the time-table interface from
 * PhoneRetrofitAdapter and returning the decoded ProtocolBean. Every method follows the same
 * pattern: build a Call with the given strings in the same order, run it with the blocking
 * execute, and return the body. Because execute blocks on the network, these methods must not be
 * called on the Android main thread.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.protocol.TimProtocol;

import java.io.IOException;

import retrofit2.Call;

/**
 * 远程数据访问
 */

public class TimeTableRemoteDataSource implements TimProtocol {

    @Override
    public ProtocolBean createTimeTable(String uid, String fid, String rsn, String token, String habitSetting) {
        // A new Call is created on each invocation, because a Retrofit Call can be executed only
        // once.
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().createTimeTable(uid, fid, rsn, token, habitSetting);
        try {
            // Retrofit returns a null body when the HTTP status is not successful, so the result
            // can be null even when no exception is thrown.
            return call.execute().body();
        } catch (IOException e) {
            // An IOException, such as a dropped connection, is only printed and then becomes the
            // null returned below, so callers see a null bean and no exception.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean getTimeTableList(String uid, String fid, String rsn, String token, String count) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().getTimeTableList(uid, fid, rsn, token, count);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean addTimeTable(String uid, String fid, String rsn, String token, String habit) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().addTimeTable(uid, fid, rsn, token, habit);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean deleteTimeTable(String uid, String fid, String rsn, String token, String habitId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().deleteTimeTable(uid, fid, rsn, token, habitId);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean editTimeTable(String uid, String fid, String rsn, String token, String habitId, String habit) {
        // This is the only method here with six strings; habitId and habit follow the four values
        // that every call shares.
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().editTimeTable(uid, fid, rsn, token, habitId, habit);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
