// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.model;

public class BluetoothDeviceScanned implements ScanAdapterItem {

    private final String name;
    private final String address;
    private int rssi;
    private final boolean paired;

    public BluetoothDeviceScanned(String name, String address, int rssi, boolean paired) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.paired = paired;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public boolean isPaired() {
        return paired;
    }
}
