package com.brinovia.util;

/**
 * Hex and Eddystone helpers of the scan parser.
 */
public class FileUtil {

    private static final String[] URL_SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    private static final String[] URL_EXPANSIONS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/",
            ".gov/", ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    /**
     * Eddystone frame type of its first service-data byte: 0x00 UID, 0x10 URL, 0x20 TLM.
     */
    public static String frameType(byte frameTypeByte) {
        switch (frameTypeByte) {
            case 0x00:
                return "UID";
            case 0x10:
                return "URL";
            case 0x20:
                return "TLM";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Eddystone URL: data[offset] is the scheme code, the len - 1 bytes after it the URL text,
     * where bytes 0x00..0x0D stand for the expansions (".com/" ...).
     */
    public static String uncompress(byte[] data, int offset, int len) {
        if (len < 1 || offset + len > data.length) {
            return "";
        }
        int scheme = data[offset] & 0xff;
        StringBuilder url = new StringBuilder(scheme < URL_SCHEMES.length ? URL_SCHEMES[scheme] : "");
        for (int i = offset + 1; i < offset + len; i++) {
            int b = data[i] & 0xff;
            if (b < URL_EXPANSIONS.length) {
                url.append(URL_EXPANSIONS[b]);
            } else {
                url.append((char) b);
            }
        }
        return url.toString();
    }

    /**
     * Upper-case hex text of the bytes, separated by spaces when spaced.
     */
    public static String bytesToHexString(byte[] data, boolean spaced) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (spaced && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static int formattingOneHexToInt(String oneHex) {
        return Integer.parseInt(oneHex, 16);
    }

    public static String formattingOneIntToStrings(int value) {
        return Integer.toHexString(value & 0xf).toUpperCase();
    }

    public static int formattingHexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * The URL with its scheme ("http://www." ...) replaced by the scheme's code as two hex digits ("00".."03").
     */
    public static String getHeadByHex(String url) {
        for (int i = 0; i < URL_SCHEMES.length; i++) {
            if (url.startsWith(URL_SCHEMES[i])) {
                return String.format("%02x", i) + url.substring(URL_SCHEMES[i].length());
            }
        }
        return url;
    }

    /**
     * The text with each expansion (".com/" ...) replaced by its code as two hex digits ("00".."0d").
     */
    public static String getFootByHex(String head) {
        for (int i = 0; i < URL_EXPANSIONS.length; i++) {
            head = head.replace(URL_EXPANSIONS[i], String.format("%02x", i));
        }
        return head;
    }
}
