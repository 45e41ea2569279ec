/*
 * Shows a live list of beacons found by Bluetooth scanning, with sorting, filtering, a fold or
 * expand toggle for broadcast details and a Play Store update check. The fragment registers itself
 * with BluetoothRepository as a callback when its view is created and unregisters when the view is
 * destroyed. On each resume it reloads the name and RSSI filters, then either runs the one-time
 * permission flow or triggers a refresh that clears the list and starts a scan. Scan results
 * arrive through onBeacon and are filtered, then merged into beaconList on the UI thread. The
 * adapter holds that same list, so every change to it is followed by a matching notify call.
 */
package com.brinovia.feasybeacon.ui.beacon

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentBeaconBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.Beacon
import com.brinovia.feasybeacon.logic.utils.ShowBroadcastStatus
import com.brinovia.feasybeacon.logic.utils.getBoolean
import com.brinovia.feasybeacon.logic.utils.getInt
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.adapter.BeaconAdapter
import com.brinovia.feasybeacon.ui.base.BaseFragment
import com.brinovia.feasybeacon.ui.filter.FilterActivity
import com.brinovia.feasybeacon.ui.utils.BeaconDataManager
import com.brinovia.feasybeacon.ui.utils.isLocationEnabled
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BeaconFragment : BaseFragment<FragmentBeaconBinding>(), FscBleCallback {


    /**
     * When true, the next refresh keeps the current rows and only clears this flag; when false,
     * the list is emptied before the scan restarts.
     */
    private var isAutoRefresh = false

    /**
     * Shared by reference with deviceAdapter, so it must only change on the UI thread and each
     * change needs a matching adapter notification.
     */
    private val beaconList: MutableList<Beacon> = mutableListOf()
    /**
     * An empty value turns the name filter off; onResume reloads it from preferences.
     */
    private var filterBeaconName: String = ""
    /**
     * Only devices with RSSI strictly above this pass. With the default -100, a reading of -100 is
     * dropped and -99 is kept.
     */
    private var filterBeaconRssi = -100
    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter keeps this
     * fragment's beaconList instance.
     */
    private val deviceAdapter: BeaconAdapter by lazy {
        BeaconAdapter(requireContext(), beaconList)
    }
    private val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.brinovia.feasybeacon"


    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBeaconBinding {
        return FragmentBeaconBinding.inflate(inflater, container, false)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scan results reach onBeacon only while this registration lasts; onDestroyView removes
        // it.
        BluetoothRepository.registerViewCallback(this)
    }

    override fun initView() {
        var storeHash = getStr(requireActivity(),"hash","")
        Log.e("TAG","BeaconFragment storeHash => "+storeHash)
        // The stored value is read on the calling thread with an empty default, and refreshBeaconCatalogue
        // runs on the IO dispatcher.
        MainScope().launch(Dispatchers.IO) {
            refreshBeaconCatalogue(storeHash)
        }
        binding.apply {
            header.apply {
                headerTitle.text = getString(R.string.beacon)
                headerLeft.text = getString(R.string.sort)
                headerRight.text = getString(R.string.filter)
                customBroadcastTv.visibility = View.VISIBLE
                customBroadcastTv.text = getString(R.string.custom_broadcast)
                customBroadcastTv.setOnClickListener {
                    startActivity(Intent(requireActivity(), CustomBroadcastActivity::class.java))
                }
            }
            recycler.apply {
                layoutManager = LinearLayoutManager(this@BeaconFragment.context)
                adapter = this@BeaconFragment.deviceAdapter
                // The decoration overrides nothing, so it adds no spacing or drawing.
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            // The adapter reports its default broadcast view state as a View visibility value
            broadcastStatus.text =
                if (deviceAdapter.defaultState == View.GONE) getString(R.string.expansion) else getString(
                    R.string.fold
                )
        }
        // Runs every time the view is initialised, so the update dialog can reappear on each
        // visit.
        checkAppVersion()
    }


    /**
     * Compares the installed versionCode with the Play version and shows the dialog only for
     * UPDATE_AVAILABLE with a strictly lower local code. For example, local 40 against available
     * 42 shows it, and 42 against 42 does not. The Task listeners fire later, asynchronously,
     * after this method has returned.
     */
    private fun checkAppVersion(){
        try {
            val packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().getPackageName(), 0)
            val versionCode = packageInfo.versionCode
            val appUpdateManager = AppUpdateManagerFactory.create(requireActivity())
            val appUpdateInfo: Task<AppUpdateInfo> = appUpdateManager.getAppUpdateInfo()
            appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        val availableVersionCode = appUpdateInfo.availableVersionCode()
                        Log.d("TAG_UPDATE", "local version => $versionCode  Google Play Latest version number => $availableVersionCode")
                        if (versionCode < availableVersionCode) {
                            showUpdateDialog()
                        }
                    }
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        Log.d("TAG_UPDATE", "Update in progress")
                    }
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                        Log.d("TAG_UPDATE", "No update available")
                    }
                    UpdateAvailability.UNKNOWN -> {
                        Log.d("TAG_UPDATE", "Update availability unknown")
                    }
                    else -> {
                        Log.d("TAG_UPDATE", "Unhandled update availability state")
                    }
                }
            }
            appUpdateInfo.addOnFailureListener { e: Exception ->
                Log.e("TAG_UPDATE", "Failed to obtain update information: $e")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("TAG_UPDATE", "Failed to obtain local version information: $e")
        }
    }

    /**
     * The positive button opens the app's store listing through an ACTION_VIEW intent, and the
     * negative button only dismisses the dialog.
     */
    private fun showUpdateDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.version_update))
        builder.setMessage(getString(R.string.update_message))
        builder.setPositiveButton(getString(R.string.Update)) { dialog, which ->
            // Jump to Google Play for app updates
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL))
            startActivity(intent)
        }
        builder.setNegativeButton(getString(R.string.talk_later)) { dialog, which ->
            // User postpones the update
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Refreshes the device catalogue against the stored hash, as the app does at start.
     */
    private suspend fun refreshBeaconCatalogue(hash: String) {
        BeaconDataManager.fetchAndStoreBeaconData(App.sContext, hash, App.mBeaconItemDao)
    }

    override fun initEvent() {
        binding.foot.apply {
            sensorNav.setOnClickListener {
                findNavController().navigate(R.id.sensorFragment)
            }
            settingNav.setOnClickListener {
                findNavController().navigate(R.id.settingFragment)
            }
            storeNav.setOnClickListener {
                findNavController().navigate(R.id.storeFragment)
            }
            aboutNav.setOnClickListener {
                findNavController().navigate(R.id.about_nav)
            }

            // Marks this tab as selected so the bottom bar matches the current screen.
            navigationBar.check(R.id.beacon_nav)
        }
        binding.apply {
            fab.setOnClickListener {
                recycler.scrollToPosition(0)
            }
            header.apply {
                headerLeft.setOnClickListener {
                    if (beaconList.size > 1) {
                        // Arguments are swapped (o2 before o1), so the sort is descending by RSSI:
                        // -40 comes before -70.
                        beaconList.sortWith { o1, o2 -> compareValues(o2.device.rssi, o1.device.rssi) }
                    }
                    // Every row is rebound because sorting can move any item.
                    deviceAdapter.notifyItemRangeChanged(0,beaconList.size)
                }
            }

            header.headerRight.setOnClickListener {
                // When the user returns, onResume re-reads the BEACON name and RSSI filter keys,
                // so new settings apply to the beacons that arrive after that.
                startActivity(Intent(requireActivity(), FilterActivity::class.java).apply {
                    putExtra("device_type", "BEACON")
                })
            }

            refreshableView.setOnRefreshListener {
                handleRefresh()
            }

            broadcastStatus.setOnClickListener {
                toggleBroadcastStatus()
            }
        }
    }

    private fun handleRefresh() {
        if (!isAutoRefresh) {
            // The count is taken before clearing so notifyItemRangeRemoved gets the old size;
            // reading it afterwards would give 0.
            val size = deviceAdapter.itemCount
            beaconList.clear()
            deviceAdapter.notifyItemRangeRemoved(0,size)
        } else {
            isAutoRefresh = false
        }
        BluetoothRepository.apply {
            startScan()
        }
        // Ends the refresh indicator at once; scan results keep arriving through onBeacon.
        binding.refreshableView.closeHeaderOrFooter()
    }


    private fun toggleBroadcastStatus() {
        // The label names the action, not the state. If it reads "fold", rows are currently
        // expanded, so the new status is FOLD and the label becomes "expansion".
        val (status, stringRes) = if (binding.broadcastStatus.text == getString(R.string.fold)) {
            ShowBroadcastStatus.FOLD to R.string.expansion
        } else {
            ShowBroadcastStatus.EXPANSION to R.string.fold
        }
        deviceAdapter.isFold = status
        // Each Beacon stores the status as well as the adapter, so rows rebound later also show
        // it.
        beaconList.onEach { it.foldStatus = status }
        binding.broadcastStatus.text = getString(stringRes)
        // The non-null payload asks for a partial rebind of every row instead of a full one.
        deviceAdapter.notifyItemRangeChanged(0, beaconList.size, " ")
    }




    private fun initPermission() {
        // From Android 12 (S), scanning, connecting and advertising each need their own runtime
        // permission in addition to fine location; older versions request fine location only.
        val permissionsList = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            arrayOf( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        PermissionX.init(this).permissions(*permissionsList).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList, _ ->
            scope.showRequestReasonDialog(
                deniedList, getString(R.string.permission_location_prompt
                ), getString(R.string.ok), getString(
                    R.string.close
                )
            )
        }.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList, getString(
                    R.string.to_setting_open_permission
                ), getString(R.string.ok), getString(R.string.close)
            )
        }.request { allGranted, _, _ ->
            requireContext().putBoolean("isFirstPermission", true)
            if (allGranted) {
                if (!BluetoothRepository.isBluetoothEnabled()) {
                    // Request codes 1 and 2 tell the Bluetooth-enable result apart from the
                    // location-settings result.
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1
                    )
                }
                if (!requireContext().isLocationEnabled()) {
                    startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2
                    )
                }
                // autoRefresh starts the pull-to-refresh flow, whose listener set in initEvent
                // runs handleRefresh and starts the scan.
                binding.refreshableView.autoRefresh()
            }
        }
    }

    /**
     * All list work is done on the UI thread in handleDetectedBeacon, so this callback itself does
     * not touch the adapter.
     */
    override fun onBeacon(device: BluetoothDeviceWrapper) {
        handleDetectedBeacon(device)
    }



    private fun handleDetectedBeacon(device: BluetoothDeviceWrapper) {
        // Filtering happens before the UI thread is involved, so rejected devices cost no post.
        // The name match is a case-insensitive substring: the filter "tag" keeps "MyTag-01". When
        // a name filter is set, devices without a name are dropped.
        if (device.rssi > filterBeaconRssi) {
            if (filterBeaconName.isNotEmpty()) {
                if (device.name == null || !device.name.uppercase().contains(filterBeaconName.uppercase())) {
                    return
                }
            }
            requireActivity().runOnUiThread {
                val beacon = Beacon(device, 0)
                // The new Beacon is only a lookup key; indexOf relies on Beacon's equals to decide
                // whether this advertisement belongs to an existing row.
                val index = beaconList.indexOf(beacon)
                if (index == -1) {
                    beaconList.add(beacon)
                    deviceAdapter.notifyItemInserted(beaconList.size - 1)
                } else {
                    val existingBeacon = beaconList[index]
                    existingBeacon.count++
                    val interval = device.timestampNanos - existingBeacon.lastTimestamp
                    // A stored value of 0 means no earlier time was recorded, so the first repeat
                    // only stores its timestamp without updating the interval.
                    if (existingBeacon.lastTimestamp != 0L) {
                        existingBeacon.updateInterval(interval)
                    }
                    existingBeacon.lastTimestamp = device.timestampNanos
                    // Swapping in the latest wrapper makes the row show the newest RSSI and
                    // payload; the " " payload requests a partial rebind.
                    existingBeacon.device = device
                    deviceAdapter.notifyItemChanged(index, " ")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so changes made in FilterActivity take effect without
        // recreating the view.
        filterBeaconName = getStr(App.sContext,"device_BEACON_name")
        filterBeaconRssi = getInt(App.sContext,"device_BEACON_rssi",-100)
        binding.foot.navigationBar.check(R.id.beacon_nav)
        if (!requireContext().getBoolean("isFirstPermission", false)) {
            initPermission()
        } else {
            binding.refreshableView.autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter outlives the view and keeps this same list, so it is emptied here to
        // avoid showing old rows when the view is recreated.
        beaconList.clear()
        BluetoothRepository.unRegisterViewCallback(this)
    }
}
