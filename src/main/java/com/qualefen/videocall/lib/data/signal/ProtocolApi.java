/*
 * Signalling operations that match the six conf Retrofit interfaces parameter for parameter, but
 * each returns the ProtocolBean itself instead of a Retrofit Call to execute.
 */
package com.qualefen.videocall.lib.data.signal;

import com.qualefen.common.bean.ProtocolBean;

public interface ProtocolApi {
    ProtocolBean answerCall(String token, String callId);
    ProtocolBean disconnectCall(String token, String callId, String reason);
    ProtocolBean inviteCall(String token, String calledUid, String callId, String inviteType);
    ProtocolBean connectCall(String token, String callId);
    ProtocolBean heartbeatCall(String token, String callId);
    ProtocolBean ringingCall(String token, String callId);
}
