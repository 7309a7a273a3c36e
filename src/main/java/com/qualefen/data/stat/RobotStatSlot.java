/*
 * Gson bean for a robot status reply. is_change and hb_interval arrive as strings, and work_list
 * holds entries that each wrap one WorkDataSlot under the work_data key. The getters and setters
 * only pass the fields through.
 */
package com.qualefen.data.stat;

import android.support.annotation.Keep;

import com.qualefen.common.bean.WorkDataSlot;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RobotStatSlot {

    @SerializedName("is_change")
    private String isChange;
    @SerializedName("hb_interval")
    private String hbInterval;
    @SerializedName("work_list")
    private List<WorkListBean> workList;

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public String getHbInterval() {
        return hbInterval;
    }

    public void setHbInterval(String hbInterval) {
        this.hbInterval = hbInterval;
    }

    public List<WorkListBean> getWorkList() {
        return workList;
    }

    public void setWorkList(List<WorkListBean> workList) {
        this.workList = workList;
    }

    /**
     * Kept nested type so the shrinker leaves it alone, because Gson builds one by reflection for
     * each work_list element.
     */
    @Keep
    public static class WorkListBean {

        @SerializedName("work_data")
        private WorkDataSlot workData;

        public WorkDataSlot getWorkData() {
            return workData;
        }

        public void setWorkData(WorkDataSlot workData) {
            this.workData = workData;
        }

    }
}
