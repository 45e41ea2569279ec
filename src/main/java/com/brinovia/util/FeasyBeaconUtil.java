/*
 * Small string helpers for module type lookup, deriving an SPP address from a BLE address, and
 * reading fields from underscore-separated file names.
 */
package com.brinovia.util;

public class FeasyBeaconUtil {

    /*
    *   根據設備名稱獲取模塊類型
    * */
    public static String moduleAdapter(String deviceName) {

        return StringUtil.getType(deviceName);
    }

    public static String getSPPAddrByBLEAddr(String bleAddress) {
        // Flips the lowest bit of the second hex digit; for example, 3 becomes 2.
        int secondDigit = FileUtil.formattingOneHexToInt(bleAddress.substring(1, 2));
        String sppDigit = FileUtil.formattingOneIntToStrings(secondDigit ^ 1);
        return bleAddress.substring(0, 1) + sppDigit +bleAddress.substring(2);
    }

    public static String getVersionByFileName(String fileName){
        return fileName.split("_")[6];
    }
    public static String getModelByFileName(String fileName){
        return fileName.split("_")[0];
    }

}
