/*
 * Lets the user build and start Bluetooth beacon broadcasts in six formats: iBeacon, AoA,
 * AltBeacon and three Eddystone frames, with a spinner choosing which form is visible. At setup
 * the text fields and on/off switches are filled from values stored through the getStr and
 * getBoolean helpers. Turning a switch on reads that form, checks the input, stores the accepted
 * values and an "open" flag, then creates an advertiser and starts it. A rejected input clears the
 * flag, unchecks the switch and shows a toast. Turning a switch off, or destroying the activity,
 * stops the advertiser held for that format.
 */
package com.brinovia.feasybeacon.ui.beacon

import android.os.BatteryManager
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityCustomBroadcastBinding
import com.brinovia.feasybeacon.logic.utils.getBoolean
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.logic.utils.putStr
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.setting.AltBeaconAdvertiser
import com.brinovia.feasybeacon.ui.setting.AoABeaconAdvertiser
import com.brinovia.feasybeacon.ui.setting.EddystoneTLMAdvertiser
import com.brinovia.feasybeacon.ui.setting.EddystoneUIDAdvertiser
import com.brinovia.feasybeacon.ui.setting.EddystoneURLAdvertiser
import com.brinovia.feasybeacon.ui.setting.IBeaconAdvertiser
import com.brinovia.feasybeacon.ui.view.SwitchButton
import com.brinovia.util.ToastUtil
import java.util.regex.Pattern

class CustomBroadcastActivity : BaseActivity<ActivityCustomBroadcastBinding>() {
    /**
     * Each advertiser field holds the instance last started for its format and stays null until
     * that switch first passes validation; the disable helpers call stopAdvertising on it through
     * a safe call, so stopping a format that never started does nothing.
     */
    private var iBeaconAdvertiser: IBeaconAdvertiser? = null
    private var aoaBeaconAdvertiser: AoABeaconAdvertiser? = null
    private var altBeaconAdvertiser: AltBeaconAdvertiser? = null
    private var eddystoneUIDAdvertiser: EddystoneUIDAdvertiser? = null
    private var eddystoneURLAdvertiser: EddystoneURLAdvertiser? = null
    private var eddystoneTLMAdvertiser: EddystoneTLMAdvertiser? = null
    /**
     * Read only by the AoA switch, which takes the current charge level from it at start time.
     */
    private var batteryManager: BatteryManager? = null

    override fun getViewBinding(): ActivityCustomBroadcastBinding {
        return ActivityCustomBroadcastBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.header.headerLeft.setText(getString(R.string.back))
        binding.header.headerTitle.setText(getString(R.string.beacon_broadcast))
        binding.header.spinnerBeaconType.visibility = View.VISIBLE
        // The spinner entries come from R.array.beacon_types, and the text of the chosen entry is
        // what switchLayout matches on, so those entries must be spelled exactly like the keys in
        // switchLayout.
        val spinnerArray = resources.getStringArray(R.array.beacon_types)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.header.spinnerBeaconType.adapter = adapter
        // Fetched once here, so the AoA listener never has to look up the system service again.
        batteryManager = getSystemService(BATTERY_SERVICE) as BatteryManager?
        binding.header.spinnerBeaconType.setSelection(0)
        // Shows the iBeacon form at startup, which matches the spinner being set to position 0.
        switchLayout("iBeacon")

        // Each field is refilled from the key its switch listener writes after a successful start,
        // and a key that was never saved gives an empty field.
        findViewById<EditText>(R.id.ibeacon_broadcast_uuid).setText(getStr(this, "ibeacon_uuid", ""))
        findViewById<EditText>(R.id.ibeacon_broadcast_major).setText(getStr(this, "ibeacon_major", ""))
        findViewById<EditText>(R.id.ibeacon_broadcast_minor).setText(getStr(this, "ibeacon_minor", ""))
        findViewById<EditText>(R.id.ibeacon_broadcast_rssi).setText(getStr(this, "ibeacon_rssi", ""))
        // Restores the saved switch position without starting an advertiser here, and onDestroy
        // writes false to every flag, so after a normal close each switch comes back off.
        findViewById<SwitchButton>(R.id.ibeacon_broadcast_switch).isChecked = getBoolean(this, "ibeaconBroadcastSwitchOpen", false)

        findViewById<EditText>(R.id.altBeacon_broadcast_id1).setText(getStr(this, "altbeacon_id1", ""))
        findViewById<EditText>(R.id.altBeacon_broadcast_id2).setText(getStr(this, "altbeacon_id2", ""))
        findViewById<EditText>(R.id.altBeacon_broadcast_id3).setText(getStr(this, "altbeacon_id3", ""))
        findViewById<EditText>(R.id.altBeacon_broadcast_rssi).setText(getStr(this, "altbeacon_rssi", ""))
        findViewById<EditText>(R.id.altBeacon_broadcast_manufacturer_id).setText(getStr(this, "altbeacon_manufacturerId", ""))
        findViewById<EditText>(R.id.altBeacon_broadcast_manufacturer_reserved).setText(getStr(this, "altbeacon_manufacturerReserved", ""))
        findViewById<SwitchButton>(R.id.altBeacon_broadcast_switch).isChecked = getBoolean(this, "altbeaconBroadcastSwitchOpen", false)

        findViewById<EditText>(R.id.eddyUid_broadcast_namespace).setText(getStr(this, "eddystone_uid_namespace", ""))
        findViewById<EditText>(R.id.eddyUid_broadcast_instance).setText(getStr(this, "eddystone_uid_instance", ""))
        findViewById<EditText>(R.id.eddyUid_broadcast_reserved).setText(getStr(this, "eddystone_uid_reserved", ""))
        findViewById<EditText>(R.id.eddyUid_broadcast_rssi).setText(getStr(this, "eddystone_uid_rssi", ""))
        findViewById<SwitchButton>(R.id.eddyUid_broadcast_switch).isChecked = getBoolean(this, "eddyUidBroadcastSwitchOpen", false)

        findViewById<EditText>(R.id.eddyUrl_broadcast_url).setText(getStr(this, "eddystone_url_url", ""))
        findViewById<EditText>(R.id.eddyUrl_broadcast_rssi).setText(getStr(this, "eddystone_url_rssi", ""))
        findViewById<SwitchButton>(R.id.eddyUrl_broadcast_switch).isChecked = getBoolean(this, "eddyUrlBroadcastSwitchOpen", false)

        findViewById<EditText>(R.id.eddyTlm_broadcast_battery).setText(getStr(this, "eddystone_tlm_battery", ""))
        findViewById<EditText>(R.id.eddyTlm_broadcast_temperature).setText(getStr(this, "eddystone_tlm_temperature", ""))
        findViewById<EditText>(R.id.eddyTlm_broadcast_count).setText(getStr(this, "eddystone_tlm_count", ""))
        findViewById<EditText>(R.id.eddyTlm_broadcast_time).setText(getStr(this, "eddystone_tlm_time", ""))
        findViewById<SwitchButton>(R.id.eddyTlm_broadcast_switch).isChecked = getBoolean(this, "eddyTlmBroadcastSwitchOpen", false)
    }

    override fun initEvent() {
        binding.header.headerLeft.setOnClickListener {
            finish()
        }
        // Passes the text of the picked entry, not its position, to switchLayout, so reordering
        // the string array does not change which form is shown.
        binding.header.spinnerBeaconType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedItem = parent.getItemAtPosition(position).toString()
                switchLayout(selectedItem)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        // Runs on every iBeacon switch change: when on, it checks UUID, major, minor and RSSI in
        // that order and stops at the first failure; when off, it stops the broadcast.
        binding.ibeaconBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val uuid = findViewById<EditText>(R.id.ibeacon_broadcast_uuid).text.toString()
            val major = findViewById<EditText>(R.id.ibeacon_broadcast_major).text.toString()
            val minor = findViewById<EditText>(R.id.ibeacon_broadcast_minor).text.toString()
            val rssi = findViewById<EditText>(R.id.ibeacon_broadcast_rssi).text.toString()

            if (isChecked) {
                if (!validateUUID(uuid)) {
                    showIBeaconInvalidInput(R.string.invalid_uuid)
                    return@setOnCheckedChangeListener
                }
                // The UUID is stored before the number checks, so a valid UUID stays saved even if
                // major, minor or RSSI is rejected just below.
                putStr(this, "ibeacon_uuid", uuid)
                // toIntOrNull returns null for text that is not a plain decimal integer, such as
                // "12a" or " 12" with a space, and each check below treats null as invalid.
                val majorInt = major.toIntOrNull()
                val minorInt = minor.toIntOrNull()
                val rssiInt = rssi.toIntOrNull()

                // Major and minor must fit in 0..65535, so "65535" passes and "65536" or "-1"
                // fails.
                if (major.isNullOrBlank() || majorInt == null || majorInt !in 0..65535) {
                    showIBeaconInvalidInput(R.string.invalid_major)
                    return@setOnCheckedChangeListener
                }
                if (minor.isNullOrBlank() || minorInt == null || minorInt !in 0..65535) {
                    showIBeaconInvalidInput(R.string.invalid_minor)
                    return@setOnCheckedChangeListener
                }
                // The RSSI must fit a signed byte, -128..127, so "-59" passes and "-129" fails.
                if (rssi.isNullOrBlank() || rssiInt == null || rssiInt !in -128..127) {
                    showIBeaconInvalidInput(R.string.invalid_rssi)
                    return@setOnCheckedChangeListener
                }
                // The stored strings are the text as typed, not the parsed numbers, and they are
                // what initView shows the next time the screen opens.
                putStr(this, "ibeacon_major", major)
                putStr(this, "ibeacon_minor", minor)
                putStr(this, "ibeacon_rssi", rssi)
                putBoolean(this, "ibeaconBroadcastSwitchOpen", true)
                // The new advertiser replaces the one held before and gets the raw strings;
                // stopping goes through this field.
                iBeaconAdvertiser = IBeaconAdvertiser().also {
                    it.start(this, uuid, major, minor, rssi)
                }
            } else {
                disableIBeaconBroadcast()
            }
        }

        // AoA values are not stored: the tag comes from the text field, the flags from two
        // switches, and the power, mode and channel from the radio groups.
        binding.aoaBeaconBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val mac: String? = findViewById<EditText>(R.id.aoaBeacon_broadcast_mac).text?.toString()
            if (isChecked) {
                // The tag is read as hex and cut to 16 bits, with an empty field counting as
                // "0000": "1A2B" gives 6699, "FFFF" gives 65535, which becomes -1 as a Short, and
                // non-hex text gives null, which shows the toast and leaves the listener.
                val tag = (if (mac.isNullOrEmpty()) "0000" else mac).toIntOrNull(16)?.toShort()
                    ?: return@setOnCheckedChangeListener showAoABeaconInvalidInput(R.string.invalid_aoa_tag)
                // A checked alarm switch sends 1 and an unchecked one sends 0.
                val alarm = if (findViewById<SwitchButton>(R.id.aoaBeacon_alarm_switch).isChecked) 1 else 0
                // The mapping is the other way round for moving: a checked switch sends 0 and an
                // unchecked one sends 1.
                val moving = if (findViewById<SwitchButton>(R.id.aoaBeacon_moving_switch).isChecked) 0 else 1
                val txPower = getTxPower()
                // Battery capacity in percent, sent in tens
                val battery = (batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)/10 ).toByte()
                aoaBeaconAdvertiser = AoABeaconAdvertiser().also {
                    it.startAdvertising(
                        this,
                        tag,
                        alarm.toByte(),
                        battery,
                        getMode(),
                        txPower,
                        getChannel(),
                        moving.toByte()
                    )
                }
            } else {
                disableAoABeaconBroadcast()
            }
        }

        // Only the length of each AltBeacon field is checked, not its characters, and the first
        // field of the wrong length decides the toast message.
        binding.altBeaconBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val id1 = findViewById<EditText>(R.id.altBeacon_broadcast_id1).text.toString()
            val id2 = findViewById<EditText>(R.id.altBeacon_broadcast_id2).text.toString()
            val id3 = findViewById<EditText>(R.id.altBeacon_broadcast_id3).text.toString()
            val rssi = findViewById<EditText>(R.id.altBeacon_broadcast_rssi).text.toString()
            // Parsed before the isChecked test, so the range check below can use it.
            val rssiInt = rssi.toIntOrNull()
            val manufacturerId = findViewById<EditText>(R.id.altBeacon_broadcast_manufacturer_id).text.toString()
            val manufacturerReserved = findViewById<EditText>(R.id.altBeacon_broadcast_manufacturer_reserved).text.toString()

            if (isChecked) {
                // The required lengths are 32 characters for id1, 4 each for id2 and id3, 5 for
                // the manufacturer id and 2 for the manufacturer reserved field; the RSSI must
                // parse and fit -128..127.
                val errorMessage = when {
                    id1.length != 32 -> getString(R.string.altbeacon_id1)
                    id2.length != 4 -> getString(R.string.altbeacon_id2)
                    id3.length != 4 -> getString(R.string.altbeacon_id2)
                    rssiInt == null || rssiInt !in -128..127 -> getString(R.string.altbeacon_rssi)
                    manufacturerId.length != 5 -> getString(R.string.altbeacon_manufacturer_id)
                    manufacturerReserved.isNullOrEmpty() || manufacturerReserved.length != 2 -> getString(R.string.altbeacon_manufacturer_reserved)
                    else -> null
                }
                if (errorMessage != null) {
                    showAltBeaconInvalidInput(errorMessage)

                    return@setOnCheckedChangeListener
                }
                putStr(this, "altbeacon_id1", id1)
                putStr(this, "altbeacon_id2", id2)
                putStr(this, "altbeacon_id3", id3)
                // The RSSI is stored and sent in its parsed form, so text such as "-05" is saved
                // and advertised as "-5".
                putStr(this, "altbeacon_rssi", rssiInt.toString())
                putStr(this, "altbeacon_manufacturerId", manufacturerId)
                putStr(this, "altbeacon_manufacturerReserved", manufacturerReserved)
                putBoolean(this, "altbeaconBroadcastSwitchOpen", true)
                altBeaconAdvertiser = AltBeaconAdvertiser().also {
                    it.startAdvertising(this, id1, id2, id3, rssiInt.toString(), manufacturerId, manufacturerReserved)
                }
            } else {
                disableAltBeaconBroadcast()
            }
        }

        // Eddystone-UID needs a 20-character namespace, a 12-character instance and a 4-character
        // reserved field, checked by length only, plus an RSSI in -128..127.
        binding.eddyUidBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val namespace = findViewById<EditText>(R.id.eddyUid_broadcast_namespace).text.toString()
            val instance = findViewById<EditText>(R.id.eddyUid_broadcast_instance).text.toString()
            val reserved = findViewById<EditText>(R.id.eddyUid_broadcast_reserved).text.toString()
            val rssi = findViewById<EditText>(R.id.eddyUid_broadcast_rssi).text.toString()
            val rssiInt = rssi.toIntOrNull()

            if (isChecked) {
                val errorMessage = when {
                    namespace.length != 20 -> getString(R.string.eddyUid_namespace)
                    instance.length != 12 -> getString(R.string.eddyUid_instance)
                    reserved.isNullOrEmpty() || reserved.length != 4 -> getString(R.string.altbeacon_id2)
                    rssiInt == null || rssiInt !in -128..127 -> getString(R.string.altbeacon_rssi)
                    else -> null
                }
                if (errorMessage != null) {
                    showEddystoneUIDInvalidInput(errorMessage)

                    return@setOnCheckedChangeListener
                }
                putStr(this, "eddystone_uid_namespace", namespace)
                putStr(this, "eddystone_uid_instance", instance)
                putStr(this, "eddystone_uid_reserved", reserved)
                // As with AltBeacon, the RSSI is stored and sent in its parsed form rather than as
                // typed.
                putStr(this, "eddystone_uid_rssi", rssiInt.toString())
                putBoolean(this, "eddyUidBroadcastSwitchOpen", true)
                eddystoneUIDAdvertiser = EddystoneUIDAdvertiser().also {
                    it.startAdvertising(this, namespace, instance, reserved, rssiInt.toString())
                }
            } else {
                disableEddystoneUIDBroadcast()
            }
        }

        // The URL is checked and stored before the RSSI, so a valid URL stays saved even if the
        // RSSI is then rejected.
        binding.eddyUrlBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val url = findViewById<EditText>(R.id.eddyUrl_broadcast_url).text.toString()
            val rssi = findViewById<EditText>(R.id.eddyUrl_broadcast_rssi).text.toString()

            if (isChecked) {
                if (!validateURL(url)) {
                    showEddystoneURLInvalidInput(R.string.invalid_url)
                    return@setOnCheckedChangeListener
                }
                putStr(this, "eddystone_url_url", url)
                // Unlike the other forms, the RSSI text is stored and advertised exactly as typed
                // once it parses and fits -128..127.
                val rssiInt = if (rssi.isNullOrBlank()) null else rssi.toIntOrNull()
                if (rssi.isNullOrBlank() || rssiInt == null || rssiInt !in -128..127) {
                    showEddystoneURLInvalidInput(R.string.invalid_rssi)
                    return@setOnCheckedChangeListener
                }
                putStr(this, "eddystone_url_rssi", rssi)
                putBoolean(this, "eddyUrlBroadcastSwitchOpen", true)
                eddystoneURLAdvertiser = EddystoneURLAdvertiser().also {
                    it.startAdvertising(this, url, rssi)
                }
            } else {
                disableEddystoneURLBroadcast()
            }
        }

        // Eddystone-TLM fields go to the advertiser as strings; only their lengths are checked: 4
        // characters each for battery and temperature and 8 each for count and time.
        binding.eddyTlmBroadcastSwitch.setOnCheckedChangeListener { _, isChecked ->
            val battery = findViewById<EditText>(R.id.eddyTlm_broadcast_battery).text.toString()
            val temperature = findViewById<EditText>(R.id.eddyTlm_broadcast_temperature).text.toString()
            val count = findViewById<EditText>(R.id.eddyTlm_broadcast_count).text.toString()
            val time = findViewById<EditText>(R.id.eddyTlm_broadcast_time).text.toString()

            if (isChecked) {
                val errorMessage = when {
                    battery.length != 4 -> getString(R.string.altbeacon_id2)
                    temperature.length != 4 -> getString(R.string.altbeacon_id2)
                    count.length != 8 -> getString(R.string.eddyTlm_count)
                    time.isNullOrEmpty() || time.length != 8 -> getString(R.string.eddyTlm_count)
                    else -> null
                }
                if (errorMessage != null) {
                    showEddystoneTLMInvalidInput(errorMessage)

                    return@setOnCheckedChangeListener
                }
                // Reached only when all four lengths match, so a rejected form leaves the
                // previously stored values unchanged.
                putStr(this, "eddystone_tlm_battery", battery)
                putStr(this, "eddystone_tlm_temperature", temperature)
                putStr(this, "eddystone_tlm_count", count)
                putStr(this, "eddystone_tlm_time", time)
                putBoolean(this, "eddyTlmBroadcastSwitchOpen", true)
                eddystoneTLMAdvertiser = EddystoneTLMAdvertiser().also {
                    it.startAdvertising(this, battery, temperature, count, time)
                }
            } else {
                disableEddystoneTLMBroadcast()
            }
        }
    }

    /**
     * Turns the checked channel radio button into the byte passed to the AoA advertiser: Channel38
     * gives 1, Channel39 gives 2, and any other button or no selection gives 0.
     */
    private fun getChannel(): Byte {
        return when (binding.radioGroupChannel.checkedRadioButtonId) {
            R.id.Channel38 -> 1
            R.id.Channel39 -> 2
            else -> 0
        }.toByte()
    }

    /**
     * Turns the checked power radio button into a byte: ultra-low 0, low 1, high 3; any other
     * button, or none checked, gives 2.
     */
    private fun getTxPower(): Byte {
        return when (binding.radioGroupTxPower.checkedRadioButtonId) {
            R.id.TX_POWER_ULTRA_LOW -> 0
            R.id.TX_POWER_LOW -> 1
            R.id.TX_POWER_HIGH -> 3
            else -> 2
        }.toByte()
    }

    /**
     * Turns the checked mode radio button into a byte: low power 0, low latency 2; any other
     * button, or none, gives 1.
     */
    private fun getMode(): Byte {
        return when (binding.radioGroupMode.checkedRadioButtonId) {
            R.id.MODE_LOW_POWER -> 0
            R.id.MODE_LOW_LATENCY -> 2
            else -> 1
        }.toByte()
    }

    /**
     * Hides all six forms first, so exactly one is visible when the name matches a case below and
     * none is visible when it does not.
     */
    private fun switchLayout(beaconType: String) {
        binding.iBeaconLayout.visibility = View.GONE
        binding.aoaBeaconLayout.visibility = View.GONE
        binding.altBeaconLayout.visibility = View.GONE
        binding.eddyUidLayout.visibility = View.GONE
        binding.eddyUrlLayout.visibility = View.GONE
        binding.eddyTlmLayout.visibility = View.GONE

        when (beaconType) {
            "iBeacon" -> binding.iBeaconLayout.visibility = View.VISIBLE
            "aoaBeacon" -> binding.aoaBeaconLayout.visibility = View.VISIBLE
            "altBeacon" -> binding.altBeaconLayout.visibility = View.VISIBLE
            "eddy-uid" -> binding.eddyUidLayout.visibility = View.VISIBLE
            "eddy-url" -> binding.eddyUrlLayout.visibility = View.VISIBLE
            "eddy-tlm" -> binding.eddyTlmLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Each show...InvalidInput helper resets the stored flag and the switch so the screen does not
     * show a broadcast as on when it never started, then shows a toast; the iBeacon, AoA and URL
     * versions take a string resource id, while the others take text that is already resolved.
     */
    private fun showIBeaconInvalidInput(errorResId: Int) {
        putBoolean(this, "ibeaconBroadcastSwitchOpen", false)
        binding.ibeaconBroadcastSwitch.isChecked = false
        ToastUtil.show(this, getString(errorResId))
    }

    private fun showAoABeaconInvalidInput(errorResId: Int) {
        putBoolean(this, "aoabeaconBroadcastSwitchOpen", false)
        binding.aoaBeaconBroadcastSwitch.isChecked = false
        ToastUtil.show(this, getString(errorResId))
    }

    private fun showAltBeaconInvalidInput(errorMessage: String) {
        putBoolean(this, "altbeaconBroadcastSwitchOpen", false)
        binding.altBeaconBroadcastSwitch.isChecked = false
        ToastUtil.show(this, errorMessage)
    }

    private fun showEddystoneUIDInvalidInput(errorMessage: String) {
        putBoolean(this, "eddyUidBroadcastSwitchOpen", false)
        binding.eddyUidBroadcastSwitch.isChecked = false
        ToastUtil.show(this, errorMessage)
    }

    private fun showEddystoneURLInvalidInput(errorResId: Int) {
        putBoolean(this, "eddyUrlBroadcastSwitchOpen", false)
        binding.eddyUrlBroadcastSwitch.isChecked = false
        ToastUtil.show(this, getString(errorResId))
    }

    private fun showEddystoneTLMInvalidInput(errorMessage: String) {
        putBoolean(this, "eddyTlmBroadcastSwitchOpen", false)
        binding.eddyTlmBroadcastSwitch.isChecked = false
        ToastUtil.show(this, errorMessage)
    }

    /**
     * Each disable helper clears the stored flag, unchecks the switch and stops that format's
     * advertiser if one was ever created; the advertiser field is kept, so calling it again calls
     * stopAdvertising again on the same instance.
     */
    private fun disableIBeaconBroadcast() {
        putBoolean(this, "ibeaconBroadcastSwitchOpen", false)
        binding.ibeaconBroadcastSwitch.isChecked = false
        iBeaconAdvertiser?.stopAdvertising()
    }

    private fun disableAoABeaconBroadcast() {
        putBoolean(this, "aoabeaconBroadcastSwitchOpen", false)
        binding.aoaBeaconBroadcastSwitch.isChecked = false
        aoaBeaconAdvertiser?.stopAdvertising()
    }

    private fun disableAltBeaconBroadcast() {
        putBoolean(this, "altbeaconBroadcastSwitchOpen", false)
        binding.altBeaconBroadcastSwitch.isChecked = false
        altBeaconAdvertiser?.stopAdvertising()
    }

    private fun disableEddystoneUIDBroadcast() {
        putBoolean(this, "eddyUidBroadcastSwitchOpen", false)
        binding.eddyUidBroadcastSwitch.isChecked = false
        eddystoneUIDAdvertiser?.stopAdvertising()
    }

    private fun disableEddystoneURLBroadcast() {
        putBoolean(this, "eddyUrlBroadcastSwitchOpen", false)
        binding.eddyUrlBroadcastSwitch.isChecked = false
        eddystoneURLAdvertiser?.stopAdvertising()
    }

    private fun disableEddystoneTLMBroadcast() {
        putBoolean(this, "eddyTlmBroadcastSwitchOpen", false)
        binding.eddyTlmBroadcastSwitch.isChecked = false
        eddystoneTLMAdvertiser?.stopAdvertising()
    }

    /**
     * Accepts only the hyphenated 8-4-4-4-12 hex form in either letter case, such as
     * "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"; the same text without hyphens fails.
     */
    private fun validateUUID(uuid: String): Boolean {
        val uuidPattern = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$"
        return Pattern.compile(uuidPattern).matcher(uuid).matches()
    }

    private fun validateURL(url: String): Boolean {
        val urlPattern = "^(https?:\\/\\/)?([\\da-z.-]+)\\.([a-z.]{2,6})([\\/\\w.-]*)\\/?$"
        return Pattern.compile(urlPattern).matcher(url).matches()
    }

    /**
     * Stops all six formats and stores false for each flag whenever the activity is destroyed, so
     * no broadcast this screen started keeps its advertiser referenced after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disableIBeaconBroadcast()
        disableAoABeaconBroadcast()
        disableAltBeaconBroadcast()
        disableEddystoneUIDBroadcast()
        disableEddystoneURLBroadcast()
        disableEddystoneTLMBroadcast()
    }
}
