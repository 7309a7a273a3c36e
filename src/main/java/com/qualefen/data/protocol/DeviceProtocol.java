package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

public interface DeviceProtocol {
    /**
     * Only fetchDeviceStatus takes a token; the other two take just the serial or the name.
     */
    ProtocolBean fetchDevice(String sn);
    ProtocolBean fetchDeviceStatus(String rsn, String token, String tim_rsn, String role_id);
    ProtocolBean updateDevice(String name);
}
