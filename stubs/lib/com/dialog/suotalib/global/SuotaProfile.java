// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.global;

import java.util.HashMap;
import java.util.Map;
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
        /** Memory device: memory type and image bank to start, or a command (end, reboot). uint32 LE. */
        public static final UUID SUOTA_MEM_DEV = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
        /** GPIO map of the external memory: MISO << 24 | MOSI << 16 | CS << 8 | SCK. uint32 LE. */
        public static final UUID SUOTA_GPIO_MAP = UUID.fromString("724249f0-5ec3-4b5f-8804-42345af08651");
        /** Length of the blocks that follow. uint16 LE. */
        public static final UUID SUOTA_PATCH_LEN = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
        /** The image data, one chunk per write. */
        public static final UUID SUOTA_PATCH_DATA = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
        /** The device's status notifications (one byte, see Constants). */
        public static final UUID SUOTA_SERV_STATUS = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");
        public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        /** Device Information service and the characteristics read from it. */
        public static final UUID SERVICE_DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
        public static final UUID CHARACTERISTIC_MANUFACTURER_NAME_STRING = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
        public static final UUID CHARACTERISTIC_MODEL_NUMBER_STRING = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
        public static final UUID CHARACTERISTIC_FIRMWARE_REVISION_STRING = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
        public static final UUID CHARACTERISTIC_SOFTWARE_REVISION_STRING = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    }

    /** The SUOTA manager's connection states. */
    public enum SuotaManagerStatus {
        CONNECTED,
        DISCONNECTED
    }

    public static class Constants {
        /** Memory type of an external SPI flash, the high byte of a SUOTA_MEM_DEV start. */
        public static final int MEMORY_TYPE_EXTERNAL_SPI = 0x13;
        /** SUOTA_MEM_DEV commands. */
        public static final int END_SIGNAL = 0xFE000000;
        public static final int REBOOT_SIGNAL = 0xFD000000;
        /** Chunk size of an ATT write with the default MTU (23 - 3). */
        public static final int DEFAULT_CHUNK_SIZE = 20;

        /** Status notifications (SUOTA_SERV_STATUS). */
        public static final int SPOTAR_CMP_OK = 0x02;
        public static final int SPOTAR_CRC_ERR = 0x04;
        public static final int SPOTAR_PATCH_LEN_ERR = 0x05;
        public static final int SPOTAR_INVAL_MEM_TYPE = 0x08;
        public static final int SPOTAR_IMG_STARTED = 0x10;
        public static final int SPOTAR_INVAL_IMG_BANK = 0x11;
        public static final int SPOTAR_INVAL_IMG_HDR = 0x12;
        public static final int SPOTAR_INVAL_IMG_SIZE = 0x13;

        /** Errors found on the phone's side (above the device's one-byte codes). */
        public static final int SERVICE_NOT_FOUND = 0x101;
        public static final int GATT_OPERATION_ERROR = 0x102;
        public static final int DISCONNECTED = 0x103;
        public static final int FILE_ERROR = 0x104;
    }

    /** A readable text for each error code. */
    public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(Constants.SPOTAR_CRC_ERR, "Image CRC error: the image is corrupted.");
        ERROR_MESSAGES.put(Constants.SPOTAR_PATCH_LEN_ERR, "Received patch length does not match the data.");
        ERROR_MESSAGES.put(Constants.SPOTAR_INVAL_MEM_TYPE, "Invalid memory device.");
        ERROR_MESSAGES.put(Constants.SPOTAR_INVAL_IMG_BANK, "Invalid image bank.");
        ERROR_MESSAGES.put(Constants.SPOTAR_INVAL_IMG_HDR, "Invalid image header.");
        ERROR_MESSAGES.put(Constants.SPOTAR_INVAL_IMG_SIZE, "Invalid image size.");
        ERROR_MESSAGES.put(Constants.SERVICE_NOT_FOUND, "The device does not offer the SUOTA service.");
        ERROR_MESSAGES.put(Constants.GATT_OPERATION_ERROR, "A Bluetooth operation failed.");
        ERROR_MESSAGES.put(Constants.DISCONNECTED, "The device disconnected.");
        ERROR_MESSAGES.put(Constants.FILE_ERROR, "The firmware file cannot be read.");
    }
}
