/*
 * Routes SUOTA events, looking up each target fragment by tag in the activity's fragment manager
 * when the event arrives, so a fragment not currently added simply misses that event. The
 * activity's isSuotaCompleted and isSuotaFailed flags decide whether a disconnect counts as a
 * failure. onFailure closes the loading dialog, shows the error and then calls notifySuotaFailed
 * on the activity.
 */
package com.brinovia.feasybeacon.ui.about.suota.bluetooth

import androidx.lifecycle.Lifecycle
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity
import com.brinovia.feasybeacon.ui.about.suota.fragments.DeviceInfoFragment
import com.brinovia.feasybeacon.ui.about.suota.fragments.UpdateFirmwareFragment
import com.dialog.suotalib.dialogs.SupportCustomDialogFragment
import com.dialog.suotalib.global.SuotaProfile
import com.dialog.suotalib.interfaces.callbacks.ISuotaManagerCallback
import com.dialog.suotalib.utils.SuotaUtil
import java.util.UUID

/**
 * Routes the SuotaManager's events to the SUOTA screen: device information to DeviceInfoFragment,
 * the end of connecting to the loading dialog, progress and the end of the update to
 * UpdateFirmwareFragment, failures (and a link lost before the update ended) to the error dialog.
 */
class SuotaCallback(private val activity: SuotaActivity) : ISuotaManagerCallback {

    /**
     * Getters, not stored values, so each event reads the activity's current fragment manager and
     * fragment.
     */
    private val fragments get() = activity.supportFragmentManager

    /**
     * as? gives null when no fragment has that tag or it is another type. The ?. calls below then
     * skip the event.
     */
    private val updateFragment get() = fragments.findFragmentByTag("UpdateFirmwareFragment") as? UpdateFirmwareFragment

    override fun onConnectionStateChange(newStatus: SuotaProfile.SuotaManagerStatus) {
        if (newStatus == SuotaProfile.SuotaManagerStatus.DISCONNECTED) {
            // A disconnect after the update finished or after a reported failure is ignored. Any
            // other disconnect is reported as the DISCONNECTED error code.
            if (activity.isSuotaCompleted || activity.isSuotaFailed) return
            onFailure(SuotaProfile.Constants.DISCONNECTED)
        }
    }

    override fun onDeviceInfoRead(uuid: UUID, value: String) {
        (fragments.findFragmentByTag("DeviceInfoFragment") as? DeviceInfoFragment)?.deviceInfoUpdate(uuid, value)
    }

    override fun onDeviceReady() {
        activity.dismissCustomDialog()
    }

    override fun onUploadProgress(percent: Int) {
        updateFragment?.updateProgressValue(percent)
    }

    override fun onSuccess(totalElapsedSeconds: Double, imageUploadElapsedSeconds: Double) {
        updateFragment?.apply {
            notifySuotaFinished(totalElapsedSeconds, imageUploadElapsedSeconds)
            makeCloseButtonVisible()
        }
    }

    override fun onFailure(errorCode: Int) {
        // While the activity is finishing, no dialog is touched and the failure is not recorded.
        if (activity.isFinishing) return
        activity.dismissCustomDialog()
        activity.displayErrorDialog(SuotaUtil.getErrorMessage(errorCode), true)
        activity.notifySuotaFailed()
    }

    override fun onRebootDialog(rebootDialog: SupportCustomDialogFragment) {
        // The reboot dialog is always stored on the activity first. It is shown at once only when
        // the activity is at least RESUMED; otherwise it stays pending there.
        activity.setPendingRebootDialog(rebootDialog)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) rebootDialog.showDialog(fragments)
    }
}
