/*
 * Carries one broadcast slot with every setting as text, so values keep the exact form they were
 * read or will be sent in, apart from the int interval and the enable flag. Each frame type uses
 * only its own subset of the fields, which getSlotFields picks; the others stay null. The class
 * enforces no rules between fields, and having no equals of its own, two beans compare by
 * identity.
 */
package com.brinovia.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One broadcast slot of a configurable beacon: its index ("1"..), type ("iBeacon", "URL", "UID",
 * "AltBeacon"; blank = unused), interval, PHY, TX power, the model it belongs to, the frame fields
 * and whether it is on.
 */
public class BeaconBean implements Serializable {
    /**
     * Kept as text; a slot read from the link gets its link number plus one here.
     */
    private String index;
    private String beaconType;
    private String phy;
    private String txpower;
    private String parentName;
    private String uuid;
    private String major;
    private String minor;
    private String rssi;
    private String nameSpace;
    private String instance;
    private String reserved;
    private String url;
    private String manufacturerReserved;
    private String manufacturerId;
    private String id1;
    private String id2;
    private String id3;
    /**
     * The one numeric setting; 0 until set.
     */
    private int interval;
    private boolean enable;

    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getBeaconType() { return beaconType; }
    public void setBeaconType(String beaconType) { this.beaconType = beaconType; }
    public String getPhy() { return phy; }
    public void setPhy(String phy) { this.phy = phy; }
    public String getTxpower() { return txpower; }
    public void setTxpower(String txpower) { this.txpower = txpower; }
    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMajor() { return major; }
    public void setMajor(String major) { this.major = major; }
    public String getMinor() { return minor; }
    public void setMinor(String minor) { this.minor = minor; }
    public String getRssi() { return rssi; }
    public void setRssi(String rssi) { this.rssi = rssi; }
    public String getNameSpace() { return nameSpace; }
    public void setNameSpace(String nameSpace) { this.nameSpace = nameSpace; }
    public String getInstance() { return instance; }
    public void setInstance(String instance) { this.instance = instance; }
    public String getReserved() { return reserved; }
    public void setReserved(String reserved) { this.reserved = reserved; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getManufacturerReserved() { return manufacturerReserved; }
    public void setManufacturerReserved(String manufacturerReserved) { this.manufacturerReserved = manufacturerReserved; }
    public String getManufacturerId() { return manufacturerId; }
    public void setManufacturerId(String manufacturerId) { this.manufacturerId = manufacturerId; }
    public String getId1() { return id1; }
    public void setId1(String id1) { this.id1 = id1; }
    public String getId2() { return id2; }
    public void setId2(String id2) { this.id2 = id2; }
    public String getId3() { return id3; }
    public void setId3(String id3) { this.id3 = id3; }
    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }

    /** The frame fields of this slot's type, in the order the link writes them. */
    public List<String> getSlotFields() {
        // A null type is handled as blank, so the switch never throws on it.
        switch (beaconType == null ? "" : beaconType) {
            case "iBeacon": return Arrays.asList(uuid, major, minor, rssi);
            case "URL": return Arrays.asList(url, rssi);
            case "UID": return Arrays.asList(nameSpace, instance, reserved, rssi);
            // Every other type, blank and "AltBeacon" alike, gets the six AltBeacon fields: a
            // "URL" slot gives [url, rssi], a blank one [id1, id2, id3, manufacturerId,
            // manufacturerReserved, rssi] with its nulls. The list is fixed-size, and setting an
            // element leaves the bean's field unchanged.
            default: return Arrays.asList(id1, id2, id3, manufacturerId, manufacturerReserved, rssi);
        }
    }
}
