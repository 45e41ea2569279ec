package com.brinovia.util;

/**
 * @Description: CRC-16/XMODEM (poly 0x1021, init 0x0000, MSB first, no final xor), as the XMODEM-1K
 * frames of OTAService carry it
 */
public class CRC16 {

    public int crc16Ccitt(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
