package com.brinovia.ota.error;

/**
 * @Description: Thrown by OTAService after the device acknowledges the final EOT, to end the transfer
 */
public class SendingEndedException extends RuntimeException {

    public SendingEndedException(String message) {
        super(message);
    }
}
