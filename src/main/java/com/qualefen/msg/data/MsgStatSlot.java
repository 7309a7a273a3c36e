/*
 * Holds one message envelope as plain string fields plus a nested DataBean that carries an rsn and
 * a list of work entries. @Keep stops code shrinkers from removing or renaming these classes, so
 * their field names stay as written. The only logic is DataBean.getWorkList, which unwraps each
 * stored WorkDataBean into its WorkDataSlot.
 */
package com.qualefen.msg.data;

import android.support.annotation.Keep;

import com.qualefen.common.bean.WorkDataBean;
import com.qualefen.common.bean.WorkDataSlot;

import java.util.ArrayList;
import java.util.List;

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

    @Keep
    public static class DataBean {

        private String rsn;
        /**
         * Set as WorkDataBean wrappers through setWork_list but only read back unwrapped through
         * getWorkList, since there is no getter for the raw list.
         */
        private List<WorkDataBean> work_list;

        public String getRsn() {
            return rsn;
        }

        public void setRsn(String rsn) {
            this.rsn = rsn;
        }

        /**
         * Builds a new list on each call, so changes to the result never reach work_list. A null
         * or empty work_list yields an empty list, not null. A null element inside work_list would
         * throw a NullPointerException.
         */
        public List<WorkDataSlot> getWorkList() {
            List<WorkDataSlot> list = new ArrayList<>();
            if (work_list != null && !work_list.isEmpty()) {
                for (WorkDataBean bean: work_list) {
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
