package com.brinovia.bean;

/** One line of the connection log: how many connections so far, and the device connected. */
public class BeaconData {
    private int connectCount;
    private String address;
    private String name;

    public BeaconData(int connectCount, String address, String name) {
        this.connectCount = connectCount;
        this.address = address;
        this.name = name;
    }

    public int getConnectCount() { return connectCount; }
    public String getAddress() { return address; }
    public String getName() { return name; }
}
