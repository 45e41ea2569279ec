/*
 * Builds one new broadcast slot for the device passed as extra "dev_" and returns it to the
 * caller. Four BeaconBeans, one per type, are made up front and each is bound to its own editor
 * view, so switching the spinner keeps what was typed for every type. show() hides all editors but
 * the chosen one and records its index. Save hands back only the bean at that index.
 */
package com.brinovia.feasybeacon.ui.addbeacon

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityAddBeaconBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.util.ToastUtil

/**
 * Adds a broadcast slot to the connected device: the header's spinner picks the slot type, that
 * type's editor fills a new BeaconBean, Save returns it (result 2, extra "beaconBean"); the
 * parameter screen writes it with the other parameters.
 */
class AddBeaconActivity : BaseActivity<ActivityAddBeaconBinding>() {

    /**
     * Order matters: an index here is the spinner position, the mBeans index and the editor index
     * in show().
     */
    private val mTypes = listOf("iBeacon", "URL", "UID", "AltBeacon")
    private val mBeans = mTypes.map { BeaconBean().apply { beaconType = it } }
    private var mSelected = 0

    override fun getViewBinding(): ActivityAddBeaconBinding = ActivityAddBeaconBinding.inflate(layoutInflater)

    override fun initView() {
        val device = intent.getSerializableExtra("dev_") as BluetoothDeviceWrapper?
        binding.header.headerLeft.text = getString(R.string.back)
        // With no extra, the title falls back from completeLocalName to name and then to the
        // unknown-name string.
        binding.header.headerTitle.text = device?.completeLocalName ?: device?.name ?: getString(R.string.unknown_name)
        binding.header.headerRight.text = getString(R.string.save)
        binding.header.spinnerBeaconType.visibility = View.VISIBLE
        binding.header.spinnerBeaconType.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mTypes)
        binding.beaconInfo.settingParameterIbeacon.setBeaconBean(mBeans[0])
        binding.beaconInfo.settingParameterEddystoneUrl.setBeaconBean(mBeans[1])
        binding.beaconInfo.settingParameterEddystoneUid.setBeaconBean(mBeans[2])
        binding.beaconInfo.settingParameterAltbeacon.setBeaconBean(mBeans[3])
        // Shows iBeacon first, matching the spinner's initial position 0.
        show(0)
    }

    override fun initEvent() {
        binding.header.headerLeft.setOnClickListener { finish() }
        binding.header.spinnerBeaconType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = show(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.header.headerRight.setOnClickListener {
            val bean = mBeans[mSelected]
            // Any null or empty slot field blocks the result and leaves the screen open.
            if (bean.slotFields.any { it.isNullOrEmpty() }) {
                ToastUtil.show(this, getString(R.string.add_beacon_incomplete))
                return@setOnClickListener
            }
            // Result code 2 carries the bean under "beaconBean"; Back finishes with no result set.
            setResult(2, Intent().putExtra("beaconBean", bean))
            finish()
        }
    }

    /**
     * Editors are listed in mTypes order, so position 1 shows only the URL editor and hides the
     * other three.
     */
    private fun show(position: Int) {
        mSelected = position
        listOf(binding.beaconInfo.settingParameterIbeacon, binding.beaconInfo.settingParameterEddystoneUrl,
            binding.beaconInfo.settingParameterEddystoneUid, binding.beaconInfo.settingParameterAltbeacon)
            .forEachIndexed { i, editor -> editor.visibility = if (i == position) View.VISIBLE else View.GONE }
    }
}
