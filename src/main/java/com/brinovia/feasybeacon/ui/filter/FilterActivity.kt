/*
 * Shows the stored filter for the type, then writes each change straight back: every text change
 * stores the trimmed name and every seek bar change stores the RSSI. There is no save step, and
 * Back just finishes.
 */
package com.brinovia.feasybeacon.ui.filter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.SeekBar
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityFilterBinding
import com.brinovia.feasybeacon.logic.utils.getInt
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putInt
import com.brinovia.feasybeacon.logic.utils.putStr
import com.brinovia.feasybeacon.ui.base.BaseActivity

/**
 * The scan filter of one list (extra "device_type": BEACON, SETTING or BATCH): a name substring and a
 * minimum RSSI, stored at once as device_<TYPE>_name and device_<TYPE>_rssi, which that list reads
 * when it resumes. The seek bar runs from -100 (0) to 0 dBm (100).
 */
class FilterActivity : BaseActivity<ActivityFilterBinding>() {

    /**
     * Lazy, so the intent is read on first use. A missing extra falls back to BEACON, which gives
     * the keys device_BEACON_name and device_BEACON_rssi.
     */
    private val deviceType by lazy { intent.getStringExtra("device_type") ?: "BEACON" }

    override fun getViewBinding() = ActivityFilterBinding.inflate(layoutInflater)

    override fun initView() {
        binding.header.headerTitle.text = getString(R.string.filter)
        binding.header.headerLeft.text = getString(R.string.back)
        binding.deviceNameEt.setText(getStr("device_${deviceType}_name"))
        // An unset RSSI reads as -100, the seek bar's left end.
        val rssi = getInt("device_${deviceType}_rssi", -100)
        // Maps dBm to progress: -70 becomes 30.
        binding.deviceRssiSeekBar.progress = rssi + 100
        showRssi(rssi)
    }

    override fun initEvent() {
        binding.header.headerLeft.setOnClickListener {
            finish()
        }
        binding.deviceNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so leading and trailing spaces are not stored, though the field itself
                // keeps them.
                putStr("device_${deviceType}_name", s.toString().trim())
            }
        })
        binding.deviceRssiSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 30 stores -70. fromUser is not checked, so programmatic changes are
                // stored as well as drags.
                putInt("device_${deviceType}_rssi", progress - 100)
                showRssi(progress - 100)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showRssi(rssi: Int) {
        binding.deviceRssiTv.text = "$rssi dBm"
    }
}
