/*
 * Screen that sends a typed command through BluetoothRepository and shows every received text
 * packet as one growing transcript. It registers itself as a BLE callback in onCreate.
 * onPacketReceived passes each packet's text to a handler on the main looper, which appends it to
 * the shared StringBuilder and rewrites the receive field. On destroy it disconnects, drops queued
 * messages and unregisters.
 */
package com.brinovia.feasybeacon.ui.parameter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.AtCommandDebuggingBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.ui.base.BaseActivity
import java.lang.ref.WeakReference

class AtCommandDebugging : BaseActivity<AtCommandDebuggingBinding>(),FscBleCallback {

    private lateinit var mHandler : Handler
    /**
     * Holds the whole transcript; the receive field is always replaced with its full contents, so
     * clearing must reset both.
     */
    private var stringBuilder = StringBuilder()

    override fun getViewBinding(): AtCommandDebuggingBinding = AtCommandDebuggingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BluetoothRepository.registerViewCallback(this)
    }

    override fun initView() {
        super.initView()
        binding.header.backGroup.visibility = View.VISIBLE
        binding.header.titleText.text = getString(R.string.status_connected)
        // onPacketReceived uses mHandler, so a packet delivered before this line would throw
        // because the lateinit field is still unset.
        mHandler = MyHandler(this)
    }

    override fun initEvent() {
        super.initEvent()
        binding.header.backTv.setOnClickListener {
            finish()
        }

        binding.clearDataAcb.setOnClickListener {
            binding.receiveDataEt.setText("")
            stringBuilder.clear()
        }

        binding.sendDataAcb.setOnClickListener {
            val command = binding.sendDataEt.text.toString()
            // Blank or whitespace-only input is not sent at all.
            if (command.isNotBlank()) {
                BluetoothRepository.setFirmwareKey(command)
            }
        }
    }

    /**
     * 接收数据回调
     */
    override fun onPacketReceived(strValue: String, hexString: String, rawValue: ByteArray) {
        super.onPacketReceived(strValue, hexString, rawValue)
        Log.e("TAG", "strValue => $strValue  hexString => $hexString")
        // The text travels in a Bundle under the key "strValue", the same key handleMessage reads
        // back.
        val message = Message()
        message.what = RECEIVE_DATA
        val bundle = Bundle()
        bundle.putString("strValue", strValue)
        message.data = bundle
        mHandler.sendMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothRepository.disconnect()
        // Passing null removes every pending message, so no queued packet updates the screen after
        // this point.
        mHandler.removeCallbacksAndMessages(null)
        BluetoothRepository.unRegisterViewCallback(this)
    }

    private class MyHandler(activity : AtCommandDebugging) : Handler(Looper.getMainLooper()) {
        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage then returns without doing anything.
         */
        private val mWeakReference: WeakReference<AtCommandDebugging> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity : AtCommandDebugging? = mWeakReference.get()
            if (activity == null) return
            when (msg.what) {
                RECEIVE_DATA -> {
                    val bundle = msg.data
                    val strValue = bundle.getString("strValue")
                    activity.stringBuilder.append(strValue)
                    activity.binding.receiveDataEt.setText(activity.stringBuilder.toString())
                }
            }
        }
    }

    companion object {
        private const val RECEIVE_DATA = 0x01
    }
}
