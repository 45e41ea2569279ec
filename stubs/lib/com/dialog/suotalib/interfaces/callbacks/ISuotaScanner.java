// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.interfaces.callbacks;

import android.bluetooth.BluetoothDevice;

import com.dialog.suotalib.global.SuotaProfile;

public interface ISuotaScanner {

    void onFailure(SuotaProfile.ScanFailure failure);

    void onDeviceScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

    void onScanStatusChange(SuotaProfile.ScanStatus newStatus);
}
