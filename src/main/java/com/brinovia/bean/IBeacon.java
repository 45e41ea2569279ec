/*
 * Holds one decoded iBeacon frame on top of the FeasyBeacon module data, with numbers as ints and
 * company, type and UUID as text.
 */
package com.brinovia.bean;

import java.util.Objects;

/** An iBeacon frame: company and type as sent (hex), payload length, UUID, major, minor, measured power. */
public class IBeacon extends FeasyBeacon {
    private String company;
    private String type;
    private int dataLength;
    private String uuid;
    private int major;
    private int minor;
    private int rssi;

    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getDataLength() { return dataLength; }
    public void setDataLength(int dataLength) { this.dataLength = dataLength; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getMajor() { return major; }
    public void setMajor(int major) { this.major = major; }
    public int getMinor() { return minor; }
    public void setMinor(int minor) { this.minor = minor; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }

    /**
     * type, dataLength and inherited fields are ignored; UUID and company compare as text, so one
     * UUID written in upper and in lower case counts as two.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IBeacon)) return false;
        IBeacon other = (IBeacon) o;
        return major == other.major && minor == other.minor && rssi == other.rssi
                && Objects.equals(uuid, other.uuid) && Objects.equals(company, other.company);
    }

    @Override
    public int hashCode() { return Objects.hash(uuid, major, minor, rssi, company); }
}
