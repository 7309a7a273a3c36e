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
    public ProtocolBean fetchTimSlot(String first, String second, String third, String fourth, String fifth) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().createTimeTable(first, second, third, fourth, fifth);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean updateTimSlot(String first, String second, String third, String fourth, String fifth) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().getTimeTableList(first, second, third, fourth, fifth);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean createTimSlot(String first, String second, String third, String fourth, String fifth) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().addTimeTable(first, second, third, fourth, fifth);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean deleteTimSlot(String first, String second, String third, String fourth, String fifth) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().deleteTimeTable(first, second, third, fourth, fifth);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean fetchTimSlotDetail(String first, String second, String third, String fourth, String fifth, String sixth) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.getAPITimeTableInterface().editTimeTable(first, second, third, fourth, fifth, sixth);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
