/*
 * Runs a firmware-over-the-air update for one Bluetooth device taken from the launching intent,
 * moving through device info, firmware choice and update screens. The hosted fragments drive it
 * through the listener methods: connect shows a loading dialog, builds the SuotaManager and arms a
 * timeout; onFirmwareSelected configures the manager and opens the update screen;
 * startSuotaProtocol starts the transfer. Completed and failed flags are readable from outside,
 * and the header title follows the identifier each fragment reports. connect must run before
 * onFirmwareSelected or startSuotaProtocol, since both use suotaManager.
 */
package com.brinovia.feasybeacon.ui.about.suota.activities

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.dialog.suotalib.dialogs.DialogFragmentBuilder
import com.dialog.suotalib.dialogs.DialogFragmentManager
import com.dialog.suotalib.dialogs.SupportCustomDialogFragment
import com.dialog.suotalib.suota.SuotaFile
import com.dialog.suotalib.suota.SuotaManager
import com.dialog.suotalib.utils.SuotaUtil
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivitySuotaBinding
import com.brinovia.feasybeacon.ui.about.suota.bluetooth.SuotaCallback
import com.brinovia.feasybeacon.ui.about.suota.fragments.AvailableFirmwareFragment
import com.brinovia.feasybeacon.ui.about.suota.fragments.BaseSuotaFragment
import com.brinovia.feasybeacon.ui.about.suota.fragments.DeviceInfoFragment
import com.brinovia.feasybeacon.ui.about.suota.fragments.UpdateFirmwareFragment
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.util.ToastUtil

class SuotaActivity : BaseActivity<ActivitySuotaBinding>(),
    DeviceInfoFragment.OnDeviceInfoFragmentInteractionListener,
    AvailableFirmwareFragment.OnAvailableFirmwareFragmentInteractionListener,
    UpdateFirmwareFragment.OnUpdateFirmwareFragmentInteractionListener,
    BaseSuotaFragment.OnBaseSuotaFragmentInteractionListener{
    /**
     * Identifier last reported by a fragment, -1 until one reports; onBackPressed compares it with
     * UPDATE_FIRMWARE_ID.
     */
    private var suotaFragmentId = -1
    /**
     * Set by startSuotaProtocol and cleared by notifySuotaFinished or notifySuotaFailed.
     */
    private var isSuotaRunning = false
    /**
     * Only notifySuotaFinished sets this, and nothing here resets it.
     */
    var isSuotaCompleted = false
        private set
    var isSuotaFailed = false
        private set
    /**
     * Created once in connect; its isInitialized check stops a second call from building another
     * manager.
     */
    lateinit var suotaManager: SuotaManager
        private set
    private var suotaFragmentSaveInstance: Bundle? = null
    private var bluetoothDevice: BluetoothDevice? = null
    private var suotaFile: SuotaFile? = null
    /**
     * Holds whichever dialog was built last, the loading dialog from connect or an error dialog;
     * each build replaces the reference.
     */
    private var supportCustomDialogFragment: SupportCustomDialogFragment? = null
    /**
     * Shown again on every onResume once stored, since nothing here clears it.
     */
    private var pendingRebootDialog: SupportCustomDialogFragment? = null
    fun setPendingRebootDialog(pendingRebootDialog: SupportCustomDialogFragment) {
        this.pendingRebootDialog = pendingRebootDialog
    }

    /**
     * Main-looper handler carrying the connection timeout; dismissCustomDialog removes all its
     * callbacks.
     */
    private lateinit var connectingTimeoutHandler: Handler
    /**
     * Header titles indexed by fragment identifier minus one.
     */
    private lateinit var suotaSubtitles: Array<String>

    override fun getViewBinding(): ActivitySuotaBinding {
        return ActivitySuotaBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.header.headerLeft.text = getString(R.string.back)
        binding.header.headerLeft.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a device from the intent there is nothing to connect to, so the screen closes
        // before the handler and titles are set up.
        if (!initializeBluetoothDevice()) {
            ToastUtil.show(this, getString(R.string.activity_communication_error))
            finish()
            return
        }
        connectingTimeoutHandler = Handler(Looper.getMainLooper())
        suotaSubtitles = resources.getStringArray(R.array.app_device_titles)
        // The first fragment is added only when there is no saved state carrying a "Fragment" key.
        if (savedInstanceState == null || !savedInstanceState.containsKey(
                "Fragment"
            )
        ) {
            openFragment(
                DeviceInfoFragment.newInstance(SuotaUtil.getName(bluetoothDevice)),
                "DeviceInfoFragment"
            )
        }
    }

    /**
     * Returns true only when the extras exist, contain "BluetoothDevice" and that value is
     * non-null; every other case returns false.
     */
    private fun initializeBluetoothDevice(): Boolean {
        val extras = intent.extras
        if (extras != null && extras.containsKey("BluetoothDevice")) {
            bluetoothDevice = extras.getParcelable("BluetoothDevice")
            return bluetoothDevice != null
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The stored reboot dialog is shown on every resume, so it reappears when the user returns
        // to the screen.
        if (pendingRebootDialog != null) {
            pendingRebootDialog!!.showDialog(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (supportCustomDialogFragment != null) {
            // dismissCustomDialog also removes the pending timeout, so it cannot call finish after
            // the activity is destroyed.
            dismissCustomDialog()
        }
        if (supportCustomDialogFragment != null) {
            supportCustomDialogFragment!!.dismiss()
        }
        if (pendingRebootDialog != null) {
            pendingRebootDialog!!.dismiss()
        }
    }

    override fun onBackPressed() {
        // With one back stack entry, back leaves the screen; otherwise only the update screen
        // closes, and other screens ignore back.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return
        }
        when (suotaFragmentId) {
            UPDATE_FIRMWARE_ID -> finish()
        }
    }

    /**
     * Builds a new error dialog and shows it; when disconnectOnAction is true, the positive
     * button, dismissal and the dialog's back press all finish the activity.
     */
    fun displayErrorDialog(msg: String, disconnectOnAction: Boolean) {
        supportCustomDialogFragment = DialogFragmentBuilder()
            .setType(ERROR)
            .setTitle(getString(R.string.error_title))
            .setMessage(msg)
            .setIconResourceId(R.drawable.suota_ic_error_outline_black_36dp)
            .buildV4()
        if (disconnectOnAction) {
            val onDisconnectOnAction = DialogFragmentManager.OnResponseListener { finish() }
            supportCustomDialogFragment?.setOnPositiveClickListener(onDisconnectOnAction)
            supportCustomDialogFragment?.setOnDismissListener(onDisconnectOnAction)
            supportCustomDialogFragment?.setOnDialogBackPressedListener(onDisconnectOnAction)
        }
        supportCustomDialogFragment?.showDialog(supportFragmentManager)
    }

    fun dismissCustomDialog() {
        // Cancelling the timeout first stops it from closing the screen once the loading dialog is
        // dismissed.
        connectingTimeoutHandler.removeCallbacksAndMessages(null)
        if (supportCustomDialogFragment != null) {
            supportCustomDialogFragment!!.dismiss()
        }
    }

    /**
     * If a fragment with this tag is already added, popping back to its entry with flag 0 keeps
     * that entry and discards the new fragment instead of stacking a duplicate.
     */
    private fun openFragment(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag(tag) != null) {
            fragmentManager.popBackStackImmediate(tag, 0)
            return
        }
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag).commit()
    }

    override fun connect() {
        // A repeated call returns at once, so only one manager, loading dialog and timeout are
        // ever created.
        if (::suotaManager.isInitialized) return

        supportCustomDialogFragment = DialogFragmentBuilder()
            .setType(CONNECTING_TO_DEVICE)
            .setLayoutResourceId(R.layout.loading_dialog_layout)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .buildV4()
        supportCustomDialogFragment?.apply {
            // Back on this non-cancelable loading dialog closes the whole activity.
            setOnDialogBackPressedListener { finish() }
            showDialog(supportFragmentManager)
        }

        // The manager is bound to the activity lifecycle and reports through SuotaCallback, which
        // is given this activity.
        suotaManager = SuotaManager(lifecycle, this, bluetoothDevice, SuotaCallback(this)).apply {
            setUiContext(this@SuotaActivity)
            connect()
        }

        // Close the screen if the connection is not established in time
        connectingTimeoutHandler.postDelayed({
            // Runs after 200000 ms (200 s) unless dismissCustomDialog removes it first; the toast
            // uses the application context because the activity has already been told to finish.
            finish()
            ToastUtil.show(applicationContext, getString(R.string.unable_to_connect_toast))
        }, 200000)
    }

    override fun openAvailableFirmwareFragment() {
        openFragment(AvailableFirmwareFragment.newInstance(), "AvailableFirmwareFragment")
    }

    override fun startSuotaProtocol() {
        isSuotaRunning = true
        // suotaManager is lateinit, so this relies on connect having run.
        suotaManager.startUpdate()
    }

    override fun notifySuotaFinished() {
        isSuotaRunning = false
        isSuotaCompleted = true
    }

    override fun onSuotaFragmentIdentifierUpdate(identifier: Int) {
        suotaFragmentId = identifier
        // Identifiers start at 1, so DEVICE_INFO_ID 1 reads index 0 and UPDATE_FIRMWARE_ID 4 reads
        // index 3; a value below 1 or past the array's end throws.
        binding.header.headerTitle.text = suotaSubtitles[identifier - 1]
        // Only the update screen turns on the up arrow, and nothing here turns it off again.
        if (suotaFragmentId == UPDATE_FIRMWARE_ID) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSuotaFragmentDestroy(outState: Bundle?) {
        // Keeps the latest state a fragment hands over, replacing any earlier one.
        suotaFragmentSaveInstance = outState
    }

    fun notifySuotaFailed() {
        isSuotaRunning = false
        isSuotaFailed = true
    }

    override fun onFirmwareSelected(suotaFile: SuotaFile?) {
        this.suotaFile = suotaFile!!
        suotaManager.setSuotaFile(suotaFile)
        if (::suotaManager.isInitialized) {
            // The manager gets fixed numeric settings before the update screen opens with the
            // device name and the chosen file's name.
            suotaManager.initializeSuota(240, 3, 0, 1, 4, 2)
            openFragment(
                UpdateFirmwareFragment.newInstance(
                    SuotaUtil.getName(bluetoothDevice),
                    suotaFile.filename
                ), "UpdateFirmwareFragment"
            )
        } else {
            Log.e(TAG, "SuotaManager is not initialized")
        }
    }

    companion object {
        /**
         * Fragment screen identifiers, also used as one-based indices into the header titles.
         */
        const val DEVICE_INFO_ID = 1
        const val AVAILABLE_FIRMWARE_ID = 2
        const val UPDATE_FIRMWARE_ID = 4
        private const val SUOTA = 1
        private const val CONNECTING_TO_DEVICE = 1
        private const val ERROR = 2
        private const val INFO = 3
        private const val DISCONNECT = -1
        private const val TAG = "SuotaActivity"
    }
}
