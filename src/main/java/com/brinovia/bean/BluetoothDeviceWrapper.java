/*
 * Gathers what a scan learned about one device into one object, with a separate holder for each
 * frame or sensor kind; any of them stays null when the advertisement did not carry it. Only the
 * address is fixed at construction; everything else arrives through setters.
 */
package com.brinovia.bean;

import java.io.Serializable;

/**
 * One advertisement of one device as a scan decoded it: address, names, RSSI, the time it arrived and
 * the frames it carried (at most one of each kind). Two wrappers are equal when their addresses are.
 */
public class BluetoothDeviceWrapper implements Serializable {
    /**
     * Final because equals and hashCode rest on it alone, so a wrapper used as a set element or
     * map key keeps its place.
     */
    private final String address;
    private String name;
    private String completeLocalName;
    private int rssi;
    private long timestampNanos;
    private FeasyBeacon feasyBeacon;
    private IBeacon iBeacon;
    private EddystoneBeacon eddystoneBeacon;
    private AltBeacon altBeacon;
    private THSensor thSensor;
    private GSensor gSensor;

    public BluetoothDeviceWrapper(String address) {
        this.address = address;
    }

    public String getAddress() { return address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCompleteLocalName() { return completeLocalName; }
    public void setCompleteLocalName(String completeLocalName) { this.completeLocalName = completeLocalName; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public long getTimestampNanos() { return timestampNanos; }
    public void setTimestampNanos(long timestampNanos) { this.timestampNanos = timestampNanos; }
    public FeasyBeacon getFeasyBeacon() { return feasyBeacon; }
    public void setFeasyBeacon(FeasyBeacon feasyBeacon) { this.feasyBeacon = feasyBeacon; }
    public IBeacon getIBeacon() { return iBeacon; }
    public void setIBeacon(IBeacon iBeacon) { this.iBeacon = iBeacon; }
    public EddystoneBeacon getEddystoneBeacon() { return eddystoneBeacon; }
    public void setEddystoneBeacon(EddystoneBeacon eddystoneBeacon) { this.eddystoneBeacon = eddystoneBeacon; }
    public AltBeacon getAltBeacon() { return altBeacon; }
    public void setAltBeacon(AltBeacon altBeacon) { this.altBeacon = altBeacon; }
    public THSensor getThSensor() { return thSensor; }
    public void setThSensor(THSensor thSensor) { this.thSensor = thSensor; }
    public GSensor getGSensor() { return gSensor; }
    public void setGSensor(GSensor gSensor) { this.gSensor = gSensor; }

    /**
     * Frames, names, RSSI and time take no part, so a newer advertisement of the same device
     * equals the older one and a hash-based collection holds one wrapper per address.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BluetoothDeviceWrapper)) return false;
        return address.equals(((BluetoothDeviceWrapper) o).address);
    }

    @Override
    public int hashCode() { return address.hashCode(); }
}
