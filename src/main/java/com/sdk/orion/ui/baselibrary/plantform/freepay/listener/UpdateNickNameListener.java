package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * Told the new nickname once the server has saved it.
 */
public interface UpdateNickNameListener {

    void updateNickName(String nickName);
}
