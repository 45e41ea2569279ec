/*
 * Lists beacons whose module matches BluetoothRepository.mModule and whose version falls inside
 * mVersionRange, then lets the user check some of them and pass them to the batch modify screen.
 * Scan results arrive through onSetting, are filtered by module, version, RSSI and name, and are
 * merged into mDevices on the UI thread. Both adapters wrap the same mDevices list: initView
 * attaches the plain one, and enterSelectMode swaps in the checkbox one and relabels the header
 * buttons. The click listeners dispatch on the current label text, so each button's meaning
 * follows the mode. startBatchModify copies the checked devices into BluetoothRepository.mDevices
 * before opening the next screen.
 */
package com.brinovia.feasybeacon.ui.batch.scan

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityBatchSacnBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.BatchDevice
import com.brinovia.feasybeacon.logic.utils.getInt
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.ui.adapter.BatchDeviceAdapter
import com.brinovia.feasybeacon.ui.adapter.BatchDeviceCheckBoxAdapter
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.batch.modify.BatchModifyActivity
import com.brinovia.feasybeacon.ui.filter.FilterActivity

class BatchScanActivity : BaseActivity<ActivityBatchSacnBinding>(), FscBleCallback {

    /**
     * Shared by both adapters, so every change here must be followed by a notify call on whichever
     * adapter is attached.
     */
    private val mDevices: MutableList<BatchDevice> = mutableListOf()

    private val mDeviceAdapter by lazy {
        BatchDeviceAdapter(mDevices)
    }

    private val mDeviceCheckBoxAdapter by lazy {
        BatchDeviceCheckBoxAdapter(mDevices)
    }

    override fun getViewBinding(): ActivityBatchSacnBinding {
        return ActivityBatchSacnBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering first makes this activity the receiver of onSetting; disconnect is called
        // before any scan is started by a refresh.
        BluetoothRepository.registerViewCallback(this)
        BluetoothRepository.disconnect()
    }

    override fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = mDeviceAdapter

        binding.headerRight.text = getString(R.string.select)
        binding.rightTv.text = getString(R.string.cancel)

        binding.headerLeft.text = getString(R.string.sort)
        binding.leftTv.text = getString(R.string.filter)
        binding.headerTitle.text = getString(R.string.unconfigured_device)
    }

    override fun initEvent() {
        binding.headerLeft.setOnClickListener {
            // headerLeft reads "sort" in list mode and "cancel" after enterSelectMode, so the same
            // view does both jobs.
            when ((it as TextView).text) {
                getString(R.string.sort) -> {
                    try {
                        if (mDevices.size > 1) {
                            // Arguments are swapped for descending RSSI, strongest first: -40
                            // sorts ahead of -70.
                            mDevices.sortWith { b1, b2 ->
                                compareValues(b2.device.rssi, b1.device.rssi)
                            }
                        }
                        // The item count does not change, only the order, so a range change covers
                        // every row.
                        mDeviceAdapter.notifyItemRangeChanged(0, mDevices.size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                getString(R.string.cancel) -> {
                    finish()
                }
            }
        }

        binding.headerRight.setOnClickListener {
            when ((it as TextView).text) {
                getString(R.string.select) -> enterSelectMode()
                getString(R.string.start) -> startBatchModify()
            }
        }

        binding.leftTv.setOnClickListener {
            when ((it as TextView).text) {
                getString(R.string.filter) -> enterFilterActivity()
            }
        }

        binding.rightTv.setOnClickListener {
            when ((it as TextView).text) {
                getString(R.string.cancel) -> finish()
                getString(R.string.select_all) -> selectAllDevices()
            }
        }

        binding.refreshableView.setOnRefreshListener {
            // The count is taken before clearing so the removal notice covers the rows that were
            // shown.
            val size = mDeviceAdapter.itemCount
            mDevices.clear()
            mDeviceAdapter.notifyItemRangeRemoved(0, size)
            BluetoothRepository.startScan()
            // The header closes at once; devices then appear one by one as onSetting delivers
            // them.
            it.closeHeaderOrFooter()
        }
    }

    private fun enterSelectMode() {
        // Scanning is stopped before the checkbox adapter is attached.
        BluetoothRepository.stopScan()
        binding.recycler.adapter = mDeviceCheckBoxAdapter
        binding.recycler.adapter?.notifyItemRangeChanged(
            0, mDeviceCheckBoxAdapter.itemCount
        )
        binding.headerRight.text = getString(R.string.start)

        binding.rightTv.text = getString(R.string.select_all)
        binding.headerLeft.text = getString(R.string.cancel)
        binding.leftTv.visibility = View.GONE
    }

    private fun startBatchModify() {
        // Selection lives in each BatchDevice's isClick. The repository list is replaced by only
        // the checked wrappers, so five listed with two checked gives two.
        BluetoothRepository.mDevices = mDevices.filter {
            it.isClick
        }.map {
            it.device
        }.toMutableList()

        // With nothing checked the tap does nothing and this screen stays open.
        if (BluetoothRepository.mDevices.isNotEmpty()) {
            startActivity(Intent(this, BatchModifyActivity::class.java))
            finish()
        }
    }

    private fun enterFilterActivity() {
        startActivity(Intent(this, FilterActivity::class.java).apply {
            // The same BATCH tag appears in the preference keys that onResume reads.
            putExtra("device_type", "BATCH")
        })
    }

    private fun selectAllDevices() {
        mDevices.forEach {
            it.isClick = true
        }
        binding.recycler.adapter?.notifyItemRangeChanged(
            0, mDevices.size
        )
    }

    /**
     * Filter state is reloaded in onResume. An empty name disables name filtering, and the
     * defaults admit any signal stronger than -100.
     */
    private var mFilterBatchName = ""
    private var mFilterBatchRssi = -100

    override fun onSetting(device: BluetoothDevice, wrapper: BluetoothDeviceWrapper) {
        super.onSetting(device, wrapper)
        // Results without beacon data cannot be checked for module or version, so they are
        // ignored.
        if (wrapper.feasyBeacon == null) return

        if (wrapper.feasyBeacon.module.toInt() != BluetoothRepository.mModule) {
            Log.e(
                TAG,
                "onSetting: 模块型号不符    ${wrapper.feasyBeacon.module.toInt()}   -     ${BluetoothRepository.mModule}"
            )
            return
        }

        // While no version range is set, every result is dropped.
        val range = BluetoothRepository.mVersionRange ?: return
        if (!range.contains(wrapper.feasyBeacon.version.toInt())) return

        // The comparison is strict, so at the default threshold an RSSI of -100 is dropped and -99
        // is kept.
        if (wrapper.rssi > mFilterBatchRssi) {
            if (mFilterBatchName.isNotBlank()) {
                if (wrapper.name == null && wrapper.completeLocalName == null) {
                    return
                }
                // Either name may be present; filter on whichever is available
                val name = wrapper.name ?: wrapper.completeLocalName
                // Case-insensitive substring match, so a filter of "ab" accepts a name of
                // "Tag-AB1".
                if (!name.uppercase()
                        .contains(mFilterBatchName.uppercase())
                ) return
            }

            // The list and adapter are only touched on the UI thread, whatever thread the callback
            // runs on.
            runOnUiThread {
                // A fresh BatchDevice is used only for the equality lookup. On a match, only the
                // wrapper is replaced, so that entry's isClick survives updates.
                val index = mDevices.indexOf(BatchDevice(wrapper))
                if (index == -1) {
                    mDevices.add(BatchDevice(wrapper))
                    mDeviceAdapter.notifyItemInserted(mDevices.size - 1)
                } else {
                    mDevices[index].device = wrapper
                    mDeviceAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // In select mode, resuming neither reloads the filters nor refreshes, so checked items are
        // not cleared.
        if (binding.recycler.adapter == mDeviceAdapter) {
            mFilterBatchName = getStr("device_BATCH_name")
            mFilterBatchRssi = getInt("device_BATCH_rssi", -100)
            binding.refreshableView.autoRefresh()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        BluetoothRepository.stopScan()
    }

    companion object {
        private const val TAG = "BatchScanActivity"
    }
}
