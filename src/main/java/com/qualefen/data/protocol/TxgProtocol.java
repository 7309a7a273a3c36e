/*
 * Two calls returning ProtocolBean: fetching a txg slot and updating it with an event.
 */
package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

public interface TxgProtocol {
    ProtocolBean fetchTxgSlot(String runtime_id, String token, String txg_rsn, String tx_rsn);
    ProtocolBean updateTxgSlot(String token, String txg_rsn, String txg_reg_id, String txg_event);
}
