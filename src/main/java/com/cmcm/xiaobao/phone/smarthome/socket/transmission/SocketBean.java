package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import android.support.annotation.Keep;

/**
 * One socket message as JSON. A request has type 0; the speaker answers with type 2 when it
 * has received the request and type 1 with the result (errcode and data) of the same id.
 */
@Keep
public class SocketBean {
    private int id;
    private int cmd;
    private int type;
    private String data;
    private long time;
    private int errcode;
    private String sign;

    public SocketBean(int id, int cmd, String data) {
        this.id = id;
        this.cmd = cmd;
        this.data = data;
        this.time = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public int getCmd() {
        return cmd;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "SocketBean{id=" + id + ", cmd=" + cmd + ", type=" + type + ", errcode=" + errcode
                + ", data=" + data + "}";
    }
}
