/*
 * Bean for the service_rc object; with no SerializedName, Gson matches the keys client_id and
 * h5_url to the field names exactly.
 */
package com.qualefen.data.stat;

import android.support.annotation.Keep;

@Keep
public class ServiceRcSlot {
    private String client_id;
    private String h5_url;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
