package com.sdk.orion.bean;

import java.util.List;

/**
 * The custom commands of the account.
 */
public class CommandListBean {
    private List<CommandBean> data;

    public List<CommandBean> getData() {
        return data;
    }
}
