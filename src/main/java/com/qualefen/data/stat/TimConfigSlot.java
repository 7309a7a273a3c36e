/*
 * Gson bean that groups a robot's config reply. The robot, tim and txg objects map by field name,
 * while service_rc maps to mServiceRcSlot; plain getters and setters pass each part through.
 */
package com.qualefen.data.stat;

import android.support.annotation.Keep;

import com.qualefen.common.bean.RobotTimSlot;
import com.qualefen.common.bean.RobotTxgSlot;
import com.qualefen.data.family.FamilyRobot;
import com.google.gson.annotations.SerializedName;

@Keep
public class TimConfigSlot {

    private FamilyRobot robot;
    private RobotTimSlot tim;
    private RobotTxgSlot txg;
    /**
     * The annotation is needed because the m-prefixed field name would not match the service_rc
     * key on its own.
     */
    @SerializedName("service_rc")
    private ServiceRcSlot mServiceRcSlot;

    public FamilyRobot getRobot() {
        return robot;
    }

    public void setRobot(FamilyRobot robot) {
        this.robot = robot;
    }

    public RobotTimSlot getTim() {
        return tim;
    }

    public void setTim(RobotTimSlot tim) {
        this.tim = tim;
    }

    public RobotTxgSlot getTxg() {
        return txg;
    }

    public void setTxg(RobotTxgSlot txg) {
        this.txg = txg;
    }

    public ServiceRcSlot getServiceRcSlot() {
        return mServiceRcSlot;
    }

    public void setServiceRcSlot(ServiceRcSlot serviceRcSlot) {
        this.mServiceRcSlot = serviceRcSlot;
    }
}
