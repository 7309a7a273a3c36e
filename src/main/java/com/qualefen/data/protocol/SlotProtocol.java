/*
 * Slot calls returning ProtocolBean. The order of token and cookie differs: fetchSlotList takes
 * cookie before token, while the others take token first.
 */
package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

public interface SlotProtocol {

    ProtocolBean fetchSlot(String slotId, String token, String cookie);
    ProtocolBean fetchSlotList(String offset,String limit, String type, String cookie, String token);
    ProtocolBean fetchSlotDetail(String slotId, String type, String token, String cookie);
}
