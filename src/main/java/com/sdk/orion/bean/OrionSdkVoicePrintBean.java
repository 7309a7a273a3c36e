package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The voice prints of the account and the state of a voice-print step.
 */
public class OrionSdkVoicePrintBean {
    public int step;
    public int rst_code;
    public ArrayList<OrionSdkVoicePrintListBean> voiceprint_list;
    public String user_msg;
    public int voiceprint_id;
    public String msg1;
    public String msg2;

    public static class OrionSdkVoicePrintListBean implements Serializable {
        public String nick_name;
        public int id;
        public boolean withholding;
    }
}
