/*
 * Gson model for a robot status notification. MsgHandlerImpl parses the "robot_work" message
 * category into it and then reads data.getWorkList(). None of the fields carry SerializedName, so
 * each field name must match its JSON key exactly. The @Keep annotation stops the code shrinker
 * from renaming or removing these members, which would otherwise break that name matching.
 */
package com.qualefen.robotkidmobile.entry;

import android.support.annotation.Keep;

import com.qualefen.common.bean.WorkDataBean;
import com.qualefen.common.bean.WorkDataSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人状态通知(gson)
 */
@Keep
public class MsgStatSlot {


    private String id;
    private String qid;
    private DataBean data;
    private String time;
    private String token;
    private String mt;
    private String v;
    private String cate;
    private String ack;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    /**
     * Nested "data" object of the notification. It is kept for the same reason as the outer class,
     * because Gson fills it by field name.
     */
    @Keep
    public static class DataBean {

        private String rsn;

        /**
         * The field is named work_list so that it matches the JSON key. It has no plain getter;
         * callers read it through getWorkList, which converts it.
         */
        private List<WorkDataBean> work_list;

        public String getRsn() {
            return rsn;
        }

        public void setRsn(String rsn) {
            this.rsn = rsn;
        }


        /**
         * Flattens the parsed wrappers into their WorkDataSlot payloads by calling getWork_data on
         * each entry, keeping their order. It never returns null: a missing or empty work_list
         * gives a new empty list, so event subscribers can iterate without checks.
         */
        public List<WorkDataSlot> getWorkList() {
            List<WorkDataSlot> list = new ArrayList<>();
            if (work_list != null && !work_list.isEmpty()) {
                for (WorkDataBean bean : work_list) {
                    list.add(bean.getWork_data());
                }
            }
            return list;
        }

        public void setWork_list(List<WorkDataBean> work_list) {
            this.work_list = work_list;
        }
    }
}
