/*
 * Implements ProtocolApi over HTTP: each method gets a fresh service from ServiceFactory, runs its
 * Retrofit call synchronously and returns the converted ProtocolBean body. Call.execute blocks the
 * calling thread until the exchange completes. A null return means either an IOException, printed
 * to the stack trace, or a non-2xx response, whose body Retrofit leaves null. Other exceptions are
 * not caught and reach the caller.
 */
package com.qualefen.videocall.lib.remote;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;

import java.io.IOException;

import retrofit2.Call;

public class RemoteProtocolSource implements ProtocolApi {

    @Override
    public ProtocolBean answerCall(String sessionId, String userId) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createSlotQueryService().answer(sessionId, userId);
            // body() is the converted payload for a 2xx status and null otherwise.
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean connectCall(String userId, String token) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createSlotUpdateService().connect(userId, token);
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean disconnectCall(String slotId, String userId, String token) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createCheckStatusService().disconnect(slotId, userId, token);
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean heartbeatCall(String sessionId, String userId) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createHeartBeatService().heartbeat(sessionId, userId);
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean inviteCall(String token, String userId, String fromId, String strangerUrl) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createInviteService().invite(token, userId, fromId, strangerUrl);
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolBean ringingCall(String sessionId, String userId) {
        try {
            Call<ProtocolBean> call = ServiceFactory.createSlotLookupService().ringing(sessionId, userId);
            ProtocolBean response = call.execute().body();
            return response;
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
