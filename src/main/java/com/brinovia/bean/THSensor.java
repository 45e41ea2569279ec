/*
 * Holds one temperature/humidity reading with its battery value, compared and hashed on all three.
 */
package com.brinovia.bean;

import java.io.Serializable;
import java.util.Objects;

/** A temperature/humidity reading: °C and % with one decimal, battery 0..100 (101 = charging). */
public class THSensor implements Serializable {
    private double temperature;
    private double humidity;
    private int battery;

    public double getTemperature() { return temperature; }
    public void setTemperature(double temperature) { this.temperature = temperature; }
    public double getHumidity() { return humidity; }
    public void setHumidity(double humidity) { this.humidity = humidity; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }

    /**
     * Doubles are compared with ==, so two readings are equal only when both values match exactly:
     * 21.5 and 21.50001 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof THSensor)) return false;
        THSensor other = (THSensor) o;
        return temperature == other.temperature && humidity == other.humidity && battery == other.battery;
    }

    @Override
    public int hashCode() { return Objects.hash(temperature, humidity, battery); }
}
