// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.global;

import java.util.UUID;

public class SuotaProfile {

    public enum ScanFailure {
        BLE_NOT_SUPPORTED,
        BLUETOOTH_NOT_ENABLED,
        PERMISSION_DENIED,
        RESCANNING_TOO_SOON,
        SCAN_FAILED
    }

    public enum ScanStatus {
        STARTED,
        STOPPED
    }

    public static class Uuid {
        /** The SUOTA GATT service (16-bit 0xFEF5) that SUOTA devices advertise. */
        public static final UUID SUOTA_SERVICE = UUID.fromString("0000fef5-0000-1000-8000-00805f9b34fb");
    }
}
