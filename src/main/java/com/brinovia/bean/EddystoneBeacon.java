/*
 * Holds one decoded Eddystone frame; which fields are filled depends on the frame type, and the
 * rest stay null. Everything except the rssi/version int is text. equals and hashCode agree on the
 * same three fields.
 */
package com.brinovia.bean;

import java.util.Objects;

/**
 * An Eddystone frame (URL, UID or TLM). The TLM values are kept as the hex text they arrive in:
 * battery mV (2 bytes), temperature 8.8 (2 bytes), advertisement count (4 bytes), time since power up
 * in 0.1 s (4 bytes).
 */
public class EddystoneBeacon extends FeasyBeacon {
    /**
     * The frame type both as hex text and as a label; only the label takes part in equals.
     */
    private String frameTypeHex;
    private String frameTypeString;
    private int eddystoneRssiOrVersion;
    /**
     * The frame's payload as one value; it, and not url, namespace, instance or the TLM texts,
     * decides whether two frames of one type match.
     */
    private String dataValue;
    private String url;
    private String nameSpace;
    private String instance;
    private String reserved;
    private String batteryVoltage;
    private String temperature;
    private String advertisementsCount;
    private String timeSincePowerUp;

    public String getFrameTypeHex() { return frameTypeHex; }
    public void setFrameTypeHex(String frameTypeHex) { this.frameTypeHex = frameTypeHex; }
    public String getFrameTypeString() { return frameTypeString; }
    public void setFrameTypeString(String frameTypeString) { this.frameTypeString = frameTypeString; }
    public int getEddystoneRssiOrVersion() { return eddystoneRssiOrVersion; }
    public void setEddystoneRssiOrVersion(int eddystoneRssiOrVersion) { this.eddystoneRssiOrVersion = eddystoneRssiOrVersion; }
    public String getDataValue() { return dataValue; }
    public void setDataValue(String dataValue) { this.dataValue = dataValue; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getNameSpace() { return nameSpace; }
    public void setNameSpace(String nameSpace) { this.nameSpace = nameSpace; }
    public String getInstance() { return instance; }
    public void setInstance(String instance) { this.instance = instance; }
    public String getReserved() { return reserved; }
    public void setReserved(String reserved) { this.reserved = reserved; }
    public String getBatteryVoltage() { return batteryVoltage; }
    public void setBatteryVoltage(String batteryVoltage) { this.batteryVoltage = batteryVoltage; }
    public String getTemperature() { return temperature; }
    public void setTemperature(String temperature) { this.temperature = temperature; }
    public String getAdvertisementsCount() { return advertisementsCount; }
    public void setAdvertisementsCount(String advertisementsCount) { this.advertisementsCount = advertisementsCount; }
    public String getTimeSincePowerUp() { return timeSincePowerUp; }
    public void setTimeSincePowerUp(String timeSincePowerUp) { this.timeSincePowerUp = timeSincePowerUp; }

    /**
     * frameTypeHex and the decoded fields are not compared, so two frames with equal label,
     * payload and rssi/version are equal even when only one has its TLM fields filled.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EddystoneBeacon)) return false;
        EddystoneBeacon other = (EddystoneBeacon) o;
        return eddystoneRssiOrVersion == other.eddystoneRssiOrVersion
                && Objects.equals(frameTypeString, other.frameTypeString)
                && Objects.equals(dataValue, other.dataValue);
    }

    @Override
    public int hashCode() { return Objects.hash(frameTypeString, dataValue, eddystoneRssiOrVersion); }
}
