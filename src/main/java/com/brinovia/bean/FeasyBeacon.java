package com.brinovia.bean;

import java.io.Serializable;

/**
 * What a beacon of this SDK tells about itself in its module frame (module number, firmware
 * version, battery), and the base of the frames a scan decodes (IBeacon, EddystoneBeacon, AltBeacon).
 */
public class FeasyBeacon implements Serializable {
    private String deviceName;
    /** Decimal module number, e.g. "3". */
    private String module;
    /** Firmware version as an integer text, e.g. "101" for V1.0.1. */
    private String version;
    /** 0..100 percent; above 100 means charging. */
    private int battery;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
}
