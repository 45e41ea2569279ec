package com.brinovia.util;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.AltBeacon;
import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.bean.EddystoneBeacon;
import com.brinovia.bean.FeasyBeacon;
import com.brinovia.bean.GSensor;
import com.brinovia.bean.IBeacon;
import com.brinovia.bean.THSensor;

/**
 * Decodes a scan record (advertisement plus scan response: AD structures "length, type, data") into a
 * BluetoothDeviceWrapper. Frames read:
 * <pre>
 * name        type 0x09 complete / 0x08 shortened local name (UTF-8)
 * iBeacon     type 0xFF, 25 bytes: 4C 00 | 02 | 15 | UUID (16) | major (2, BE) | minor (2, BE) | measured power (1, signed)
 * AltBeacon   type 0xFF, 26 bytes: manufacturer id (2, LE) | BE AC | beacon id (20) | reference RSSI (1, signed) | reserved (1)
 * Eddystone   type 0x16, service 0xFEAA (EddystoneBeaconUtil): UID 00, URL 10, TLM 20
 * The frames of this SDK's beacons: type 0xFF, manufacturer id 0xFFFF (FF FF), then a kind byte:
 *   module      01 | module number (1) | version (2, BE, e.g. 101 for V1.0.1) | battery (1, 0..100, above 100 charging)   (7 bytes)
 *   temp/humid  02 | temperature (2, BE, signed, 0.1 °C) | humidity (2, BE, 0.1 %) | battery (1, 101 charging)        (8 bytes)
 *   3-axis      03 | x (2, BE, signed, milli-g) | y (2) | z (2)                                                      (9 bytes)
 * </pre>
 * A record that is cut short, or that holds none of these frames, gives no wrapper.
 */
public class BrinoviaUtil {

    private static final int COMPANY_APPLE = 0x004C;
    private static final int COMPANY_OWN = 0xFFFF;
    private static final int KIND_MODULE = 0x01;
    private static final int KIND_TH_SENSOR = 0x02;
    private static final int KIND_G_SENSOR = 0x03;

    /**
     * The wrapper of one scan record; null for a short or foreign record.
     */
    public static BluetoothDeviceWrapper fromScanRecord(BluetoothDevice device, int rssi, long timestampNanos, byte[] scanRecord) {
        if (device == null || scanRecord == null) {
            return null;
        }
        BluetoothDeviceWrapper wrapper = new BluetoothDeviceWrapper(device.getAddress());
        String shortName = null;
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xff;
            if (length == 0) {
                break;
            }
            if (pos + 1 + length > scanRecord.length) {
                return null;
            }
            int type = scanRecord[pos + 1] & 0xff;
            int data = pos + 2;
            int dataLength = length - 1;
            if (type == 0x09) {
                wrapper.setCompleteLocalName(new String(scanRecord, data, dataLength, java.nio.charset.StandardCharsets.UTF_8));
            } else if (type == 0x08) {
                shortName = new String(scanRecord, data, dataLength, java.nio.charset.StandardCharsets.UTF_8);
            } else if (type == 0xFF && dataLength >= 2) {
                int company = (scanRecord[data] & 0xff) | (scanRecord[data + 1] & 0xff) << 8;
                if (company == COMPANY_APPLE && dataLength == 25 && scanRecord[data + 2] == 0x02 && scanRecord[data + 3] == 0x15) {
                    wrapper.setIBeacon(iBeacon(scanRecord, data));
                } else if (dataLength == 26 && (scanRecord[data + 2] & 0xff) == 0xBE && (scanRecord[data + 3] & 0xff) == 0xAC) {
                    wrapper.setAltBeacon(altBeacon(scanRecord, data, company));
                } else if (company == COMPANY_OWN && dataLength == 8 && scanRecord[data + 2] == KIND_TH_SENSOR) {
                    wrapper.setThSensor(thSensor(scanRecord, data + 3));
                } else if (company == COMPANY_OWN && dataLength == 9 && scanRecord[data + 2] == KIND_G_SENSOR) {
                    wrapper.setGSensor(gSensor(scanRecord, data + 3));
                }
            }
            pos += length + 1;
        }
        String name = wrapper.getCompleteLocalName() != null ? wrapper.getCompleteLocalName() : shortName;
        wrapper.setName(name);
        wrapper.setRssi(rssi);
        wrapper.setTimestampNanos(timestampNanos);
        wrapper.setEddystoneBeacon(EddystoneBeaconUtil.fromScanData(device, name, scanRecord));
        FeasyBeacon feasyBeacon = new FeasyBeacon();
        feasyBeacon.setDeviceName(name);
        if (fromScanData(feasyBeacon, scanRecord, 0, scanRecord.length)) {
            wrapper.setFeasyBeacon(feasyBeacon);
            if (wrapper.getIBeacon() != null) {
                fromScanData(wrapper.getIBeacon(), scanRecord, 0, scanRecord.length);
            }
            if (wrapper.getAltBeacon() != null) {
                fromScanData(wrapper.getAltBeacon(), scanRecord, 0, scanRecord.length);
            }
        }
        if (wrapper.getIBeacon() == null && wrapper.getAltBeacon() == null && wrapper.getEddystoneBeacon() == null
                && wrapper.getThSensor() == null && wrapper.getGSensor() == null && wrapper.getFeasyBeacon() == null) {
            return null;
        }
        return wrapper;
    }

    /**
     * Reads the module frame (module, version, battery) of the AD structures starting in [from, to)
     * into the bean; false when there is none.
     */
    public static boolean fromScanData(FeasyBeacon bean, byte[] advData, int from, int to) {
        int pos = from;
        while (pos < to && pos < advData.length) {
            int length = advData[pos] & 0xff;
            if (length == 0 || pos + 1 + length > advData.length) {
                return false;
            }
            int data = pos + 2;
            if ((advData[pos + 1] & 0xff) == 0xFF && length - 1 == 7
                    && (advData[data] & 0xff) == 0xFF && (advData[data + 1] & 0xff) == 0xFF && advData[data + 2] == KIND_MODULE) {
                bean.setModule(String.valueOf(advData[data + 3] & 0xff));
                bean.setVersion(String.valueOf((advData[data + 4] & 0xff) << 8 | (advData[data + 5] & 0xff)));
                bean.setBattery(advData[data + 6] & 0xff);
                return true;
            }
            pos += length + 1;
        }
        return false;
    }

    private static IBeacon iBeacon(byte[] b, int data) {
        IBeacon iBeacon = new IBeacon();
        iBeacon.setCompany(FileUtil.bytesToHexString(new byte[]{b[data], b[data + 1]}, false));
        iBeacon.setType(FileUtil.bytesToHexString(new byte[]{b[data + 2]}, false));
        iBeacon.setDataLength(b[data + 3] & 0xff);
        String uuid = hex(b, data + 4, 16);
        iBeacon.setUuid(uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" + uuid.substring(12, 16) + "-"
                + uuid.substring(16, 20) + "-" + uuid.substring(20));
        iBeacon.setMajor(uint16(b, data + 20));
        iBeacon.setMinor(uint16(b, data + 22));
        iBeacon.setRssi(b[data + 24]);
        return iBeacon;
    }

    private static AltBeacon altBeacon(byte[] b, int data, int company) {
        AltBeacon altBeacon = new AltBeacon();
        altBeacon.setManufacturerId(String.format("%05d", company));
        altBeacon.setReservedId(hex(b, data + 2, 2));
        altBeacon.setBeaconId(hex(b, data + 4, 20));
        altBeacon.setAltBeaconRssi(b[data + 24]);
        altBeacon.setFeature(hex(b, data + 25, 1));
        return altBeacon;
    }

    private static THSensor thSensor(byte[] b, int pos) {
        THSensor thSensor = new THSensor();
        thSensor.setTemperature((short) uint16(b, pos) / 10.0);
        thSensor.setHumidity(uint16(b, pos + 2) / 10.0);
        thSensor.setBattery(b[pos + 4] & 0xff);
        return thSensor;
    }

    private static GSensor gSensor(byte[] b, int pos) {
        GSensor gSensor = new GSensor();
        gSensor.setXAxis((short) uint16(b, pos));
        gSensor.setYAxis((short) uint16(b, pos + 2));
        gSensor.setZAxis((short) uint16(b, pos + 4));
        return gSensor;
    }

    private static int uint16(byte[] b, int pos) {
        return (b[pos] & 0xff) << 8 | (b[pos + 1] & 0xff);
    }

    private static String hex(byte[] b, int pos, int len) {
        byte[] part = new byte[len];
        System.arraycopy(b, pos, part, 0, len);
        return FileUtil.bytesToHexString(part, false);
    }
}
