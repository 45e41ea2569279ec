/*
 * Holds the decoded fields of one AltBeacon frame as plain properties on top of the FeasyBeacon
 * module data, with equals and hashCode built on the same four fields so equal frames hash alike.
 */
package com.brinovia.bean;

import java.util.Objects;

/**
 * An AltBeacon frame: beacon code (reservedId, "BEAC"), manufacturer id (decimal, 5 digits),
 * the 20-byte beacon id (hex), reference RSSI and the manufacturer reserved byte (feature, hex).
 */
public class AltBeacon extends FeasyBeacon {
    private String reservedId;
    private String manufacturerId;
    private String beaconId;
    private int altBeaconRssi;
    private String feature;

    public String getReservedId() { return reservedId; }
    public void setReservedId(String reservedId) { this.reservedId = reservedId; }
    public String getManufacturerId() { return manufacturerId; }
    public void setManufacturerId(String manufacturerId) { this.manufacturerId = manufacturerId; }
    public String getBeaconId() { return beaconId; }
    public void setBeaconId(String beaconId) { this.beaconId = beaconId; }
    public int getAltBeaconRssi() { return altBeaconRssi; }
    public void setAltBeaconRssi(int altBeaconRssi) { this.altBeaconRssi = altBeaconRssi; }
    public String getFeature() { return feature; }
    public void setFeature(String feature) { this.feature = feature; }

    /**
     * reservedId and all inherited FeasyBeacon fields are ignored, so frames differing only there
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AltBeacon)) return false;
        AltBeacon other = (AltBeacon) o;
        return altBeaconRssi == other.altBeaconRssi && Objects.equals(beaconId, other.beaconId)
                && Objects.equals(manufacturerId, other.manufacturerId) && Objects.equals(feature, other.feature);
    }

    @Override
    public int hashCode() { return Objects.hash(beaconId, manufacturerId, altBeaconRssi, feature); }
}
