/*
 * Reconfigures a batch of beacons one device at a time. It connects to a device, lets the
 * repository push the batch settings, and records each command's result under its parameter key;
 * when the configuration is complete it moves the device from the pending list to the configured
 * list and disconnects. Each disconnect drives the loop: onDisconnect connects to the next pending
 * device that has not failed, or shows the finish dialog when none is left. Every device outcome
 * becomes a timestamped Order, and the Excel report is built from these orders. A stop flag set
 * from the stop dialog makes the next disconnect end the run instead of opening another
 * connection.
 */
package com.brinovia.feasybeacon.ui.batch.modify

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityBatchModifyBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.Order
import com.brinovia.feasybeacon.logic.utils.writeToExcel
import com.brinovia.feasybeacon.ui.adapter.SettingAdapter
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.batch.scan.BatchScanActivity
import com.brinovia.feasybeacon.ui.dialog.BatchModifyFinishDialog
import com.brinovia.feasybeacon.ui.dialog.StopBatchModifyDialog
import com.brinovia.feasybeacon.ui.dialog.TipsDialog
import com.permissionx.guolindev.PermissionX
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers with BluetoothRepository in onCreate to receive connection-progress and AT-command
 * callbacks, and unregisters in onDestroy.
 */
class BatchModifyActivity : BaseActivity<ActivityBatchModifyBinding>(), FscBleCallback {

    override fun getViewBinding(): ActivityBatchModifyBinding {
        return ActivityBatchModifyBinding.inflate(layoutInflater)
    }

    /**
     * Keeps the last stop dialog so batchModifyFinish can dismiss it if it is still open when the
     * run ends.
     */
    private var mStopBatchModifyDialog: StopBatchModifyDialog? = null

    /**
     * Currently connected device
     */
    private lateinit var mDevice: BluetoothDeviceWrapper

    /**
     * Unconfigured device list
     */
    private val mNotConfigDevices = ArrayList<BluetoothDeviceWrapper>()

    /**
     * Configured device
     */
    private val mConfigDevices = ArrayList<BluetoothDeviceWrapper>()

    /**
     * Modified parameters
     */
    private val mModifyMap = LinkedHashMap<String, Boolean>()

    /**
     * Configuration failed devices
     */
    private val mConfigFailDevices = ArrayList<BluetoothDeviceWrapper>()

    /**
     * List of orders
     */
    private val mOrders = ArrayList<Order>()

    /**
     * Is the configuration terminated
     */
    private var isStop = false

    /**
     * Not configured device list
     */
    private lateinit var mNotConfigDeviceAdapter: SettingAdapter

    /**
     * Configured device list
     */
    private lateinit var mConfigDeviceAdapter: SettingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BluetoothRepository.registerViewCallback(this)
        // When the pending list is empty, an empty-address wrapper is used so the lateinit field
        // is set before connectToDevice reads it.
        mDevice = mNotConfigDevices.firstOrNull() ?: BluetoothDeviceWrapper("")
        // An open connection is closed first; its onDisconnect callback then starts the loop on
        // the first pending device. With no connection, the first connection is made here
        // directly.
        if (BluetoothRepository.isConnect()) {
            BluetoothRepository.disconnect()
        }else{
            connectToDevice()
        }
    }


    override fun initView() {
        binding.header.headerTitle.text = getString(R.string.configuration_device)
        binding.header.headerRight.text = getString(R.string.stop)
        mNotConfigDeviceAdapter = SettingAdapter(mNotConfigDevices)
        mConfigDeviceAdapter = SettingAdapter(mConfigDevices)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = mNotConfigDeviceAdapter
        // The radio labels read the list sizes after the list has been filled, so the pending
        // count matches the repository's devices.
        mNotConfigDevices.addAll(BluetoothRepository.mDevices)
        binding.notConfigRadio.text = getString(R.string.not_configured_radio, mNotConfigDevices.size)
        binding.configRadio.text = getString(R.string.configured_radio, mConfigDevices.size)
    }

    override fun initEvent() {
        binding.header.headerRight.setOnClickListener {
            // The action depends on the button's current label, so one button serves as both stop
            // and report. A label that matches neither string, such as the empty text set in
            // batchModifyFinish, does nothing.
            when ((it as TextView).text) {
                getString(R.string.stop) -> {
                    showStopBatchModifyDialog()
                }
                getString(R.string.generate_report) -> {
                    generateReport()
                }
            }
        }

        // Only one RecyclerView is used, and switching tabs swaps its adapter; handleCommandFinish
        // reads this checked id to decide which change to notify.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.config_radio -> {
                    binding.recycler.adapter = mConfigDeviceAdapter
                }
                R.id.not_config_radio -> {
                    binding.recycler.adapter = mNotConfigDeviceAdapter
                }
            }
        }

        //Return to scan page
        binding.header.headerLeft.setOnClickListener {
            navigateToBatchScanActivity()
        }
    }

    override fun onConnectProgressUpdate(status: Int) {
        when (status) {
            //Connection successful
            1 -> {
                // Once connected, the repository starts sending the batch settings, and their
                // results arrive through onAtCommandCallBack.
                BluetoothRepository.setBatchBeaconInfo()
            }
            //Password verification failed
            2, 3 -> {
                handlePasswordFailed()
            }
        }
    }

    override fun onAtCommandCallBack(command: String?, param: String?, status: String?) {
        super.onAtCommandCallBack(command, param, status)
        // A null status is ignored, and status values other than the four listed fall through with
        // no effect.
        status?.let {
            when (it) {
                //Setting up successfully
                "1" -> {
                    handleCommandSuccessful(command)
                }
                //Setting up failed
                "0" -> {
                    handleCommandFailed(command)
                }
                //Command timeout
                "4" -> {
                    handleCommandTimeout(command)
                }
                //Configuration completed
                "2" -> {
                    handleCommandFinish()
                }
            }
        }
    }

    override fun onDisconnect() {
        if (isStop) {
            handleStopConfiguration()
            return
        }
        // Waits one second off the main thread, then walks the pending list in order and skips
        // devices in the fail list. Configured devices have already been removed, so the first
        // remaining device that has not failed is next. Example: pending [A, B] with A failed
        // connects to B; pending [A] with A failed ends the batch.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            // Both branches end the batch when there is no device left to connect.
            if (mNotConfigDevices.isNotEmpty()) {
                for (notConfigDevice in mNotConfigDevices) {
                    if (!mConfigFailDevices.contains(notConfigDevice)) {
                        mDevice = notConfigDevice
                        connectToDevice()
                        return@launch
                    }
                }
                batchModifyFinish()
            } else {
                batchModifyFinish()
            }
        }
    }

    /**
     * Connect to device
     */
    private fun connectToDevice() {
        // Every device in the batch is connected with the same shared pin from the repository.
        BluetoothRepository.connect(mDevice,BluetoothRepository.mConnectPin)
    }

    private fun showStopBatchModifyDialog() {
        val stopBatchModifyDialog = StopBatchModifyDialog(this)
        // The cancel button of this dialog is what stops the run. It sets isStop and disconnects
        // so that onDisconnect calls handleStopConfiguration; with no open connection, no
        // disconnect callback will switch the header, so it is switched here.
        stopBatchModifyDialog.mCancelOnClickListener = {
            isStop = true
            if (BluetoothRepository.isConnect()){
                BluetoothRepository.disconnect()
            }else{
                binding.header.headerLeft.text = getString(R.string.back)
                binding.header.headerRight.text = getString(R.string.generate_report)
            }
        }
        stopBatchModifyDialog.mConfirmOnClickListener = ContinueBatchModify
        stopBatchModifyDialog.show()
        mStopBatchModifyDialog = stopBatchModifyDialog
    }

    private fun generateReport() {
        // The report is written only when both storage permissions are granted; a denial does
        // nothing.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Writes the repository's selected-device map together with every recorded
                    // order, then shows the returned file path in a tips dialog.
                    val savePath = writeToExcel(this, BluetoothRepository.selectedDeviceMap, mOrders, "TIME")
                    TipsDialog(this).run {
                        title = getString(R.string.batch_modify_tips_title)
                        info = "${getString(R.string.batch_modify_tips_title)} $savePath"
                        show()
                    }
                }
            }
    }

    /**
     * Password incorrect processing
     */
    private fun handlePasswordFailed() {
        // Guards against duplicates, so a device is recorded as failed at most once even if both
        // status 2 and status 3 arrive. The failure Order has no parameter map, and the device
        // stays in the pending list, where onDisconnect skips it.
        if (!mConfigFailDevices.contains(mDevice)) {
            mConfigFailDevices.add(mDevice)
            val time = SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault()).format(Date().time)
            mOrders.add(Order(time, mDevice.name, mDevice.address, false, null))
        }
    }

    /**
     * Modification failure processing
     */
    private fun handleCommandFailed(command: String?) {
        // The key is the text between "AT+" and "=": "AT+XYZ=1" splits into ["", "XYZ=1"], which
        // gives "XYZ". A failure or a timeout records false for that key.
        command?.split("AT+")?.get(1)?.split("=")?.get(0)?.let {
            mModifyMap[it] = false
        }
    }

    /**
     * Command timeout processing
     */
    private fun handleCommandTimeout(command: String?) {
        command?.split("AT+")?.get(1)?.split("=")?.get(0)?.let {
            mModifyMap[it] = false
        }
    }

    /**
     * Modification successful processing method
     */
    private fun handleCommandSuccessful(command: String?) {
        // "Opened" and null commands carry no parameter, so they are not recorded.
        if (command == "Opened" || command == null) {
            return
        }
        // A later result for the same key overwrites the earlier one, while the LinkedHashMap
        // keeps the keys in first-seen order.
        command.split("AT+")[1].split("=")[0].let {
            mModifyMap[it] = true
        }
    }

    /**
     * Finish the order execution processing method
     */
    private fun handleCommandFinish() {
        // The index is read before the removal, because indexOf would return -1 afterwards and
        // notifyItemRemoved needs the removed row's old position.
        val notConfigIndex = mNotConfigDevices.indexOf(mDevice)
        mConfigDevices.add(mDevice)
        mNotConfigDevices.remove(mDevice)

        // The list change and the counts are posted to the main thread, and only the adapter
        // currently shown is notified.
        lifecycleScope.launch(Dispatchers.Main) {
            when (binding.radioGroup.checkedRadioButtonId) {
                R.id.config_radio -> {
                    binding.recycler.adapter?.notifyItemInserted(mConfigDevices.size - 1)
                }
                R.id.not_config_radio -> {
                    binding.recycler.adapter?.notifyItemRemoved(notConfigIndex)
                }
            }
            binding.notConfigRadio.text = getString(R.string.not_configured_radio, mNotConfigDevices.size)
            binding.configRadio.text = getString(R.string.configured_radio, mConfigDevices.size)
        }

        val time = SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault()).format(Date().time)
        // The map is copied into the Order so that clearing it for the next device leaves the
        // recorded results unchanged.
        mOrders.add(Order(time, mDevice.name, mDevice.address, true, LinkedHashMap(mModifyMap)))
        mModifyMap.clear()
        // The disconnect triggers onDisconnect, which moves on to the next device.
        BluetoothRepository.disconnect()
    }

    /**
     * Stop configuration processing method
     */
    private fun handleStopConfiguration() {
        // Once stopped, no further connection is made; the header now offers going back and
        // generating the report.
        binding.header.headerLeft.text = getString(R.string.back)
        binding.header.headerRight.text = getString(R.string.generate_report)
    }

    /**
     * Batch modification is complete
     */
    private fun batchModifyFinish() {
        // UI work is posted to the main thread because onDisconnect calls this from its IO
        // coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.header.headerRight.text = ""
            val batchModifyFinishDialog = BatchModifyFinishDialog(this@BatchModifyActivity).apply {
                mCancelOnClickListener = BackToBatchScan(this@BatchModifyActivity)
                mConfirmOnClickListener = ShowReportHeader(this@BatchModifyActivity)
            }
            // A stop dialog still open at the end is closed; any exception from dismiss is printed
            // rather than thrown.
            mStopBatchModifyDialog?.let {
                try {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            batchModifyFinishDialog.show()
        }
    }

    /**
     * Return to scan page
     */
    fun navigateToBatchScanActivity() {
        val intent = Intent(this, BatchScanActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so returning from the scan page does
        // not resume the batch.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the repository from calling back into a destroyed activity.
        BluetoothRepository.unRegisterViewCallback(this)
    }

}
