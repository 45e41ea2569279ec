/*
 * Lets the user choose settings to push to many devices at once, checks the chosen numbers against
 * ranges taken from the device description, then queues AT command strings and opens the batch
 * scan screen. onCreate reads a parameter map and a DeviceInfo from the launching Intent and hands
 * each map entry to a coroutine for display. It also parses "lower~upper" range strings and
 * attaches watchers that cap typed values at the upper bound. initEvent wires the edit fields, the
 * spinner and the toggles so every change is written back into mDeviceInfoMap. The Start button
 * runs per-field range checks, then verify(), then turns each checked box into a command in
 * BluetoothRepository.commandBean plus an entry in selectedDeviceMap, sets the module and version
 * range, and leaves for the scan screen.
 */
package com.brinovia.feasybeacon.ui.batch.config

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Range
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityBatchConfigBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.model.DeviceInfo
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.batch.scan.BatchScanActivity
import com.brinovia.feasybeacon.ui.dialog.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both BluetoothRepository.commandBean and BluetoothRepository.selectedDeviceMap are shared
 * objects. This screen clears each of them before filling them, so any selections from an earlier
 * pass are dropped.
 */
class BatchConfigActivity : BaseActivity<ActivityBatchConfigBinding>() {
    companion object {
        private const val TAG = "BatchConfigActivity"
    }

    override fun getViewBinding(): ActivityBatchConfigBinding {
        return ActivityBatchConfigBinding.inflate(layoutInflater)
    }

    /**
     * Set only when DeviceInfo.txPower is non-empty. At Start it is indexed by the spinner
     * position stored under TXPOWER, so the stored label matches the chosen item.
     */
    lateinit var mTxPowerList: List<String>
    /**
     * Holds the current value of each parameter, keyed by name. NAME, PIN and ADVIN hold strings.
     * TXPOWER holds an Int spinner position. TLM holds "1" or "0". ADVEXT holds true or "1"/"0".
     * GSCFG and KEYCFG hold Array<String>. The listeners write into it and the Start handler reads
     * from it.
     */
    lateinit var mDeviceInfoMap: MutableMap<String, Any>
    /**
     * Supplies the default name, the comma-separated tx power labels, the "lower~upper" range
     * strings and the number that becomes BluetoothRepository.mModule.
     */
    lateinit var mDeviceInfo: DeviceInfo

    /**
     * Lazy, so binding is only read on first use. filter() keeps this list's order, so commands
     * are queued in this order (name, interval, TLM, long range, PIN, tx power, G-sensor, key) and
     * not in the order the boxes were ticked.
     */
    private val checkBoxList by lazy {
        mutableListOf(
            binding.nameCheckBox,
            binding.intervalCheckBox,
            binding.tlmCheckBox,
            binding.longRangeCheckBox,
            binding.pinCheckBox,
            binding.txPowerCheckBox,
            binding.gsensorCheckBox,
            binding.keyCheckBox
        )
    }

    /**
     * Each range stays null until its DeviceInfo string is non-empty. A null range makes the Start
     * handler skip that field's bounds check. For example, "100~10000" becomes Range(100, 10000).
     * android.util.Range throws if the first bound is greater than the second.
     */
    private var mIntervalRange: Range<Int>? = null
    private var mGSensorIntervalRange: Range<Int>? = null
    private var mGSensorDurationRange: Range<Int>? = null
    private var mKeyIntervalRange: Range<Int>? = null
    private var mKeyDurationRange: Range<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 从意图中获取设备信息
        mDeviceInfoMap =
            intent.getSerializableExtra("device_info_map") as MutableMap<String, Any>
        // Both Intent extras are read before super.onCreate. The lateinit fields are therefore
        // already set for any code that runs inside that call.
        mDeviceInfo = intent.getSerializableExtra("device_info") as DeviceInfo
        super.onCreate(savedInstanceState)
        // On API levels below N no entry is passed to onDeviceInfo, so the fields are not filled
        // from the map there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mDeviceInfoMap.forEach { (parameterName, parameter) ->
                onDeviceInfo(parameterName, parameter)
            }
        }

        // Shows the DeviceInfo name. The name to send comes from nameEdit via the NAME key, not
        // from this field.
        binding.moduleEdit.setText(mDeviceInfo.name)

        // The labels are comma-separated, so "a,b,c" gives spinner positions 0 to 2. Only the
        // position is stored. The label is looked up again from mTxPowerList at Start.
        if (mDeviceInfo.txPower.isNotEmpty()) {
            mTxPowerList = mDeviceInfo.txPower.split(",")
            binding.txPowerSpinner.adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, mTxPowerList
            )
        }

        // 清除之前的命令
        BluetoothRepository.commandBean.command.clear()

        if (mDeviceInfo.defaultInterval.isNotEmpty()) {
            // Expects exactly "lower~upper". Index 1 must exist, and both parts must parse as Int.
            val interval = mDeviceInfo.defaultInterval.split("~")
            mIntervalRange = Range(interval[0].toInt(), interval[1].toInt())
            // A second watcher on intervalEdit is added in initEvent and stores the text under
            // ADVIN. When this watcher caps a value with setText, the capped value is also what
            // gets stored.
            binding.intervalEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // In both branches the only action is to rewrite a value above the upper bound to
                // the upper bound. Values below the lower bound, and 0, are left alone while
                // typing and are handled at Start. For range 100~10000, typing "20000" is replaced
                // by "10000". That setText fires this method again with "10000", which is within
                // range, so it stops there. Typing "5" is left unchanged.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty() && (s.toString()
                            .toInt() >= mIntervalRange!!.lower || s.toString().toInt() == 0)
                    ) {
                        // Passes when the value is at or above lower (or is 0) and at or below
                        // upper, so nothing is rewritten.
                        if ((s.toString().isNotEmpty() && s.toString()
                                .toInt() <= mIntervalRange!!.upper)
                        ) {
                            // 不需要处理
                        } else {
                            // An empty field has no number to parse, so it returns early.
                            if (s.toString().isEmpty()) {
                                return
                            }
                            if (s.toString().toInt() > mIntervalRange!!.upper) {
                                binding.intervalEdit.setText(mIntervalRange!!.upper.toString())
                            }
                            return
                        }
                    } else {
                        // Reached for empty text or for a non-zero value below lower. Only a value
                        // above upper could still need capping here.
                        if (s.toString().isEmpty()) {
                            return
                        }
                        if (s.toString().toInt() > mIntervalRange!!.upper) {
                            binding.intervalEdit.setText(mIntervalRange!!.upper.toString())
                        }
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }

        // The G-sensor duration is parsed whenever the interval string is non-empty, so
        // gsensorDuration is expected to hold the same "lower~upper" form.
        if (mDeviceInfo.gsensorInterval.isNotEmpty()) {
            val gSensorInterval = mDeviceInfo.gsensorInterval.split("~")
            mGSensorIntervalRange = Range(gSensorInterval[0].toInt(), gSensorInterval[1].toInt())
            // Same capping rule as the interval field. Text written here also goes into GSCFG[0]
            // through the initEvent watcher.
            binding.gsensorAdvinEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty() && (s.toString()
                            .toInt() >= mGSensorIntervalRange!!.lower || s.toString().toInt() == 0)
                    ) {
                        if ((s.toString().isNotEmpty() && s.toString()
                                .toInt() <= mGSensorIntervalRange!!.upper)
                        ) {
                            // 不需要处理
                        } else {
                            if (s.toString().isEmpty()) {
                                return
                            }
                            if (s.toString().toInt() > mGSensorIntervalRange!!.upper) {
                                binding.gsensorAdvinEdit.setText(mGSensorIntervalRange!!.upper.toString())
                            }
                            return
                        }
                    } else {
                        if (s.toString().isEmpty()) {
                            return
                        }
                        if (s.toString().toInt() > mGSensorIntervalRange!!.upper) {
                            binding.gsensorAdvinEdit.setText(mGSensorIntervalRange!!.upper.toString())
                        }
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

            val duration = mDeviceInfo.gsensorDuration.split("~")
            mGSensorDurationRange = Range(duration[0].toInt(), duration[1].toInt())
            // The 0 exemption only affects this watcher. At Start, a duration of 0 (or an empty
            // field) below the lower bound is reset to the lower bound, because that check has no
            // 0 exemption.
            binding.gsensorDurationEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // For a duration range of 1~60, typing "90" becomes "60". Typing "0" stays as
                    // it is until Start.
                    if (s.toString().isNotEmpty() && (s.toString()
                            .toInt() >= mGSensorDurationRange!!.lower || s.toString()
                            .toInt() == 0)
                    ) {
                        if ((s.toString().isNotEmpty() && s.toString()
                                .toInt() <= mGSensorDurationRange!!.upper)
                        ) {
                            // 不需要处理
                        } else {
                            if (s.toString().isEmpty()) {
                                return
                            }
                            if (s.toString().toInt() > mGSensorDurationRange!!.upper) {
                                binding.gsensorDurationEdit.setText(mGSensorDurationRange!!.upper.toString())
                            }
                            return
                        }
                    } else {
                        if (s.toString().isEmpty()) {
                            return
                        }
                        if (s.toString().toInt() > mGSensorDurationRange!!.upper) {
                            binding.gsensorDurationEdit.setText(mGSensorDurationRange!!.upper.toString())
                        }
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }

        // As with the G-sensor block, keyDuration is parsed whenever keyInterval is non-empty, so
        // both strings are expected to be in "lower~upper" form.
        if (mDeviceInfo.keyInterval.isNotEmpty()) {
            val keyInterval = mDeviceInfo.keyInterval.split("~")
            mKeyIntervalRange = Range(keyInterval[0].toInt(), keyInterval[1].toInt())
            // Caps keyAdvin at the upper bound. The initEvent watcher then copies the result into
            // KEYCFG[0].
            binding.keyAdvin.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty() && (s.toString()
                            .toInt() >= mKeyIntervalRange!!.lower || s.toString().toInt() == 0)
                    ) {
                        if ((s.toString().isNotEmpty() && s.toString()
                                .toInt() <= mKeyIntervalRange!!.upper)
                        ) {
                            // 不需要处理
                        } else {
                            if (s.toString().isEmpty()) {
                                return
                            }
                            if (s.toString().toInt() > mKeyIntervalRange!!.upper) {
                                binding.keyAdvin.setText(mKeyIntervalRange!!.upper.toString())
                            }
                            return
                        }
                    } else {
                        if (s.toString().isEmpty()) {
                            return
                        }
                        if (s.toString().toInt() > mKeyIntervalRange!!.upper) {
                            binding.keyAdvin.setText(mKeyIntervalRange!!.upper.toString())
                        }
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

            val keyDuration = mDeviceInfo.keyDuration.split("~")
            mKeyDurationRange = Range(keyDuration[0].toInt(), keyDuration[1].toInt())
            // Caps keyDuration at the upper bound. The result goes into KEYCFG[1], and the KEYCFG
            // command at Start reads it straight from the field.
            binding.keyDuration.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty() && (s.toString()
                            .toInt() >= mKeyDurationRange!!.lower || s.toString().toInt() == 0)
                    ) {
                        if ((s.toString().isNotEmpty() && s.toString()
                                .toInt() <= mKeyDurationRange!!.upper)
                        ) {
                            // 不需要处理
                        } else {
                            if (s.toString().isEmpty()) {
                                return
                            }
                            if (s.toString().toInt() > mKeyDurationRange!!.upper) {
                                binding.keyDuration.setText(mKeyDurationRange!!.upper.toString())
                            }
                            return
                        }
                    } else {
                        if (s.toString().isEmpty()) {
                            return
                        }
                        if (s.toString().toInt() > mKeyDurationRange!!.upper) {
                            binding.keyDuration.setText(mKeyDurationRange!!.upper.toString())
                        }
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    /**
     * The right header button, labelled start, is the one whose click handler in initEvent
     * validates the fields and sends the commands.
     */
    override fun initView() {
        binding.header.headerLeft.text = getString(R.string.back)
        binding.header.headerTitle.text = getString(R.string.bulk_configuration_information)
        binding.header.headerRight.text = getString(R.string.start)
    }

    override fun initEvent() {
        // 清除已选设备映射
        BluetoothRepository.selectedDeviceMap.clear()
        binding.header.headerLeft.setOnClickListener {
            // Leaves without touching the commands or the selections.
            finish()
        }
        binding.header.headerRight.setOnClickListener {
            // Collects the ticked boxes. If none are ticked, the else branch shows a toast and a
            // TipsDialog and queues nothing.
            val checkedBoxes = checkBoxList.filter { it.isChecked }

            if (checkedBoxes.isNotEmpty()) {
                // Each failed check writes the nearest bound into the field, shows the range in a
                // dialog and returns. The user must press Start again, and nothing has been queued
                // by then.
                if (binding.intervalCheckBox.isChecked) {
                    if (mIntervalRange != null) {
                        var advin = 0
                        try {
                            // Text that is empty or not a number leaves advin at 0. A value of 0
                            // passes this check, because the lower-bound test exempts 0.
                            advin = binding.intervalEdit.text.toString().toInt()
                        } catch (e: Exception) {
                        }
                        // For range 100~10000, "50" is reset to "100" with a dialog. "0" passes. A
                        // value above 10000 is reset to "10000".
                        if ((advin < mIntervalRange!!.lower) && advin != 0) {
                            binding.intervalEdit.setText(mIntervalRange!!.lower.toString())
                            val message = getString(
                                R.string.interval_advin_info,
                                mIntervalRange!!.lower,
                                mIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        } else if (advin > mIntervalRange!!.upper) {
                            binding.intervalEdit.setText(mIntervalRange!!.upper.toString())
                            val message = getString(
                                R.string.interval_advin_info,
                                mIntervalRange!!.lower,
                                mIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        }
                    }
                }

                if (binding.gsensorCheckBox.isChecked) {
                    if (mGSensorIntervalRange != null) {
                        var advin = 0
                        try {
                            advin = binding.gsensorAdvinEdit.text.toString().toInt()
                        } catch (e: Exception) {
                        }
                        if ((advin < mGSensorIntervalRange!!.lower) && advin != 0) {
                            binding.gsensorAdvinEdit.setText(mGSensorIntervalRange!!.lower.toString())
                            val message = getString(
                                R.string.gsensor_advin_info,
                                mGSensorIntervalRange!!.lower,
                                mGSensorIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        } else if (advin > mGSensorIntervalRange!!.upper) {
                            binding.gsensorAdvinEdit.setText(mGSensorIntervalRange!!.upper.toString())
                            val message = getString(
                                R.string.gsensor_advin_info,
                                mGSensorIntervalRange!!.lower,
                                mGSensorIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        }
                    }

                    // Unlike the interval checks, this one does not exempt 0. For range 1~60, an
                    // empty field parses to 0, which is reset to "1" with a dialog.
                    if (mGSensorDurationRange != null) {
                        var duration = 0
                        try {
                            duration = binding.gsensorDurationEdit.text.toString().toInt()
                        } catch (e: Exception) {
                        }
                        if ((duration < mGSensorDurationRange!!.lower)) {
                            binding.gsensorDurationEdit.setText(mGSensorDurationRange!!.lower.toString())
                            val message = getString(
                                R.string.gsensor_duration_info,
                                mGSensorDurationRange!!.lower,
                                mGSensorDurationRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        } else if (duration > mGSensorDurationRange!!.upper) {
                            binding.gsensorDurationEdit.setText(mGSensorDurationRange!!.upper.toString())
                            val message = getString(
                                R.string.gsensor_duration_info,
                                mGSensorDurationRange!!.lower,
                                mGSensorDurationRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        }
                    }
                }

                // The key interval and key duration checks follow the same rules as the G-sensor
                // pair. The interval allows 0, and the duration does not.
                if (binding.keyCheckBox.isChecked) {

                    if (mKeyIntervalRange != null) {
                        var advin = 0
                        try {
                            advin = binding.keyAdvin.text.toString().toInt()
                        } catch (e: Exception) {
                        }
                        if ((advin < mKeyIntervalRange!!.lower) && advin != 0) {
                            binding.keyAdvin.setText(mKeyIntervalRange!!.lower.toString())
                            val message = getString(
                                R.string.keycfg_advin_info,
                                mKeyIntervalRange!!.lower,
                                mKeyIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        } else if (advin > mKeyIntervalRange!!.upper) {
                            binding.keyAdvin.setText(mKeyIntervalRange!!.upper.toString())
                            val message = getString(
                                R.string.keycfg_advin_info,
                                mKeyIntervalRange!!.lower,
                                mKeyIntervalRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        }
                    }

                    if (mKeyDurationRange != null) {
                        var duration = 0
                        try {
                            duration = binding.keyDuration.text.toString().toInt()
                        } catch (e: Exception) {
                        }
                        if ((duration < mKeyDurationRange!!.lower)) {
                            binding.keyDuration.setText(mKeyDurationRange!!.lower.toString())
                            val message = getString(
                                R.string.keycfg_duration_info,
                                mKeyDurationRange!!.lower,
                                mKeyDurationRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        } else if (duration > mKeyDurationRange!!.upper) {
                            binding.keyDuration.setText(mKeyDurationRange!!.upper.toString())
                            val message = getString(
                                R.string.keycfg_duration_info,
                                mKeyDurationRange!!.lower,
                                mKeyDurationRange!!.upper
                            )
                            showDialog(message)
                            return@setOnClickListener
                        }
                    }
                }

                // Runs only after every per-field bounds check has passed. verify() also rejects
                // the case where every checked interval is 0 or above 10000.
                if (verify()) {
                    for (checkBox in checkedBoxes) {
                        when (checkBox.id) {
                            R.id.name_check_box -> {
                                // Every case below reads its key from mDeviceInfoMap with !!. So
                                // for each checked box, the key must have been set, either from
                                // the Intent map or by one of the initEvent listeners.
                                BluetoothRepository.commandBean.setCommand("AT+NAME=" + mDeviceInfoMap["NAME"])
                                BluetoothRepository.selectedDeviceMap["NAME"] = mDeviceInfoMap["NAME"]!!
                            }

                            R.id.pin_check_box -> {
                                BluetoothRepository.commandBean.setCommand("AT+PIN=" + mDeviceInfoMap["PIN"])
                                BluetoothRepository.selectedDeviceMap["PIN"] = mDeviceInfoMap["PIN"]!!
                            }

                            R.id.interval_check_box -> {
                                BluetoothRepository.commandBean.setCommand("AT+ADVIN=" + mDeviceInfoMap["ADVIN"])
                                BluetoothRepository.selectedDeviceMap["ADVIN"] =
                                    mDeviceInfoMap["ADVIN"]!!
                            }

                            // The position is sent in hex. For example, position 10 gives
                            // "AT+TXPOWER=a". selectedDeviceMap keeps the label at that position
                            // instead of the number.
                            R.id.tx_power_check_box -> {
                                BluetoothRepository.commandBean.setCommand(
                                    "AT+TXPOWER=" + (mDeviceInfoMap["TXPOWER"] as Int).toString(
                                        16
                                    )
                                )
                                BluetoothRepository.selectedDeviceMap["TXPOWER"] =
                                    mTxPowerList[mDeviceInfoMap["TXPOWER"] as Int]
                            }

                            R.id.tlm_check_box -> {
                                BluetoothRepository.commandBean.setCommand("AT+TLM=" + mDeviceInfoMap["TLM"])
                                BluetoothRepository.selectedDeviceMap["TLM"] = mDeviceInfoMap["TLM"]!!
                            }

                            R.id.long_range_check_box -> {
                                // ADVEXT may be a Boolean from the Intent map or a "1"/"0" string
                                // from the toggle. Either true or "1" sends 1, and any other value
                                // sends 0.
                                if (mDeviceInfoMap["ADVEXT"] == true || mDeviceInfoMap["ADVEXT"] == "1") {
                                    BluetoothRepository.commandBean.setCommand("AT+ADVEXT=1")
                                } else {
                                    BluetoothRepository.commandBean.setCommand("AT+ADVEXT=0")
                                }
                                BluetoothRepository.selectedDeviceMap["ADVEXT"] =
                                    mDeviceInfoMap["ADVEXT"]!!
                            }

                            R.id.gsensor_check_box -> {
                                // GSCFG must be an Array<String>. With two elements it sends
                                // "AT+GSCFG=a,b", with three it sends "AT+GSCFG=a,b,c". Any other
                                // size queues no command but is still recorded in
                                // selectedDeviceMap.
                                val gscfg = mDeviceInfoMap["GSCFG"] as Array<String>
                                if (gscfg.size == 2) {
                                    BluetoothRepository.commandBean.setCommand("AT+GSCFG=" + gscfg[0] + "," + gscfg[1])
                                } else if (gscfg.size == 3) {
                                    BluetoothRepository.commandBean.setCommand("AT+GSCFG=" + gscfg[0] + "," + gscfg[1] + "," + gscfg[2])
                                }
                                BluetoothRepository.selectedDeviceMap["GSCFG"] = mDeviceInfoMap["GSCFG"]!!
                            }

                            R.id.key_check_box -> {
                                // Built straight from the two key fields. Their watchers also
                                // write the same text into the KEYCFG array stored in
                                // selectedDeviceMap, so the two agree.
                                BluetoothRepository.commandBean.setCommand("AT+KEYCFG=${binding.keyAdvin.text},${binding.keyDuration.text}")
                                BluetoothRepository.selectedDeviceMap["KEYCFG"] =
                                    mDeviceInfoMap["KEYCFG"]!!
                            }

                            else -> {

                            }
                        }
                    }
                    // Logs each selected parameter on API N and above only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        BluetoothRepository.selectedDeviceMap.forEach { (parameterName, parameter) ->
                            Log.e(TAG, "已选择: $parameterName  ->  $parameter")
                        }
                    }

                    val intent =
                        Intent(this@BatchConfigActivity, BatchScanActivity::class.java)
                    // Disconnects before the scan screen starts. It then stores the module number
                    // and version filter on the shared repository for that screen to read.
                    BluetoothRepository.disconnect()
                    BluetoothRepository.mModule = mDeviceInfo.number
                    // For start "3" and end "5" this gives Range(3, 5). For start "5" and end "3",
                    // Range throws because the bounds are reversed, and the second attempt gives
                    // Range(3, 5). If either field is empty or not a number, both attempts fail
                    // and the filter becomes 0 to Int.MAX_VALUE.
                    try {
                        BluetoothRepository.mVersionRange = Range(
                            binding.versionStart.text.toString().toInt(),
                            binding.versionEnd.text.toString().toInt()
                        )
                    } catch (e: Exception) {
                        try {
                            BluetoothRepository.mVersionRange = Range(
                                binding.versionEnd.text.toString().toInt(),
                                binding.versionStart.text.toString().toInt()
                            )
                        } catch (e: Exception) {
                            BluetoothRepository.mVersionRange = Range(0, Int.MAX_VALUE)
                        }
                    }
                    // finish() removes this screen, so going back from the scan screen does not
                    // return here.
                    startActivity(intent)
                    finish()
                } else {
                    // Reached when verify() is false, for example when the only checked interval
                    // holds 0 or 20000.
                    val message = getString(R.string.interval_message_4)
                    showDialog(message)
                }
            } else {

                // Both a toast and a TipsDialog are shown when no box is ticked.
                Toast.makeText(
                    this,
                    getString(R.string.no_selected_batch_modification),
                    Toast.LENGTH_SHORT
                ).show()
                val tipsDialog = TipsDialog(this)
                tipsDialog.setInfo(getString(R.string.select_modified_batch))
                tipsDialog.show()
            }
        }

        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Stores the latest text on every edit. Clearing the field stores an empty string,
                // not null.
                mDeviceInfoMap["NAME"] = s.toString()
            }
        })

        binding.pinEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mDeviceInfoMap["PIN"] = s.toString()
            }
        })

        binding.intervalEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mDeviceInfoMap["ADVIN"] = s.toString()
            }
        })

        // Stores the position, not the label, so TXPOWER stays an Int. The cast to Int at Start
        // depends on this.
        binding.txPowerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 当用户选择某个项目时触发的操作
                mDeviceInfoMap["TXPOWER"] = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.tlmButton.setOnClickListener {
            // The click listener reads the checked state after the click has changed it, so it
            // stores the new state as "1" or "0".
            mDeviceInfoMap["TLM"] = if (binding.tlmButton.isChecked) "1" else "0"
        }

        binding.longRangeButton.setOnClickListener {
            // Stores "1"/"0" as a string. The ADVEXT case at Start accepts this as well as a
            // Boolean true from the Intent map.
            mDeviceInfoMap["ADVEXT"] = if (binding.longRangeButton.isChecked) "1" else "0"
        }

        binding.keyAdvin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // KEYCFG must already be in the map as an Array<String> with at least two
                // elements. The array is changed in place, so the same object later goes into
                // selectedDeviceMap.
                val keyCfg = mDeviceInfoMap["KEYCFG"] as Array<String>
                keyCfg[0] = s.toString()
                mDeviceInfoMap["KEYCFG"] = keyCfg
            }
        })
        binding.keyDuration.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val keyCfg = mDeviceInfoMap["KEYCFG"] as Array<String>
                keyCfg[1] = s.toString()
                mDeviceInfoMap["KEYCFG"] = keyCfg
            }
        })
        binding.gsensorAdvinEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // GSCFG index 0 holds the G-sensor interval and index 1 the duration. Both come
                // from the edit fields through these watchers.
                val gsCfg = mDeviceInfoMap["GSCFG"] as Array<String>
                gsCfg[0] = s.toString()
                mDeviceInfoMap["GSCFG"] = gsCfg
            }
        })
        binding.gsensorDurationEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val gsCfg = mDeviceInfoMap["GSCFG"] as Array<String>
                gsCfg[1] = s.toString()
                mDeviceInfoMap["GSCFG"] = gsCfg
            }
        })
        binding.gsensorSensitivityEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Writes index 2, so GSCFG must have three elements for this field to be edited. A
                // three-element array produces the three-value GSCFG command at Start.
                val gsCfg = mDeviceInfoMap["GSCFG"] as Array<String>
                gsCfg[2] = s.toString()
                mDeviceInfoMap["GSCFG"] = gsCfg
            }
        })
    }

    /**
     * 验证广播间隔是否在有效范围内。
     *
     * @return 如果未选中任何间隔相关的复选框，或任一选定的广播间隔不为 0 且不超过 10000，则返回 true；否则返回 false。
     */
    private fun verify(): Boolean {
        // 获取广播间隔输入框中的文本内容
        val intervalText = binding.intervalEdit.text
        // 将文本内容转换为整数，如果广播间隔复选框未选中，则默认为 0
        val intervalValue =
            if (intervalText.isNotEmpty() && binding.intervalCheckBox.isChecked) {
                // Parsed only when the box is checked and the text is non-empty. Otherwise the
                // value counts as 0, which never satisfies the check at the end.
                binding.intervalEdit.text.toString().toInt()
            } else {
                0
            }

        // 获取 G 感应器广播间隔输入框中的文本内容
        val gSensorText = binding.gsensorAdvinEdit.text
        // 将文本内容转换为整数，如果 G 感应器复选框未选中，则默认为 0
        val gSensorValue =
            if (gSensorText.isNotEmpty() && binding.gsensorCheckBox.isChecked) {
                binding.gsensorAdvinEdit.text.toString().toInt()
            } else {
                0
            }

        // 获取按键广播间隔输入框中的文本内容
        val keyText = binding.keyAdvin.text
        // 将文本内容转换为整数，如果按键复选框未选中，则默认为 0
        val keyValue =
            if (keyText.isNotEmpty() && binding.keyCheckBox.isChecked) {
                binding.keyAdvin.text.toString().toInt()
            } else {
                // Worked cases: interval checked with "20000" and the others unchecked gives
                // false. Interval "0" with key checked at "500" gives true, because one passing
                // value is enough.
                0
            }

        // 检查广播间隔、G 感应器广播间隔和按键广播间隔中是否有任一个不为 0 且不超过 10000
        return if (!binding.intervalCheckBox.isChecked && !binding.gsensorCheckBox.isChecked && !binding.keyCheckBox.isChecked) {
            // With none of the three boxes checked, verify() passes without looking at any text,
            // for example when only name or PIN is selected.
            true // 如果没有选中任何复选框，则返回 true
        } else {
            // 任一广播间隔不为 0 且不超过 10000 即通过
            (intervalValue <= 10000 && intervalValue != 0) ||
                    (gSensorValue <= 10000 && gSensorValue != 0) ||
                    (keyValue <= 10000 && keyValue != 0)
        }
    }

    /**
     * 处理设备信息更新的方法。
     *
     * @param parameterName 参数名称，表示要更新的设备信息的名称。
     * @param parameter 参数值，表示要更新的设备信息的值。
     */
    private fun onDeviceInfo(parameterName: String, parameter: Any?) {
        // Launches one coroutine per map entry with a ShowDeviceParameter instance as its body. On
        // Dispatchers.Main they are posted rather than run inline, so they run after onCreate
        // returns, once the watchers are attached.
        lifecycleScope.launch(
            Dispatchers.Main,
            block = ShowDeviceParameter(parameterName, parameter, this)
        )
    }

    /**
     * 显示错误对话框。
     *
     * @param message 要显示的错误消息。
     */
    private fun showDialog(message: String) {
        // 创建一个AlertDialog，并设置其标题、消息、图标和取消按钮
        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setIcon(R.mipmap.ic_launcher)
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()

        // 显示对话框
        dialog.show()
    }
}
