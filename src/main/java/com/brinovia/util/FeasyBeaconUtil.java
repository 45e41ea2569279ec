package com.brinovia.util;

public class FeasyBeaconUtil {

    /*
    *   根據設備名稱獲取模塊類型
    * */
    public static String moduleAdapter(String deviceName) {

        return StringUtil.getType(deviceName);
    }

    public static String getSPPAddrByBLEAddr(String bttAddress) {
        int maddr1 = FileUtil.formattingOneHexToInt(bttAddress.substring(1, 2));
        String maddr11 = FileUtil.formattingOneIntToStrings(maddr1 ^ 1);
        return bttAddress.substring(0, 1) + maddr11 +bttAddress.substring(2);
    }

    public static String getVersionByFileName(String fileName){
        return fileName.split("_")[6];
    }
    public static String getModelByFileName(String fileName){
        return fileName.split("_")[0];
    }

}
