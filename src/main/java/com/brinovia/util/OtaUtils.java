package com.brinovia.util;

/**
 * @Description: Which firmware-update path a module takes (the parameter screen's OTA button)
 */
public class OtaUtils {

    /**
     * Module number (Device.json "number") of the one module updated over SUOTA: module 6 (BP106Q);
     * every other module (1 BP671 .. 5 BP104E 2nd) takes the .dfu XMODEM path (OtaActivity).
     */
    private static final int SUOTA_MODULE = 6;

    /**
     * @Description: true when the module is updated through SuotaActivity, false for OtaActivity
     */
    public static boolean needsSuotaUpgrade(int moduleNumber) {
        return moduleNumber == SUOTA_MODULE;
    }
}
