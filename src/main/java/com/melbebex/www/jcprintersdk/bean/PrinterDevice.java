/*
 * Plain holder with no logic: the three strings pass through their getters and setters unchanged,
 * while port and connNum are public fields read and written directly, starting as null and zero
 * until something assigns them.
 */
package com.melbebex.www.jcprintersdk.bean;

/**
 * A printer found on the network by UdpUtil.search.
 */
public class PrinterDevice {
    public int port;
    public int connNum;
    private String deviceIp;
    private String deviceName;
    private String deviceAddress;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
