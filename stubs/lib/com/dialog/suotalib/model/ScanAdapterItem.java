// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.model;

public interface ScanAdapterItem {

    String getName();

    String getAddress();

    int getRssi();

    void setRssi(int rssi);

    boolean isPaired();
}
