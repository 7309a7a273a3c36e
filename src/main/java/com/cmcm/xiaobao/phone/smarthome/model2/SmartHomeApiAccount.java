/*
 * Holds an account, a password and a platform id, filled through the three-argument constructor
 * or, for account and password only, through setters. The third constructor argument is stored in
 * skill_platform_id, and toString prints it under the label iot_platform_id.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

@Keep
public class SmartHomeApiAccount {

    private String account;
    private String password;
    private String skill_platform_id;


    public SmartHomeApiAccount(String account, String password, String iot_platform_id) {
        this.account = account;
        this.password = password;
        this.skill_platform_id = iot_platform_id;
    }

    public SmartHomeApiAccount() {

    }

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswd(String passwd) {
        this.password = passwd;
    }

    @Override
    public String toString() {
        return "SmartHomeApiAccount{" + "account='" + account + '\''
                + ", password='" + password + '\''
                + ", iot_platform_id='" + skill_platform_id + '\'' + '}';
    }
}
