package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

/**
 * The child's habit (time table) calls: every call carries uid, fid, rsn and token.
 */
public interface TimProtocol {

    ProtocolBean createTimeTable(String uid, String fid, String rsn, String token, String habitSetting);
    ProtocolBean editTimeTable(String uid, String fid, String rsn, String token, String habitId, String habit);
    ProtocolBean getTimeTableList(String uid, String fid, String rsn, String token, String count);
    ProtocolBean addTimeTable(String uid, String fid, String rsn, String token, String habit);
    ProtocolBean deleteTimeTable(String uid, String fid, String rsn, String token, String habitId);
}
