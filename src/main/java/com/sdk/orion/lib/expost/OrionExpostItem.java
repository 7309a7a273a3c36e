package com.sdk.orion.lib.expost;

/**
 * One parcel of the express-delivery list, read from the server's "data_list" array: the carrier
 * (name and code), the tracking status code, the latest trace text and its date and time.
 */
public class OrionExpostItem {

    private String company;
    private String cpCode;
    private String status;
    private String info;
    private String date;
    private String time;

    public String getCompany() {
        return company;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
