/*
 * Profile calls returning ProtocolBean: one fetches by user id and token, one takes no arguments.
 */
package com.qualefen.data.protocol;

import com.qualefen.common.bean.ProtocolBean;

public interface ProfileProtocol {
    ProtocolBean fetchProfileByIds(String userId, String token);
    ProtocolBean fetchProfile();
}
