/*
 * Pairs a discovered Connect SDK device with its IP, series and name.
 */
package com.rallevik.screencastfortv.Model;

import com.connectsdk.device.ConnectableDevice;

public class DeviceModel {
    public ConnectableDevice connectableDevice;
    public  String deviceIp;
    public  String series;
    public String name;

    /**
     * Equality and hash use only deviceIp, so two entries with the same IP count as one in sets
     * and list lookups; two null IPs are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        return deviceIp != null ? deviceIp.equals(that.deviceIp) : that.deviceIp == null;
    }


    @Override
    public int hashCode() {
        return deviceIp != null ? deviceIp.hashCode() : 0;
    }


}
