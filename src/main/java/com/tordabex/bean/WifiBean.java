package com.tordabex.bean;

/**
 * A saved Wi-Fi entry: BSSID, MAC, SSID and the date it was saved, all as text.
 */
public class WifiBean {

    private final String BSSID;

    private final String MAC;

    private final String SSID;

    private final String date;

    public WifiBean(String BSSID, String MAC, String SSID, String date) {
        this.BSSID = BSSID;
        this.MAC = MAC;
        this.SSID = SSID;
        this.date = date;
    }

    public String getBSSID() {
        return BSSID;
    }

    public String getDate() {
        return date;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSSID() {
        return SSID;
    }
}
