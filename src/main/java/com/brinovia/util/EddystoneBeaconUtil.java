/*
 * Scans raw advertisement bytes as a chain of length-prefixed structures and turns the first one
 * whose UUID bytes are AA FE into an EddystoneBeacon. URL frames are decoded with
 * FileUtil.uncompress, TLM frames are split into fixed hex fields, and other frames into
 * namespace, instance and reserved hex. The filled beacon is then passed to
 * BrinoviaUtil.fromScanData with the whole advertisement. Null means no match or a payload that is
 * too short.
 */
package com.brinovia.util;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.EddystoneBeacon;

public class EddystoneBeaconUtil {
    public static final String DATA_HEADER = "0201060303AAFE";
    public static final String DATA_FLAG = "16AAFE";

    public static EddystoneBeacon fromScanData(BluetoothDevice device, String deviceName, byte[] advData) {
        int pos = 0;
        while (pos < advData.length) {
            int length = advData[pos] & 0xff;
            int type;
            int typePos = pos + 1;
            // The structure fills bytes pos+1 to pos+length; for example, with 31 bytes, pos 28
            // and length 5, 34 exceeds 31 and the walk stops.
            if (typePos + length > advData.length) {
                break;
            }
            // The length byte is signed here, so lengths under 7 and lengths of 128 or more skip
            // the Eddystone check, which reads up to pos+5.
            if (advData[pos] < 7) {
                type = advData[pos];
            } else {
                type = advData[pos + 2] & 0xff;

                // 服务UUID 0xFEAA (Eddystone)
                if (type == 0xaa && (advData[pos + 3] & 0xff) == 0xfe) {
                    // The structure runs from the AD type: index 0 is the type, 1–2 the UUID, 3
                    // the frame type, 4 the tx/version byte, and 5 onward the payload.
                    byte[] structure = new byte[length];
                    System.arraycopy(advData, pos + 1, structure, 0, structure.length);
                    EddystoneBeacon eddystoneBeacon = new EddystoneBeacon();
                    eddystoneBeacon.setDeviceName(deviceName);

                    eddystoneBeacon.setFrameTypeHex(Integer.toHexString(advData[pos + 4]));
                    eddystoneBeacon.setFrameTypeString(FileUtil.frameType(advData[pos + 4]));
                    eddystoneBeacon.setEddystoneRssiOrVersion(advData[pos + 5]);

                    if ("URL".equals(eddystoneBeacon.getFrameTypeString())) {
                        String urlValue = FileUtil.uncompress(structure, 5, structure.length - 5);
                        // 数据部分
                        eddystoneBeacon.setDataValue(urlValue);
                        eddystoneBeacon.setUrl(urlValue);
                    } else {
                        byte[] data = new byte[structure.length - 5];
                        System.arraycopy(structure, 5, data, 0, data.length);
                        String hexString = FileUtil.bytesToHexString(data, false).toLowerCase();
                        eddystoneBeacon.setDataValue(hexString);   //数据值
                        // TLM: battery mV (2), temperature (2), advertisement count (4), time since power up (4)
                        if ("TLM".equals(eddystoneBeacon.getFrameTypeString()) && hexString.length() >= 24) {
                            eddystoneBeacon.setBatteryVoltage(hexString.substring(0, 4));
                            eddystoneBeacon.setTemperature(hexString.substring(4, 8));
                            eddystoneBeacon.setAdvertisementsCount(hexString.substring(8, 16));
                            eddystoneBeacon.setTimeSincePowerUp(hexString.substring(16, 24));
                        } else {
                        // 36 hex characters are 18 bytes: 10 for the namespace, 6 for the instance
                        // and 2 reserved.
                        if (hexString.length() < 36) {       //数据值长度太小
                            return null;
                        }

                        try {
                            eddystoneBeacon.setNameSpace(hexString.substring(0, 20));
                            eddystoneBeacon.setInstance(hexString.substring(20, 32));
                            eddystoneBeacon.setReserved(hexString.substring(32, 36));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                        }
                    }
                    BrinoviaUtil.fromScanData(eddystoneBeacon, advData, 0, advData.length - 5);

                    return eddystoneBeacon;
                } else {
                    type = advData[pos];
                }
            }
            // Skips the length byte plus its structure, so a zero length still moves on by one.
            pos += length + 1;
        }
        return null;
    }
}
