/*
 * Connects to a beacon over Bluetooth LE with a six-digit PIN, shows its parameters for editing,
 * checks the edited values and writes them back. The view model delivers connection, parameter and
 * AT-command events to this activity through FscBleCallback. A single InfoDialog shows the
 * progress of connecting, saving and resetting. Its current text also acts as a state marker that
 * the callbacks compare with string resources to decide whether to close the screen. The flags
 * mBack and isInterrupt decide how a disconnect is handled. Callbacks are registered in onCreate
 * before the connection starts and unregistered in onDestroy.
 */
package com.brinovia.feasybeacon.ui.parameter

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BeaconData
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityParmeterBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.DeviceInfo
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.utils.ViewUtil
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity
import com.brinovia.feasybeacon.ui.adapter.SettingBeaconParameterAdapter
import com.brinovia.feasybeacon.ui.addbeacon.AddBeaconActivity
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.batch.config.BatchConfigActivity
import com.brinovia.feasybeacon.ui.dialog.InfoDialog
import com.brinovia.feasybeacon.ui.ota.OtaActivity
import com.brinovia.feasybeacon.ui.utils.assetsToJsonString
import com.brinovia.feasybeacon.ui.utils.isActivityTop
import com.brinovia.util.BeaconDataManager
import com.brinovia.util.OtaUtils
import com.brinovia.util.SharedPreferencesUtil
import com.brinovia.util.ToastUtil
import com.google.gson.Gson
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own FscBleCallback, so every connection and AT-command event reaches the methods
 * below while it is registered with the view model.
 */
class ParameterSettingActivity : BaseActivity<ActivityParmeterBinding>(), FscBleCallback {

    /**
     * Reads the "BluetoothDevice" extra on first access, and the !! throws if it is missing. The
     * only read is in the OTA click handler for the SUOTA branch.
     */
    private val mBluetoothDevice by lazy {
        intent.getParcelableExtra<BluetoothDevice>("BluetoothDevice")!!
    }

    private val mDevice by lazy {
        // Throws on first access if the "device" extra is missing or has another type. It is read
        // in initView, so the screen needs this extra to open.
        intent.getSerializableExtra("device") as BluetoothDeviceWrapper
    }

    private val mDevicePin by lazy {
        // Falls back to "000000" when no "pin" extra is given. onCreate rejects any PIN whose
        // length is not exactly 6.
        intent.getStringExtra("pin") ?: "000000"
    }

    /**
     * Marked internal so that other code in this module that works on this activity can reach the
     * view model.
     */
    internal val mViewModel by lazy {
        ViewModelProviders.of(this)[ParameterSettingViewModel::class.java]
    }

    /**
     * Handles a connection timeout. It acts only while the link is down and the dialog still shows
     * the connecting or check_password text. It then shows the timeout text, disconnects and
     * closes the screen one second later.
     */
    private var mCheckConnect = Runnable {
        if (!BluetoothRepository.isConnect()) {
            if (getString(R.string.connecting) == mConnectDialog.info || getString(R.string.check_password) == mConnectDialog.info) {
                mConnectDialog.info = getString(R.string.timeout)
                // Clearing isInterrupt makes connectFailedHandler treat the coming disconnect as a
                // PIN failure.
                isInterrupt = false
                BluetoothRepository.disconnect()
                mHandler.postDelayed({
                    if (mConnectDialog.isShowing) {
                        mConnectDialog.dismiss()
                    }
                    finish()
                }, 1000)
            }
        }
    }

    /**
     * Shared by connecting, saving and resetting. Its info text is matched in onAtCommandCallBack
     * and mCheckConnect, so the exact resource strings set here control when the screen closes.
     */
    internal lateinit var mConnectDialog: InfoDialog
    internal lateinit var mAdapter: SettingBeaconParameterAdapter
    /**
     * Backs mAdapter, so every change must be followed by a notify call. The result launcher
     * appends beacons with 1-based indexes.
     */
    internal val mBeaconBeans: ArrayList<BeaconBean> = arrayListOf()

    /**
     * Stays null until the background lookup in initView finds an entry for this module number.
     * The batch button ignores clicks while it is null.
     */
    internal var mDeviceInfo: DeviceInfo? = null

    internal var mTxPowerList: List<String> = ArrayList()
    internal var mTxPowerSpinnerAdapter: ArrayAdapter<String>? = null

    /**
     * Twenty-five ascending integers. This class does not read them; they are internal for other
     * code in the module.
     */
    internal val mTxPower671: List<Int> = listOf(
        -200,
        -107,
        -95,
        -82,
        -70,
        -65,
        -5,
        30,
        45,
        53,
        60,
        71,
        80,
        92,
        102,
        110,
        120,
        130,
        141,
        150,
        160,
        170,
        181,
        190,
        200
    )
    /**
     * The integers 0 through 20, 21 entries. This class does not read them either.
     */
    internal val mTxPower104DL: List<Int> = listOf(
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20
    )

    companion object {
        private const val TAG = "ParaSetActivity"
    }

    override fun getViewBinding(): ActivityParmeterBinding =
        ActivityParmeterBinding.inflate(layoutInflater)

    /**
     * The view model gets this callback first, so the first progress update already reaches the
     * dialog. If a link already exists, no connection is attempted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.registerViewCallback(this)
        mConnectDialog = InfoDialog(this, "")
        if (!mViewModel.isConnect()) {
            // The state flag makes sure only the first failing check shows a dialog. For example,
            // PIN "1234" has length 4 and shows pin_error_info, and the Bluetooth check is then
            // skipped. Each error dialog finishes the activity when it is dismissed.
            var state = false
            if (mDevicePin.length != 6) {
                AlertDialog.Builder(this).setMessage(getString(R.string.pin_error_info))
                    .setPositiveButton(android.R.string.ok, null).setOnDismissListener { finish() }
                    .show()
                state = true
            }
            if (!state && !BluetoothRepository.isBluetoothEnabled()) {
                AlertDialog.Builder(this).setMessage(getString(R.string.bt_enabled))
                    .setPositiveButton(android.R.string.ok, null).setOnDismissListener { finish() }
                    .show()
                state = true
            }
            if (!state) {
                // Sets the connecting text before connecting, because mCheckConnect and status 0
                // compare against or replace this text.
                mConnectDialog.info = getString(R.string.connecting)
                mConnectDialog.show()
                mViewModel.connect(mDevice, mDevicePin)
                // Stores the PIN in the repository after the connect call has started.
                BluetoothRepository.mConnectPin = mDevicePin
            }
        }
    }

    override fun initView() {
        mConnectStartTime = System.currentTimeMillis()
        // The title uses the complete local name, then the device name, then the unknown_name
        // string.
        binding.header.headerTitle.text = mDevice.completeLocalName ?: (mDevice.name
            ?: getString(R.string.unknown_name))
        binding.header.headerRight.text = getString(R.string.save)
        binding.header.headerLeft.text = getString(R.string.to_setting)
        mAdapter = SettingBeaconParameterAdapter(this, mBeaconBeans)
        binding.parameterListview.layoutManager = LinearLayoutManager(this)
        binding.parameterListview.adapter = mAdapter
        // Runs on IO because it queries the database and reads an asset. It first looks up the
        // module number in the database. If nothing is found, it parses Device.json with Gson and
        // takes the first entry with the same number. toInt throws if the module string is not a
        // decimal integer.
        lifecycleScope.launch(Dispatchers.IO) {
            mDeviceInfo = App.mBeaconItemDao.queryDeviceByNumber(mDevice.feasyBeacon.module.toInt())
                ?: Gson().fromJson(
                    assetsToJsonString(
                        this@ParameterSettingActivity,
                        "Device.json"
                    ), Devices::class.java
                )?.data?.list?.firstOrNull { it.number == mDevice.feasyBeacon.module.toInt() }
            // Only a found entry is applied, and ApplyDeviceInfo runs on the main thread because
            // it works with the UI.
            mDeviceInfo?.let {
                withContext(
                    Dispatchers.Main,
                    ApplyDeviceInfo(this@ParameterSettingActivity, it)
                )
            }
        }
        binding.nameLabelEdit.setTextWatcher(ViewUtil.NameTextWatcher(binding.nameLabelEdit))
        binding.pinLabelEdit.setTextWatcher(ViewUtil.PinTextWatcher(binding.pinLabelEdit))
    }

    override fun initEvent() {
        // mBack tells connectFailedHandler to finish at once when the disconnect callback arrives,
        // instead of waiting a second.
        binding.header.headerLeft.setOnClickListener {
            BluetoothRepository.disconnect()
            mBack = true
        }
        // Checks fields in a fixed order: name, PIN, main interval, g-sensor, then key config. The
        // first failure shows a dialog and returns, so nothing is sent to the device until every
        // check passes.
        binding.header.headerRight.setOnClickListener {
            hideInput()
            if (!binding.nameLabelEdit.check()) {
                showDialogInterval(getString(R.string.name_null_info))
                return@setOnClickListener
            }
            if (!binding.pinLabelEdit.check()) {
                showDialogInterval(getString(R.string.pin_error_info))
                return@setOnClickListener
            }
            try {
                // Zero is exempt from the minimum. A value out of range is clamped in the field
                // and reported, and the user must press save again. For example, if intervalMin
                // were 100 and the field held 50, the field becomes "100", a dialog appears and
                // nothing is saved.
                if (binding.intervalLabelEdit.interval < binding.intervalLabelEdit.intervalMin && binding.intervalLabelEdit.interval != 0) {
                    binding.intervalLabelEdit.setInterval(binding.intervalLabelEdit.intervalMin.toString())
                    showDialog(
                        getString(
                            R.string.interval_advin_info,
                            binding.intervalLabelEdit.intervalMin,
                            binding.intervalLabelEdit.intervalMax
                        )
                    )
                    return@setOnClickListener
                } else if (binding.intervalLabelEdit.interval > binding.intervalLabelEdit.intervalMax) {
                    binding.intervalLabelEdit.setInterval(binding.intervalLabelEdit.intervalMax.toString())
                    showDialog(
                        getString(
                            R.string.interval_advin_info,
                            binding.intervalLabelEdit.intervalMin,
                            binding.intervalLabelEdit.intervalMax
                        )
                    )
                    return@setOnClickListener
                }
            } catch (e: Exception) {
                showDialog(getString(R.string.interval_not_null))
                return@setOnClickListener
            }
            try {
                // The g-sensor values are checked only while that editor is visible. advin may be
                // 0 like the main interval, but duration has no zero exemption.
                if (binding.gsensorEdit.visibility != View.GONE) {
                    if (binding.gsensorEdit.advin < binding.gsensorEdit.advinMin && binding.gsensorEdit.advin != 0) {
                        binding.gsensorEdit.setAdvin(binding.gsensorEdit.advinMin)
                        showDialog(
                            getString(
                                R.string.gsensor_advin_info,
                                binding.gsensorEdit.advinMin,
                                binding.gsensorEdit.advinMax
                            )
                        )
                        return@setOnClickListener
                    } else if (binding.gsensorEdit.advin > binding.gsensorEdit.advinMax) {
                        binding.gsensorEdit.setAdvin(binding.gsensorEdit.advinMax)
                        showDialog(
                            getString(
                                R.string.gsensor_advin_info,
                                binding.gsensorEdit.advinMin,
                                binding.gsensorEdit.advinMax
                            )
                        )
                        return@setOnClickListener
                    }
                    if (binding.gsensorEdit.duration < binding.gsensorEdit.durationMin) {
                        binding.gsensorEdit.setDuration(binding.gsensorEdit.durationMin)
                        showDialog(
                            getString(
                                R.string.gsensor_duration_info,
                                binding.gsensorEdit.durationMin,
                                binding.gsensorEdit.durationMax
                            )
                        )
                        return@setOnClickListener
                    } else if (binding.gsensorEdit.duration > binding.gsensorEdit.durationMax) {
                        binding.gsensorEdit.setDuration(binding.gsensorEdit.durationMax)
                        showDialog(
                            getString(
                                R.string.gsensor_duration_info,
                                binding.gsensorEdit.durationMin,
                                binding.gsensorEdit.durationMax
                            )
                        )
                        return@setOnClickListener
                    }
                }
            } catch (e: Exception) {
                showDialog(getString(R.string.gsensor_interval_not_null))
                return@setOnClickListener
            }
            try {
                // Same clamping rules for the key-config editor. Its setters take strings, while
                // the g-sensor setters take numbers.
                if (binding.keycfgEdit.visibility != View.GONE) {
                    if (binding.keycfgEdit.interval < binding.keycfgEdit.intervalMin && binding.keycfgEdit.interval != 0) {
                        binding.keycfgEdit.setInterval(binding.keycfgEdit.intervalMin.toString())
                        showDialog(
                            getString(
                                R.string.keycfg_advin_info,
                                binding.keycfgEdit.intervalMin,
                                binding.keycfgEdit.intervalMax
                            )
                        )
                        return@setOnClickListener
                    } else if (binding.keycfgEdit.interval > binding.keycfgEdit.intervalMax) {
                        binding.keycfgEdit.setInterval(binding.keycfgEdit.intervalMax.toString())
                        showDialog(
                            getString(
                                R.string.keycfg_advin_info,
                                binding.keycfgEdit.intervalMin,
                                binding.keycfgEdit.intervalMax
                            )
                        )
                        return@setOnClickListener
                    }
                    if (binding.keycfgEdit.duration < binding.keycfgEdit.durationMin) {
                        binding.keycfgEdit.setDuration(binding.keycfgEdit.durationMin.toString())
                        showDialog(
                            getString(
                                R.string.keycfg_duration_info,
                                binding.keycfgEdit.durationMin,
                                binding.keycfgEdit.durationMax
                            )
                        )
                        return@setOnClickListener
                    } else if (binding.keycfgEdit.duration > binding.keycfgEdit.durationMax) {
                        binding.keycfgEdit.setDuration(binding.keycfgEdit.durationMax.toString())
                        showDialog(
                            getString(
                                R.string.keycfg_duration_info,
                                binding.keycfgEdit.durationMin,
                                binding.keycfgEdit.durationMax
                            )
                        )
                        return@setOnClickListener
                    }
                }
            } catch (e: Exception) {
                showDialog(getString(R.string.key_interval_not_null))
                return@setOnClickListener
            }
            // The status_save text is what onAtCommandCallBack looks for on status "2" to finish
            // after a successful save.
            if (verify()) {
                mConnectDialog.info = getString(R.string.status_save)
                mConnectDialog.show()
                BluetoothRepository.setBeaconInfo()
            } else {
                showDialogInterval(getString(R.string.interval_message_4))
            }
        }
        binding.addButton.setOnClickListener {
            val intent = Intent(this, AddBeaconActivity::class.java)
            intent.putExtra("dev_", mDevice)
            // Uses the result launcher so that a beacon returned with result code 2 is added to
            // the list.
            startActivity.launch(intent)
        }
        binding.otaButton.setOnClickListener {
            // The module number chooses the upgrade screen. The SUOTA path hands over the raw
            // BluetoothDevice and closes this screen. The other path passes the wrapper and keeps
            // this screen.
            val typeMode = Integer.parseInt(mDevice.feasyBeacon.module)
            Log.e(TAG, "typeMode => $typeMode")
            if (OtaUtils.needsSuotaUpgrade(typeMode)) {
                val intent = Intent(this, SuotaActivity::class.java)
                intent.putExtra("BluetoothDevice", mBluetoothDevice)
                intent.putExtra("pin", mDevicePin)
                startActivity(intent)
                finish()
            } else {
                startActivity(Intent(this, OtaActivity::class.java).apply {
                    putExtra("device", mDevice)
                    putExtra("pin", mDevicePin)
                })
            }
            // Set after leaving for OTA, so a later disconnect only finishes this screen.
            mBack = true
        }
        binding.batchButton.setOnClickListener {
            // The model's entry is looked up in the background; until it is there the button does nothing.
            mDeviceInfo ?: return@setOnClickListener
            val intent = Intent(this, BatchConfigActivity::class.java)
            val bundle = Bundle()
            // Passes the parameters gathered in onDeviceInfo together with the model entry.
            bundle.putSerializable("device_info_map", mDeviceInfoMap as Serializable)
            bundle.putSerializable("device_info", mDeviceInfo as Serializable)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.resettingButton.setOnClickListener {
            AlertDialog.Builder(this).setMessage(resources.getString(R.string.reset_the_device))
                .setPositiveButton(resources.getString(R.string.reset)) { _, _ ->
                    mConnectDialog.info = getString(R.string.status_resting)
                    mConnectDialog.show()
                    BluetoothRepository.restore()
                }.setNegativeButton(resources.getString(R.string.cancel), null).show()
        }
        binding.atCommandDebuggingButton.setOnClickListener {
            startActivity(Intent(this, AtCommandDebugging::class.java))
            mBack = true
        }
    }

    /**
     * Passes when any one of the three intervals is non-zero and at most 10000; hidden editors do
     * not count. For example, main interval 0 with a visible key config of 500 passes. Main
     * interval 0 with both other editors hidden fails and shows interval_message_4.
     */
    private fun verify(): Boolean =
        (binding.intervalLabelEdit.interval <= 10000 && binding.intervalLabelEdit.interval != 0)
                || (binding.gsensorEdit.visibility != View.GONE && (binding.gsensorEdit.advin <= 10000 && binding.gsensorEdit.advin != 0))
                || (binding.keycfgEdit.visibility != View.GONE && (binding.keycfgEdit.interval <= 10000 && binding.keycfgEdit.interval != 0))

    /**
     * Bound to the main looper, so the delayed dismiss-and-finish steps run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * true means an unexpected drop. Password failure and timeout set it to false so that
     * connectFailedHandler picks pin_error, and that handler then sets it back to true.
     */
    private var isInterrupt = true

    //连接状态监听
    override fun onConnectProgressUpdate(status: Int) {
        super.onConnectProgressUpdate(status)
        Log.e(TAG, "onConnectProgressUpdate status => $status")
        // Status 0 shows the PIN check, 1 accepts the PIN, 2 rejects it, and 3 is a timeout. Other
        // values change nothing.
        when (status) {
            0 -> {
                mConnectDialog.info = this@ParameterSettingActivity.getString(R.string.check_password)
            }

            1 -> {
                mConnectDialog.info =
                    this@ParameterSettingActivity.getString(R.string.password_success)
                // Once the PIN is accepted, the device's parameters are requested. They arrive one
                // by one through onDeviceInfo.
                mViewModel.getDeviceInfo(mDevice.feasyBeacon, true)
            }

            2 -> {
                mConnectDialog.info =
                    this@ParameterSettingActivity.getString(R.string.password_failed)
                // There is no disconnect here. If a disconnect arrives afterwards, isInterrupt
                // makes connectFailedHandler choose the pin_error message.
                isInterrupt = false
            }

            3 -> {
                mConnectDialog.info = this@ParameterSettingActivity.getString(R.string.timeout)
                isInterrupt = false
                BluetoothRepository.disconnect()
                // The one-second delay keeps the timeout text on screen before the dialog closes
                // and the activity finishes.
                mHandler.postDelayed({
                    if (mConnectDialog.isShowing) {
                        mConnectDialog.dismiss()
                    }
                    finish()
                }, 1000)
            }
        }
    }

    override fun onConnectedSuccess(device: BluetoothDevice) {
        // Adds one to the stored connection count, writes it back, and saves a record with that
        // count, the address and the name.
        val connectCount = SharedPreferencesUtil.getInt(this, "connect_count") + 1
        val beaconData = BeaconData(connectCount, device.address, device.name)
        SharedPreferencesUtil.putInt(
            this,
            "connect_count",
            connectCount
        )
        BeaconDataManager.saveBeaconDataToFile(this, beaconData)
    }

    /**
     * Holds each non-null parameter by name; a later value with the same name replaces the earlier
     * one. The batch screen receives the whole map.
     */
    private val mDeviceInfoMap: MutableMap<String, Any> = mutableMapOf()
    override fun onDeviceInfo(parameterName: String?, parameter: Any?) {
        if (parameterName != null && parameter != null) {
            mDeviceInfoMap[parameterName] = parameter
        }
        // Even a null name or value is still dispatched to ApplyDeviceParameter, which runs on the
        // main thread.
        lifecycleScope.launch(
            Dispatchers.Main,
            block = ApplyDeviceParameter(parameterName, this, parameter)
        )
    }

    override fun onAtCommandCallBack(command: String?, param: String?, status: String?) {
        Log.e("TAG", "onAtCommandCallBack command => $command  param => $param  status => $status")
        if ("2" == status) {
            //保存beacon参数成功
            if (applicationContext.getString(R.string.status_save) == mConnectDialog.info) {
                mConnectDialog.info = applicationContext.getString(R.string.status_finish)
                BluetoothRepository.disconnect()
                mHandler.postDelayed({
                    if (mConnectDialog.isShowing) {
                        mConnectDialog.dismiss()
                    }
                    finish()
                }, 1000)
            }
        }
        // Status "4" always ends the session: it shows status_timeout, disconnects and finishes
        // after one second, whatever the dialog showed.
        if ("4" == status) {
            mConnectDialog.info = applicationContext.getString(R.string.status_timeout)
            BluetoothRepository.disconnect()
            mHandler.postDelayed({
                if (mConnectDialog.isShowing) {
                    mConnectDialog.dismiss()
                }
                finish()
            }, 1000)
        }
        if ("AT+RESTORE".equals(command)) {
            // Posted to the main thread because the callback may arrive on another thread. The
            // toast and delayed finish happen only while this activity is on top, and exceptions
            // thrown here are caught and ignored.
            mHandler.post {
                try {
                    if (mConnectDialog.isShowing) {
                        mConnectDialog.dismiss()
                    }
                    if (isActivityTop(ParameterSettingActivity::class.java, this)) {
                        ToastUtil.show(this, getString(R.string.reset_success))
                        mHandler.postDelayed({
                            try {
                                BluetoothRepository.disconnect()
                                finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 1000)
                    }
                } catch (e: Exception) {
                }
            }
        }

        if ("2" == status) {
            // On status "2", the dialog closes only when it shows status_connected, and the
            // pending timeout check is removed from the handler.
            if(applicationContext.getString(R.string.status_connected)==mConnectDialog.info) {
                mConnectDialog.dismiss()
                mHandler.removeCallbacks(mCheckConnect)
            }
        } else if ("4" == status) {

        } else if ("0" == status || "1" == status) {

        } else if ("3" == status) {

        }
    }


    /**
     * Removing an item shifts the positions after it, so the whole list is refreshed. One slot is
     * now free, so the add button is shown again.
     */
    override fun onDeleteBeaconInfo(beaconBean: BeaconBean) {
        mBeaconBeans.remove(beaconBean)
        mAdapter.notifyDataSetChanged()
        addBeaconEnable(true)
    }

    /**
     * GONE instead of INVISIBLE, so the button takes no space while the beacon list is full.
     */
    internal fun addBeaconEnable(enable: Boolean) {
        binding.addButton.visibility = if (enable) View.VISIBLE else View.GONE
    }


    private var mConnectStartTime: Long = 0

    /**
     * Shows an error dialog with only a cancel button, whose click does nothing besides closing
     * the dialog.
     */
    private fun showDialogInterval(message: String) {
        AlertDialog.Builder(this).setTitle(R.string.error).setMessage(message)
            .setIcon(R.mipmap.ic_launcher).setNegativeButton(R.string.cancel) { _, _ -> }
            .create().show()
    }

    private fun showDialog(message: String) {
        AlertDialog.Builder(this).setTitle(R.string.error).setMessage(message)
            .setIcon(R.mipmap.ic_launcher).setNegativeButton(R.string.cancel) { _, _ -> }
            .create().show()
    }

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, which the Activity Result API requires. Only result code 2 with a BeaconBean is
     * used.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 2) {
                val beaconBean = it.data?.getSerializableExtra("beaconBean") as BeaconBean?
                if (beaconBean != null) {
                    BluetoothRepository.addBeaconInfo(beaconBean)
                    // Gives a 1-based index: with two beacons listed, the new one gets "3". The
                    // add button hides once the repository reports the list full.
                    beaconBean.index = (mBeaconBeans.size + 1).toString()
                    mBeaconBeans.add(beaconBean)
                    addBeaconEnable(!BluetoothRepository.isBeaconInfoFull())
                    mAdapter.notifyItemInserted(mBeaconBeans.size - 1)
                }
            }
        }

    private var mBack = false

    private fun hideInput() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window has a decor view. In that case there is no
        // token and the keyboard call is skipped.
        val decorView = window.peekDecorView()
        if (null != decorView) {
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back disconnects and finishes, and mBack makes the disconnect callback only finish.
        // Other keys return false without being handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBack = true
            BluetoothRepository.disconnect()
            finish()
            return false
        }
        return false
    }

    override fun onDisconnect() {
        super.onDisconnect()
        connectFailedHandler()
    }

    /**
     * With mBack set, it finishes at once. Otherwise it picks a failure message that is only
     * logged, then dismisses, disconnects and finishes after one second.
     */
    private fun connectFailedHandler() {
        val failType: String
        if (mBack) {
            finish()
        } else {
            if (isInterrupt) {
                failType = resources.getString(R.string.connection_disconnected)
            } else {
                failType = resources.getString(R.string.pin_error)
                isInterrupt = true
            }
            Log.e(TAG, "failType => $failType")
            mHandler.postDelayed({
                try {
                    if (mConnectDialog.isShowing) {
                        mConnectDialog.dismiss()
                    }
                    BluetoothRepository.disconnect()
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 1000)
        }
    }


    override fun onDestroy() {
        // Disconnects and unregisters, so the view model stops sending events to a destroyed
        // activity.
        super.onDestroy()
        BluetoothRepository.disconnect()
        mViewModel.unRegisterViewCallback(this)
    }
}
