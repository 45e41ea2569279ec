package com.brinovia.feasybeacon.logic.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.ui.view.LabelEditView

/**
 * Colours of a slot editor's field and its label (valid: the grey/black of LabelEditView.setBlock, invalid: red),
 * the RSSI watcher the slot editors share, and the device name and PIN watchers of the parameter screen.
 */
object ViewUtil {

    @JvmStatic
    fun setLabelEditBlock(edit: EditText, label: TextView) {
        edit.setTextColor(0xFF7B7B7B.toInt())
        label.setTextColor(0xFF1D1D1D.toInt())
    }

    @JvmStatic
    fun setLabelEditRed(edit: EditText, label: TextView) {
        edit.setTextColor(edit.resources.getColor(R.color.red))
        label.setTextColor(label.resources.getColor(R.color.red))
    }

    /** The slot's measured power: -128..127 is kept in the bean, anything else clears it and shows red. */
    class RssiTextWatcher(private val label: TextView, private val edit: EditText, private val beacon: BeaconBean) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val rssi = s.toString().toIntOrNull()
            if (rssi != null && rssi in -128..127) {
                setLabelEditBlock(edit, label)
                beacon.rssi = s.toString()
            } else {
                setLabelEditRed(edit, label)
                beacon.rssi = ""
            }
        }
    }

    /** The device name: a non-empty name is staged for Save, an empty one shows red (the screen's check() then stops Save). */
    class NameTextWatcher(private val view: LabelEditView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                view.setRed()
            } else {
                view.setBlock()
                BluetoothRepository.setDeviceName(s.toString())
            }
        }
    }

    /** The device PIN: 6 digits are staged for Save, anything else shows red. */
    class PinTextWatcher(private val view: LabelEditView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s != null && s.length == 6 && s.all { it.isDigit() }) {
                view.setBlock()
                BluetoothRepository.setDevicePin(s.toString())
            } else {
                view.setRed()
            }
        }
    }
}
