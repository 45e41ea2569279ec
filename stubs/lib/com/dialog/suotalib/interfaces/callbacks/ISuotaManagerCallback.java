// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.interfaces.callbacks;

import com.dialog.suotalib.dialogs.SupportCustomDialogFragment;
import com.dialog.suotalib.global.SuotaProfile;

import java.util.UUID;

/** What a SuotaManager reports, on the main thread. */
public interface ISuotaManagerCallback {

    void onConnectionStateChange(SuotaProfile.SuotaManagerStatus newStatus);

    /** One Device Information value (the characteristic's UUID and its text). */
    void onDeviceInfoRead(UUID uuid, String value);

    /** Connected, SUOTA service found, device information read: an update may start. */
    void onDeviceReady();

    /** Share of the image the device has confirmed, 0 to 100. */
    void onUploadProgress(int percent);

    /** The device took the whole image; times in seconds since startUpdate and of the image transfer alone. */
    void onSuccess(double totalElapsedSeconds, double imageUploadElapsedSeconds);

    /** The update stopped: a device status (SuotaProfile.Constants) or a phone-side error code. */
    void onFailure(int errorCode);

    /** The prompt to reboot the device into the new image, built in the UI context after onSuccess. */
    void onRebootDialog(SupportCustomDialogFragment rebootDialog);
}
