package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

/**
 * Every call carries token, tim_rsn and event_key. createTimSlot takes family_member_ids instead
 * of ids.
 */
public interface TimProtocol {

    ProtocolBean fetchTimSlot(String ids, String token, String tim_rsn, String event_key, String tim_rsn_title);
    ProtocolBean fetchTimSlotDetail(String ids, String token, String tim_rsn, String event_key, String order_num, String need_parse);
    ProtocolBean updateTimSlot(String ids, String token, String tim_rsn, String event_key, String org_update);
    ProtocolBean createTimSlot(String token, String tim_rsn, String event_key, String org_create, String family_member_ids);
    ProtocolBean deleteTimSlot(String ids, String token, String tim_rsn, String event_key, String org_delete);
}
