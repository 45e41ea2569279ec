/*
 * Lists nearby Bluetooth devices for a firmware upgrade and opens the upgrade screen for the
 * device the user taps. onCreate builds the permission checker first, then the scanner that
 * depends on it. When the library is not in scoped-storage mode, scanning waits until storage
 * permission is granted and the file directory has been prepared; otherwise it starts at once.
 * Each scan empties the address map and the adapter, and the scanner callbacks refill the list and
 * switch between the list and the empty view when the scan stops. Pull-to-refresh starts a new
 * scan.
 */
package com.brinovia.feasybeacon.ui.about.suota.activities

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dialog.suotalib.adapters.BluetoothScanAdapter
import com.dialog.suotalib.dialogs.DialogFragmentBuilder
import com.dialog.suotalib.dialogs.SupportCustomDialogFragment
import com.dialog.suotalib.global.SuotaLibConfig
import com.dialog.suotalib.global.SuotaProfile
import com.dialog.suotalib.interfaces.callbacks.ISuotaScanner
import com.dialog.suotalib.model.BluetoothDeviceScanned
import com.dialog.suotalib.model.ScanAdapterItem
import com.dialog.suotalib.scan.SuotaScanner
import com.dialog.suotalib.suota.SuotaFile
import com.dialog.suotalib.utils.RuntimePermissionChecker
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityScanBinding
import com.brinovia.feasybeacon.ui.about.suota.global.SharedPreferencesUtils
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.util.ToastUtil

class ScanActivity : BaseActivity<ActivityScanBinding>(), ISuotaScanner,
    BluetoothScanAdapter.ScanItemClickListener {

    override fun getViewBinding() = ActivityScanBinding.inflate(layoutInflater)

    private lateinit var suotaScanner: SuotaScanner
    private lateinit var runtimePermissionChecker: RuntimePermissionChecker
    private var dialogFragment: SupportCustomDialogFragment? = null
    /**
     * Keyed by device address, so a device that is reported again replaces its earlier entry
     * instead of adding a duplicate; emptied at the start of every scan.
     */
    private val scannedDevices = HashMap<String, BluetoothDevice>()
    private lateinit var scanAdapter: BluetoothScanAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This order is required: setupScanner hands runtimePermissionChecker to the scanner
        // builder, and reading the lateinit field before it is assigned would throw.
        setupPermissionChecker(savedInstanceState)
        setupScanner(savedInstanceState)
    }

    override fun initView() {
        initialize()
    }

    /**
     * Initializes variables, components and set onClick listener to this view.
     */
    private fun initialize() {
        binding.header.headerLeft.text = getString(R.string.back)
        binding.header.headerLeft.setOnClickListener { finish() }
        binding.header.headerTitle.text = getString(R.string.suota_upgrade)
        binding.swipeToRefresh.setColorSchemeResources(R.color.purple_200)
        // Starting a scan from pull-to-refresh hides the spinner right away, so progress is shown
        // by the list and empty views from onScanStatusChange rather than by the refresh
        // indicator.
        binding.swipeToRefresh.setOnRefreshListener {
            this.scan()
            binding.swipeToRefresh.isRefreshing = false
        }
        scanAdapter = BluetoothScanAdapter(-1, ArrayList(), ArrayList(), this)
        scanAdapter.createTouchDetector(binding.deviceList)
        binding.deviceList.apply {
            adapter = scanAdapter
            layoutManager = LinearLayoutManager(this@ScanActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@ScanActivity,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * Sets up the permission checker.
     *
     * @param savedInstanceState - passes the savedInstanceState for retaining the recently requested
     * permissions, so we know whether we have already requested for the permission or not.
     */
    private fun setupPermissionChecker(savedInstanceState: Bundle?) {
        runtimePermissionChecker = RuntimePermissionChecker(this, savedInstanceState)
        runtimePermissionChecker.setRationaleIcon(R.drawable.suota_ic_info_outline_black_36dp)
        // The preference defaults to true and is set to false before the rationale is attached, so
        // the one-time rationale is set only on the first launch that reaches this code.
        val oneTime = getPreferences(Activity.MODE_PRIVATE)
            .getBoolean("oneTimePermissionRationale", true)
        if (oneTime) {
            getPreferences(Activity.MODE_PRIVATE)
                .edit()
                .putBoolean("oneTimePermissionRationale", false)
                .apply()
            // Without scoped storage the rationale covers both storage and location, because both
            // are requested; with scoped storage it covers location only.
            runtimePermissionChecker.setOneTimeRationale(getString(if (!SuotaLibConfig.SCOPED_STORAGE) R.string.permission_rationale_storage_location else R.string.permission_rationale_location))
        }
        // The storage callback is registered only in the mode where setupScanner actually requests
        // STORAGE_PERMISSION_REQUEST_CODE.
        if (!SuotaLibConfig.SCOPED_STORAGE) {
            runtimePermissionChecker.registerPermissionRequestCallback(STORAGE_PERMISSION_REQUEST_CODE) { _, _, grantResults ->
                if (grantResults == null) {
                    storagePermissionGranted()
                } else {
                    storagePermissionDenied()
                }
            }
        }
    }


    private fun storagePermissionGranted() {
        // Scanning starts on both branches. Directory creation is tried only while the flag is
        // unset, and because a failed attempt leaves the flag unset, the next grant tries again.
        if (SharedPreferencesUtils.fileDirectoriesCreated(this)) {
            this.scan()
        } else {
            if (SuotaFile.createDirectory()) {
                // Because this is setting a flag in the shared preferences we only want to do
                // that if we created the directory.
                SharedPreferencesUtils.setFileDirectoriesCreated(this)
            }
            this.scan()
        }
    }

    private fun storagePermissionDenied() {
        dialogFragment = DialogFragmentBuilder()
            .setType(DialogFragmentBuilder.ERROR)
            .setTitle(getString(R.string.storage_permission_denied_title))
            .setIconResourceId(R.drawable.suota_ic_error_outline_black_36dp)
            .setMessage(getString(R.string.storage_permission_denied_msg))
            .buildV4()
        // Dismissing the error dialog closes the screen, since without scoped storage this
        // activity never scans unless storage permission is granted.
        dialogFragment?.setOnDismissListener {
            finish()
        }
        dialogFragment?.showDialog(supportFragmentManager)
    }


    /**
     * Checks if SCOPED_STORAGE [SuotaLibConfig] flag is set then scan for Bluetooth devices immediately.
     * Otherwise first request permission to read and write the external storage.
     *
     * @param savedInstanceState - passes the savedInstanceState for retaining the recently requested
     * permissions, so we know whether we have already requested for the permission or not.
     */
    private fun setupScanner(savedInstanceState: Bundle?) {
        val builder = SuotaScanner.Builder()
            .setLifecycle(lifecycle)
            .setActivity(this)
            .setSaveInstanceState(savedInstanceState)
        suotaScanner = builder
            .setPermissionChecker(runtimePermissionChecker)
            .build()
        if (!SuotaLibConfig.SCOPED_STORAGE) {
            // When checkPermissions returns true, the grant path runs directly. Otherwise scanning
            // waits for the result delivered to the callback registered under the same request
            // code in setupPermissionChecker.
            if (runtimePermissionChecker.checkPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    R.string.suota_storage_permission_rationale,
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            ) {
                storagePermissionGranted()
            }
        } else {
            this.scan()
        }
    }
    private fun scan() {
        // Clearing first keeps devices from the previous scan out of the new results.
        reset()
        suotaScanner.scan(this)
    }

    private fun reset() {
        scannedDevices.clear()
        scanAdapter.clear()
        scanAdapter.notifyDataSetChanged()
    }


    /**
     * Opens the SUOTA screen for the clicked device.
     * @param device Device to be upgraded
     */
    override fun onScanItemClick(
        device: BluetoothDevice?,
        bluetoothDeviceScanned: ScanAdapterItem?,
        rssi: Int
    ) {
        val intent = Intent(this, SuotaActivity::class.java)
        // The device is stored under the key "BluetoothDevice", the simple class name, so
        // SuotaActivity must read the extra with that same key.
        intent.putExtra(BluetoothDevice::class.java.simpleName, device)
        startActivity(intent)
    }

    override fun onFailure(failure: SuotaProfile.ScanFailure?) {
        // Only BLE_NOT_SUPPORTED and RESCANNING_TOO_SOON show a toast and leave the scanner as it
        // is. Any other failure, including null, stops the scan.
        when (failure) {
            SuotaProfile.ScanFailure.BLE_NOT_SUPPORTED -> {
                ToastUtil.show(this, getString(R.string.ble_not_supported))
            }
            SuotaProfile.ScanFailure.RESCANNING_TOO_SOON -> {
                ToastUtil.show(this, getString(R.string.constantly_scanning))
            }
            else -> {
                suotaScanner.stopScan()
            }
        }
    }

    override fun onDeviceScan(
        bluetoothDevice: BluetoothDevice?,
        rssi: Int,
        scanRecord: ByteArray?
    ) {
        // A null device throws here. Otherwise its address becomes the map key.
        scannedDevices[bluetoothDevice!!.address] = bluetoothDevice
        // Every callback is passed to the adapter together with the device's current name, which
        // may be null, and its RSSI.
        scanAdapter.insertItem(bluetoothDevice, BluetoothDeviceScanned(bluetoothDevice.name, bluetoothDevice.address, rssi, false))
    }

    override fun onScanStatusChange(newStatus: SuotaProfile.ScanStatus?) {
        // Only a STOPPED status with zero adapter items swaps the list for the empty view. Every
        // other status, including null, shows the list again, so an empty view left from a
        // previous scan disappears when a new one starts.
        if (newStatus == SuotaProfile.ScanStatus.STOPPED) {
            if (scanAdapter.itemCount == 0) {
                binding.deviceList.visibility = View.GONE
                binding.empty.visibility = View.VISIBLE
            }
            scanAdapter.updateOnce()
        } else {
            binding.deviceList.visibility = View.VISIBLE
            binding.empty.visibility = View.GONE
        }
        // Rebuilds the options menu after each status change so that it matches the new scan
        // state.
        invalidateOptionsMenu()
    }

    companion object {

        private const val TAG = "ScanActivity"

        /**
         * Request code for storage permissions
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1

    }
}
