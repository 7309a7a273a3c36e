/*
 * Holds two places, home and work, each as a name, an address and a coordinate pair, plus three
 * integer travel settings. Whether a place is set depends on its address text alone. The nested
 * SimpleTrafficInfo carries a single place as a fixed, serializable value.
 */
package com.sdk.orion.bean;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * The home and work places of the traffic skill, and how the user travels.
 */
public class TrafficInfo {
    private String home_name;
    private String home_address;
    /**
     * Coordinates default to 0.0 until set, so a zero pair can't be told apart from an unset one;
     * ask hasSetHome or hasCompany instead.
     */
    private double home_lat;
    private double home_lon;
    private String company_name;
    private String company_address;
    private double company_lat;
    private double company_lon;
    /**
     * mode, fee and subway pass through unchanged, and nothing here checks their range.
     */
    private int mode;
    private int fee;
    private int subway;

    /**
     * Only the address counts. A null or empty home_address means no home even when the name or
     * coordinates are set. An address of only spaces counts as set, since TextUtils.isEmpty checks
     * just null and zero length.
     */
    public boolean hasSetHome() {
        return !TextUtils.isEmpty(home_address);
    }

    /**
     * The same rule as hasSetHome, applied to company_address.
     */
    public boolean hasCompany() {
        return !TextUtils.isEmpty(company_address);
    }

    public TrafficInfo() {
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public double getHome_lat() {
        return home_lat;
    }

    public void setHome_lat(double home_lat) {
        this.home_lat = home_lat;
    }

    public double getHome_lon() {
        return home_lon;
    }

    public void setHome_lon(double home_lon) {
        this.home_lon = home_lon;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public double getCompany_lat() {
        return company_lat;
    }

    public void setCompany_lat(double company_lat) {
        this.company_lat = company_lat;
    }

    public double getCompany_lon() {
        return company_lon;
    }

    public void setCompany_lon(double company_lon) {
        this.company_lon = company_lon;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getSubway() {
        return subway;
    }

    public void setSubway(int subway) {
        this.subway = subway;
    }

    /**
     * Unlike the outer class, it implements Serializable, and it has only getters, so a place
     * can't change once built.
     */
    public static class SimpleTrafficInfo implements Serializable {
        private String name;
        private String address;
        private double lat;
        private double lon;

        /**
         * Stores the values as given with no checks, so null name or address is allowed.
         */
        public SimpleTrafficInfo(String name, String address, double lat, double lon) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
