/*
 * Gson model for a command reply, read from the JSON keys cmd_msg_id and cmd_ret.
 */
package com.qualefen.robotkidmobile.msg;

import com.google.gson.annotations.SerializedName;

public class CmdResult {
    @SerializedName("cmd_msg_id")
    public String cmdMsgId;

    @SerializedName("cmd_ret")
    public int cmdRet;

}
