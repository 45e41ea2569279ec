/*
 * Lists nearby Bluetooth devices reported through BluetoothRepository's onSetting callback,
 * keeping only those that pass a name and RSSI filter reread in onResume. A device is chosen by
 * tapping a row or by scanning a code whose text equals its address without colons; either path
 * sets mDevice and opens a PIN dialog that starts ParameterSettingActivity. Two lists are kept in
 * step: mDevices holds the wrappers the adapter draws, and bluetoothDevices holds the matching
 * BluetoothDevice objects looked up by address on PIN confirmation. Both lists are emptied on a
 * manual refresh and in onDestroyView. Three boolean flags stop each dialog from being stacked,
 * and the header also sorts by signal, edits a stored app key and opens the filter screen.
 */
package com.brinovia.feasybeacon.ui.setting

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentDeviceBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.utils.getInt
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putStr
import com.brinovia.feasybeacon.ui.adapter.SettingAdapter
import com.brinovia.feasybeacon.ui.base.BaseFragment
import com.brinovia.feasybeacon.ui.filter.FilterActivity
import com.brinovia.feasybeacon.ui.parameter.ParameterSettingActivity
import com.brinovia.feasybeacon.ui.utils.yxing.ScanCodeConfig
import com.king.keyboard.KingKeyboard
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingFragment : BaseFragment<FragmentDeviceBinding>(), FscBleCallback {

    private var mBluetoothDevice: BluetoothDevice? = null
    /**
     * Must be assigned before onSetting reads it; onResume assigns it, and an empty value turns
     * the name filter off.
     */
    private lateinit var mFilterSettingName: String
    /**
     * A device is kept only when its RSSI is strictly greater than this, so with the default -100
     * a reading of -100 is dropped and -99 is kept.
     */
    private var mFilterSettingRssi: Int = -100
    /**
     * Lets the first refresh after the view is created keep the list; the refresh listener resets
     * it to false, so later refreshes clear the list.
     */
    private var isAutoRefresh: Boolean = false
    var mDevice: BluetoothDeviceWrapper? = null
    /**
     * The adapter is built on this same list instance, so every change here must be followed by a
     * notify call on mDeviceAdapter.
     */
    val mDevices: MutableList<BluetoothDeviceWrapper> = ArrayList()
    /**
     * Holds the BluetoothDevice objects from onSetting; the PIN dialog searches this list by
     * address to find the object it passes on.
     */
    private val bluetoothDevices = mutableListOf<BluetoothDevice>()

    private val mDeviceAdapter: SettingAdapter by lazy {
        SettingAdapter(mDevices).apply {
            // The click passes a row position, which indexes mDevices directly, so the list order
            // must match what the adapter shows.
            mOnItemClickListener = { position: Int ->
                this@SettingFragment.mDevice = this@SettingFragment.mDevices[position]
                showPinEditDialog()
            }
        }
    }

    /**
     * Each dialog flag is set when its dialog opens and cleared only by that dialog's buttons. The
     * dialogs are not cancelable, so a button is the only way out.
     */
    private var isDeviceNotFoundDialogShowing: Boolean = false

    private var isKeyDialogShowing: Boolean = false

    private var isPinDialogShowing: Boolean = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before the first refresh starts a scan, so results from that scan reach
        // onSetting.
        BluetoothRepository.registerViewCallback(this)
        // Marks the refresh that autoRefresh is about to trigger, so the listener skips clearing
        // the list.
        isAutoRefresh = true
        binding.refreshableView.autoRefresh()
    }
    
    override fun initView() {
        binding.foot.navigationBar.check(R.id.setting_nav)
        binding.header.headerTitle.text = getString(R.string.setting)
        binding.header.headerLeft.text = getString(R.string.sort)
        binding.header.headerSetKey.text = getString(R.string.set_key)
        binding.header.headerRight.text = getString(R.string.filter)

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = mDeviceAdapter
        binding.header.qrcodeScanIv.visibility = View.VISIBLE
        binding.header.qrcodeScanIv.setOnClickListener {
            toCustomization()
        }
    }

    /**
     * Asks for the camera permission and starts the code scanner only when it is granted. A denial
     * or an error does nothing.
     */
    private fun toCustomization() {
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.CAMERA)
            .subscribe(object : Observer<Permission> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(permission: Permission) {
                    if (permission.granted) { // 用户已经同意该权限
                        ScanCodeConfig
                            .create(requireActivity(),this@SettingFragment)
                            .setStyle(1003)
                            .setPlayAudio(true)
                            .setAudioId(R.raw.beep)
                            .setLimitRect(true)
                            .setScanSize(600, 0, 0)
                            .setShowFrame(true)
                            .setFrameColor(R.color.white)
                            .setFrameRadius(2)
                            .setFrameWith(4)
                            .setFrameLength(15)
                            .setShowShadow(true)
                            .setShadeColor(R.color.black_tran30)
                            .setScanMode(2)
                            .setScanDuration(3000L)
                            .setScanBitmapId(R.drawable.scan_wechatline)
                            .setIdentifyMultiple(false)
                            .setQrCodeHintDrawableWidth(120)
                            .setQrCodeHintDrawableHeight(120)
                            .setStartCodeHintAnimation(true)
                            .setQrCodeHintAlpha(0.5f)
                            .buidler()
                            .start(MyScanActivity::class.java)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data is used, and only request code 16 with a "code"
        // string extra is handled.
        if (RESULT_OK == resultCode && null != data) {
            if (requestCode == ScanCodeConfig.QUESTCODE) {
                data.extras?.getString(ScanCodeConfig.CODE_KEY)?.let {
                    lifecycleScope.launch {
                        // Strips colons from each address before an exact, case-sensitive
                        // comparison, so a scanned "AABBCCDDEEFF" matches "AA:BB:CC:DD:EE:FF" but
                        // not "aabbccddeeff".
                        val device = mDevices.firstOrNull { wrapper -> wrapper.address.replace(":", "") == it }
                        if (device != null) {
                            mDevice = device
                            showPinEditDialog()
                        } else {
                            showDeviceNotFoundDialog()
                        }
                    }
                }
            }
        }
    }

    private fun showDeviceNotFoundDialog() {
        // The flag stops a second scan result from stacking another copy of this dialog while one
        // is open.
        if (isDeviceNotFoundDialogShowing){return}
        isDeviceNotFoundDialogShowing = true
        val dialog = Dialog(requireContext(), R.style.BaseDialogStyle)
        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_device_not_found, null)
        val buttonYes = dialogView.findViewById<Button>(R.id.yes)
        buttonYes.setOnClickListener {
            isDeviceNotFoundDialogShowing = false
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        // Stretches the dialog window to fill the screen in both directions, as the other two
        // dialogs do.
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        dialog.show()
    }

    override fun initEvent() {
        binding.foot.beaconNav.setOnClickListener {
            findNavController().navigate(R.id.beaconFragment)
        }
        binding.foot.sensorNav.setOnClickListener {
            findNavController().navigate(R.id.sensorFragment)
        }
        binding.foot.storeNav.setOnClickListener {
            findNavController().navigate(R.id.storeFragment)
        }
        binding.foot.aboutNav.setOnClickListener {
            findNavController().navigate(R.id.about_nav)
        }
        binding.refreshableView.setOnRefreshListener {
            // On a manual pull the size is read before clearing, so notifyItemRangeRemoved gets
            // the old count, for example 5 rows removed from 0.
            if (!isAutoRefresh){
                val size = mDevices.size
                mDevices.clear()
                bluetoothDevices.clear()
                mDeviceAdapter.notifyItemRangeRemoved(0,size)
            }else{
                isAutoRefresh = false
            }
            // The scan starts and the header closes right away; results arrive later, one by one,
            // through onSetting.
            BluetoothRepository.startScan()
            it.closeHeaderOrFooter()
        }

        binding.header.headerLeft.setOnClickListener {
            try {
                // Swapping the arguments to compareValues sorts by RSSI from strongest to weakest,
                // so -70, -40, -55 becomes -40, -55, -70; every row is then redrawn.
                if (mDevices.size > 1) mDevices.sortWith { o, o1 -> compareValues(o1.rssi, o.rssi) }
                mDeviceAdapter.notifyItemRangeChanged(0,mDevices.size)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        binding.header.headerSetKey.setOnClickListener {
            showKeyEditDialog()
        }

        binding.header.headerRight.setOnClickListener {
            // Opens the filter screen for the "SETTING" type; when the user returns, onResume
            // rereads the name and RSSI filter values.
            startActivity(Intent(requireActivity(), FilterActivity::class.java).also {
                it.putExtra("device_type","SETTING")
            })
        }

    }

    /**
     * Callers must set mDevice first. The dialog shows that device's name and address and collects
     * a PIN.
     */
    fun showPinEditDialog() {
        if (isPinDialogShowing){return}
        isPinDialogShowing = true
        val dialog = Dialog(requireContext(), R.style.BaseDialogStyle)
        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pin_input, null)
        val keyboardParent = dialogView.findViewById<ViewGroup>(R.id.keyboardParent)
        val editInput = dialogView.findViewById<EditText>(R.id.input_pin)
        val tvShowName = dialogView.findViewById<TextView>(R.id.show_name)
        tvShowName.text = mDevice?.name
        val tvShowMac = dialogView.findViewById<TextView>(R.id.show_mac)
        tvShowMac.text = mDevice?.address
        val buttonYes = dialogView.findViewById<Button>(R.id.yes)
        val buttonCancel = dialogView.findViewById<Button>(R.id.cancel)
        buttonYes.setOnClickListener {
            isPinDialogShowing = false
            // Finds the BluetoothDevice whose address matches mDevice. If several match, the last
            // one wins.
            for (device in bluetoothDevices) {
                if (device.address == mDevice?.address) {
                    mBluetoothDevice = device
                }
            }
            // Launches only when mDevice is non-null, and stops scanning first. The device, the
            // wrapper and the typed PIN go to ParameterSettingActivity as extras, and the dialog
            // closes either way.
            mDevice?.let {
                BluetoothRepository.stopScan()
                val intent = Intent(requireContext(), ParameterSettingActivity::class.java)
                intent.putExtra("BluetoothDevice", mBluetoothDevice)
                intent.putExtra("device", it)
                intent.putExtra("pin", editInput.text.toString())
                startActivity(intent)
            }
            dialog.dismiss()
        }

        buttonCancel.setOnClickListener {
            isPinDialogShowing = false
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        // Attaches the custom keyboard from keyboardParent to the PIN field so input goes through
        // that keyboard.
        val keyboard = KingKeyboard(dialog, keyboardParent)
        keyboard.register(editInput, 769)

        dialog.show()
        // Focus the input once the dialog is on screen
        lifecycleScope.launch(Dispatchers.IO) {
            // The wait runs off the main thread and the switch back to Main is needed because view
            // calls must run there; lifecycleScope cancels it if the fragment's lifecycle ends
            // first.
            delay(200)
            withContext(Dispatchers.Main) {
                editInput.requestFocus()
            }
        }
    }

    private fun showKeyEditDialog() {
        if (isKeyDialogShowing){return}
        isKeyDialogShowing = true
        val dialog = Dialog(requireContext(), R.style.BaseDialogStyle)
        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_key_input, null)
        val editInput = dialogView.findViewById<EditText>(R.id.input_key)
        // Pre-fills the saved key and puts the cursor after its last character; the default is
        // used when nothing has been saved yet.
        val key = getStr(requireContext(), "app_key", "")
        editInput.setText(key)
        editInput.setSelection(key.length)
        val buttonYes = dialogView.findViewById<Button>(R.id.yes)
        val buttonCancel = dialogView.findViewById<Button>(R.id.cancel)
        buttonYes.setOnClickListener {
            isKeyDialogShowing = false
            val inputKey = editInput.text.toString()
            // Saves the key to preferences and hands it to the repository, so it is in use now and
            // is reloaded the next time the dialog opens.
            putStr(requireContext(),"app_key",inputKey)
            BluetoothRepository.setAppKey(inputKey)
            dialog.dismiss()
        }

        buttonCancel.setOnClickListener {
            isKeyDialogShowing = false
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        dialog.show()
        // Focus the input once the dialog is on screen
        lifecycleScope.launch(Dispatchers.IO) {
            delay(200)
            withContext(Dispatchers.Main) {
                editInput.requestFocus()
            }
        }
    }


    override fun onSetting(device: BluetoothDevice, wrapper: BluetoothDeviceWrapper) {
        val rssi = wrapper.rssi
        // Drops weak signals first. When a name filter is set, a device with no name is dropped,
        // and a case-insensitive substring test keeps, for example, "Beacon01" for the filter
        // "bea".
        if (rssi > mFilterSettingRssi) {
            if (mFilterSettingName.isNotEmpty()) {
                val name: String = wrapper.name ?: return
                if (!name.uppercase(Locale.ROOT).contains(mFilterSettingName.uppercase(Locale.ROOT))) {
                    return
                }
            }
            // Both lists and the adapter are changed on the UI thread, so the callback's thread
            // never touches them.
            requireActivity().runOnUiThread {
                // indexOf uses the wrapper's equals to decide whether this is a new row to append
                // or an existing row to replace and rebind with payload "1".
                val index = mDevices.indexOf(wrapper)
                if (bluetoothDevices.indexOf(device) == -1) bluetoothDevices.add(device)
                if (index == -1) {
                    mDevices.add(wrapper)
                    mDeviceAdapter.notifyItemInserted(mDevices.size - 1)
                } else {
                    mDevices[index] = wrapper
                    mDeviceAdapter.notifyItemChanged(index, "1")
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reread on every resume, so a new filter applies to results that arrive after the refresh
        // below. Once isAutoRefresh is false, that refresh also clears the old list.
        mFilterSettingName = getStr(App.sContext,"device_SETTING_name")
        mFilterSettingRssi = getInt(App.sContext,"device_SETTING_rssi",-100)
        binding.refreshableView.autoRefresh()
        binding.foot.navigationBar.check(R.id.setting_nav)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties both lists and unregisters, so the repository stops calling onSetting on a
        // fragment whose view is gone.
        mDevices.clear()
        bluetoothDevices.clear()
        BluetoothRepository.unRegisterViewCallback(this)
    }

}
