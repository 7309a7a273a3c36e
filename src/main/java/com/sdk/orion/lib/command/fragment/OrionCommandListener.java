package com.sdk.orion.lib.command.fragment;

import com.sdk.orion.bean.CommandBean;

/**
 * What the command list and the command market tell the command page that holds them.
 */
public interface OrionCommandListener {

    /**
     * Opens the build page for a new command (commandBean null) or for a copy of commandBean.
     */
    void addCommand(int commandNum, CommandBean commandBean);

    /**
     * The user's own command list came back empty.
     */
    void dataEmpty();

    /**
     * A market command was collected into the user's list.
     */
    void onCollectedSuccess();
}
