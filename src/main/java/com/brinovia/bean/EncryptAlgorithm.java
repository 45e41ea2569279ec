/*
 * Groups two encryption algorithm configurations, Universal and Beacon, each with a name constant
 * and two native methods that parse and check a random number.
 */
package com.brinovia.bean;

public class EncryptAlgorithm {
    /**
     * @Description:  Configure the Universal encryption algorithm
     */
    public static class Universal {
        public static final String NAME="Universal";
        /**
         * Implemented in native code, so calling it before the native library is loaded throws
         * UnsatisfiedLinkError.
         */
        public static native String parseRandomNumber(String data);
        /**
         * Compares a random number given as a hex string against the supplied EncryptInfo in
         * native code.
         */
        public static native boolean randomNumberMatches(EncryptInfo encryptInfo, String randomNumberHex);
    }
    /**
     * @Description:  Configure the Beacon encryption algorithm
     */
    public static class Beacon {
        public static final String NAME="Beacon";
        public static native String parseRandomNumber(String data);
        public static native boolean randomNumberMatches(EncryptInfo encryptInfo, String randomNumberHex);
    }
}
