/*
 * Builds an editable settings panel for one Eddystone URL beacon slot and binds it to a
 * BeaconBean. The fields are URL, RSSI and an enable switch, plus interval, TX power and PHY for
 * three named parent models. Watchers created in init check text as it changes and write the value
 * into whichever bean mBeacon holds at that moment, or an empty string when the value is rejected.
 * Until setBeaconBean or setBeaconInfo has run, mBeacon is null, so edits only change the field's
 * marking and are not stored. setBeaconInfo fills the fields from the bean, then chooses spinner
 * contents and an interval watcher from parentName.
 */
package com.brinovia.feasybeacon.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.databinding.EddystoneUrlParameterSettingBinding
import com.brinovia.feasybeacon.logic.utils.ViewUtil
import com.brinovia.util.FileUtil
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class Eddystone_URLView(context: Context?, attrs: AttributeSet?) : LinearLayout(context,attrs) {

    /**
     * Inflated with this view as parent, so the layout's children are attached at construction.
     * The property is declared above init, so it is ready before the listeners below are
     * registered.
     */
    private var mBinding: EddystoneUrlParameterSettingBinding = EddystoneUrlParameterSettingBinding.inflate(LayoutInflater.from(context),this)

    /**
     * Target of every validated write; it is replaced by setBeaconInfo but set only once by
     * setBeaconBean.
     */
    private var mBeacon: BeaconBean? = null
    /**
     * Assigned only inside the three parentName branches of setBeaconInfo; for any other parent
     * name it is never initialised.
     */
    private lateinit var mTxPowerSpinnerAdapter: ArrayAdapter<String>
    private lateinit var mPhySpinnerAdapter: ArrayAdapter<String>
    /**
     * Stored by setShowType and read only by the interval watchers in setBeaconInfo.
     */
    private var showType: Int? = 0

    init {
        mBinding.eddystoneUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val urlTemp = editable.toString()
                try {
                    if (urlTemp.contains("https://") || urlTemp.contains("https://www") || urlTemp.contains("http://www") || urlTemp.contains("http://")) {
                        // The result of getHeadByHex is then passed through getFootByHex, and the
                        // next branch depends on whether that second call changed it.
                        val url = FileUtil.getHeadByHex(urlTemp)
                        val foot = FileUtil.getFootByHex(url)
                        // When the foot step leaves the string unchanged, only its length is
                        // checked: at most 19 characters is accepted.
                        if (url == foot) {
                            if (foot.length <= 19) {
                                ViewUtil.setLabelEditBlock(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                                // The raw typed text is stored, not the converted form checked
                                // above.
                                mBeacon?.url = urlTemp
                            } else {
                                ViewUtil.setLabelEditRed(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                                mBeacon?.url = ""
                            }
                        } else {
                            // Length is counted by 0-separated groups. Example: "abc00def0gh"
                            // becomes "abc0edef0gh" and splits into abc, edef and gh. After
                            // prefixing, the groups are abc, 0edef and 0gh, so len = 3 + 1 = 4 and
                            // 4 + 3 = 7 ≤ 18, which is accepted.
                            val fs = foot.replace("00", "0e")
                            val foots = fs.split("0").toTypedArray()
                            // Index 0 is neither prefixed nor counted in len below; only the group
                            // count includes it.
                            for (i in 1 until foots.size) {
                                Log.e("TAG", "foots[$i] => " + foots[i])
                                foots[i] = "0" + foots[i]
                            }
                            var len = 0
                            for (i in 1 until foots.size) {
                                len = len + foots[i].length - 2
                            }
                            // The limit counts each later group's length minus two, plus the total
                            // number of groups.
                            if (len + foots.size <= 18) {
                                ViewUtil.setLabelEditBlock(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                                mBeacon?.url = urlTemp
                            } else {
                                ViewUtil.setLabelEditRed(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                                mBeacon?.url = ""
                            }
                        }
                    } else {
                        ViewUtil.setLabelEditRed(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                        mBeacon?.url = ""
                    }
                } catch (e: Exception) {
                    ViewUtil.setLabelEditRed(mBinding.eddystoneUrl,mBinding.eddystoneUrlLabel)
                    mBeacon?.url = ""
                }
            }
        })

        mBinding.eddystoneRssi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val rssiTemp = editable.toString()
                try {
                    // toInt accepts -128 through 127 here. An empty string or a lone minus sign
                    // throws NumberFormatException, which falls into the catch below and clears
                    // rssi.
                    if (rssiTemp.toInt() < -128 || rssiTemp.toInt() > 127) {
                        ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLabel)
                        mBeacon?.rssi = ""
                    } else {
                        ViewUtil.setLabelEditBlock(mBinding.eddystoneRssi,mBinding.eddystoneRssiLabel)
                        mBeacon?.rssi = rssiTemp
                    }
                } catch (e: Exception) {
                    ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLabel)
                    mBeacon?.rssi = ""
                }
            }
        })
        // Turning the cursor off and back on leaves it visible after every tap on the field.
        mBinding.eddystoneUrl.setOnClickListener { view ->
            (view as EditText).isCursorVisible = false
            view.isCursorVisible = true
        }

        mBinding.eddystoneRssi.setOnClickListener { view ->
            (view as EditText).isCursorVisible = false
            view.isCursorVisible = true
        }

        // Returning false leaves touch events unconsumed, so the EditText's own handling still
        // runs.
        mBinding.eddystoneUrl.setOnTouchListener { _, _ -> false }
        mBinding.eddystoneRssi.setOnTouchListener { _, _ -> false }
    }

    fun setShowType(type: Int) {
        showType = type
    }

    /**
     * The null check means only the first bean is taken. Once setBeaconInfo has set mBeacon, this
     * method does nothing.
     */
    fun setBeaconBean(beacon: BeaconBean) {
        if (mBeacon == null) {
            mBeacon = beacon
            // This watcher is added on top of the RSSI watcher from init; both run on each change.
            mBinding.eddystoneRssi.addTextChangedListener(
                    ViewUtil.RssiTextWatcher(mBinding.eddystoneRssiLabel,mBinding.eddystoneRssi,beacon)
            )
            // The switch is forced on and the bean marked enabled before the listener is set, so
            // the forced value is not reported through it.
            mBinding.beaconEnable.isChecked = true
            mBeacon?.isEnable = true
            mBinding.beaconEnable.setOnCheckedChangeListener { _, isChecked ->
                mBeacon?.isEnable = isChecked
            }
        }
    }

    /**
     * Spinner contents; setSelect in setBeaconInfo takes an index into whichever list the adapter
     * holds.
     */
    private val mTxPower104EL = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20")
    private val mTxPower104EA = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
    /**
     * The eleven-step EL list, the ten-step EA list and this twelve-entry list give each parent
     * model its own index range.
     */
    private val mTxPower104E2nd = listOf("-19.5", "-13.5", "-10", "-7", "-5", "-3.5", "-2", "-1", "0", "1", "1.5", "2.5")
    /**
     * PHY spinner entries, so beacon.phy must parse to an index from 0 to 2.
     */
    private val phys = listOf("phy_1m", "phy_2m", "phy_coded")

    fun setBeaconInfo(beacon: BeaconBean) {
        // mBeacon is assigned before setUrl and setRssi, so the init watchers fire on that text
        // and write back into this bean. A stored URL or RSSI that fails validation is therefore
        // replaced with an empty string just by loading it.
        mBeacon = beacon
        /** url  */
        setUrl(beacon.url)

        /** rssi  */
        setRssi(beacon.rssi)
        // Each call to setBeaconInfo attaches one more RssiTextWatcher for the bean passed in.
        mBinding.eddystoneRssi.addTextChangedListener(
                ViewUtil.RssiTextWatcher(mBinding.eddystoneRssiLabel,mBinding.eddystoneRssi,beacon)
        )

        /** enable */
        setEnable(beacon.isEnable)
        // Set after setEnable, so loading the stored flag does not itself trigger a write.
        mBinding.beaconEnable.setOnCheckedChangeListener { _, isChecked ->
            mBeacon?.isEnable = isChecked
        }
        /** tx power 104EL*/
        if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EL") {

            mBinding.urlIntervalLl.visibility = VISIBLE

            mBinding.txPowerLabelSpinner.visibility = VISIBLE
            mBinding.phyLabelSpinner.visibility = VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            mTxPowerSpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EL)
            // The key passed with the adapter includes beacon.index, which gives each slot its own
            // key.
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104ELTX_" + beacon.index, txPower104ELCallBack(beacon))

            mPhySpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104ELPHY_" + beacon.index, phy104ELCallBack(beacon))

            // setText runs before the watcher is added, so the stored interval is shown without
            // being revalidated.
            mBinding.urlInterval.setText(beacon.interval.toString())
            // This watcher writes straight into the beacon argument, not into mBeacon.
            mBinding.urlInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val interval = editable.toString().lowercase(Locale.getDefault())
                    // The 1..5 length check runs before toInt, so six or more characters and empty
                    // text change nothing. Examples: "500" stores 500, "50" marks the field and
                    // stores 100, and "20000" marks it and stores 10000.
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = interval.toInt()
                        } else {
                            beacon.interval = interval.toInt()
                        }
                    } else if (interval.length in 1..5 && interval.toInt() < 100) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    } else if (interval.length in 1..5 && interval.toInt() > 10000) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // txpower and phy are parsed as list indices. For example, txpower "5" selects "5" in
            // the list of values from 0 to 20.
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())

        }
        /** tx power 104EA*/
        else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EA") {

            mBinding.urlIntervalLl.visibility = VISIBLE

            mBinding.txPowerLabelSpinner.visibility = VISIBLE
            mBinding.phyLabelSpinner.visibility = VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            // The EA list holds values 0 to 10, so valid txpower indices here run from 0 to 10.
            mTxPowerSpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EA)
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104EATX_" + beacon.index, txPower104EACallBack(beacon))

            mPhySpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104EAPHY_" + beacon.index, phy104EACallBack(beacon))

            mBinding.urlInterval.setText(beacon.interval.toString())
            mBinding.urlInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val interval = editable.toString().lowercase(Locale.getDefault())
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = interval.toInt()
                        } else {
                            beacon.interval = interval.toInt()
                        }
                    } else if (interval.length in 1..5 && interval.toInt() < 100) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    } else if (interval.length in 1..5 && interval.toInt() > 10000) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // The same index rule as the EL branch, now against the shorter EA list.
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())

        }
        /** tx power 104E 2nd */
        else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104E 2nd") {

            mBinding.urlIntervalLl.visibility = VISIBLE

            mBinding.txPowerLabelSpinner.visibility = VISIBLE
            mBinding.phyLabelSpinner.visibility = VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            // Uses the twelve-entry list whose values run from -19.5 to 2.5.
            mTxPowerSpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104E2nd)
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104E 2ndTX_" + beacon.index, txPower104E2ndCallBack(beacon))

            mPhySpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104E 2ndPHY_" + beacon.index, phy104E2ndCallBack(beacon))
            // Only this parent model gives the PHY spinner a light grey background.
            mBinding.phyLabelSpinner.setBackgroundColor(Color.LTGRAY)

            mBinding.urlInterval.setText(beacon.interval.toString())
            mBinding.urlInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val interval = editable.toString().lowercase(Locale.getDefault())
                    // The same clamping as the other two branches: 100 to 10000 is stored as typed
                    // and out-of-range numbers are pinned to the nearest bound.
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = interval.toInt()
                        } else {
                            beacon.interval = interval.toInt()
                        }
                    } else if (interval.length in 1..5 && interval.toInt() < 100) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    } else if (interval.length in 1..5 && interval.toInt() > 10000) {
                        ViewUtil.setLabelEditRed(mBinding.urlInterval,mBinding.urlIntervalLabel)
                        if (showType == null || showType != 10) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // txpower is a single character here, and "A" and "B" map to indices 10 and 11. For
            // example, "A" selects "1.5". Any other value leaves the spinner's selection as
            // spinnerInit left it.
            when (beacon.txpower) {
                "0" -> mBinding.txPowerLabelSpinner.setSelect(0)
                "1" -> mBinding.txPowerLabelSpinner.setSelect(1)
                "2" -> mBinding.txPowerLabelSpinner.setSelect(2)
                "3" -> mBinding.txPowerLabelSpinner.setSelect(3)
                "4" -> mBinding.txPowerLabelSpinner.setSelect(4)
                "5" -> mBinding.txPowerLabelSpinner.setSelect(5)
                "6" -> mBinding.txPowerLabelSpinner.setSelect(6)
                "7" -> mBinding.txPowerLabelSpinner.setSelect(7)
                "8" -> mBinding.txPowerLabelSpinner.setSelect(8)
                "9" -> mBinding.txPowerLabelSpinner.setSelect(9)
                "A" -> mBinding.txPowerLabelSpinner.setSelect(10)
                "B" -> mBinding.txPowerLabelSpinner.setSelect(11)
            }
            // PHY still uses a plain integer index into phys, as in the other branches.
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        }
    }

    /**
     * 设置URL
     */
    private fun setUrl(url: String) {
        // Triggers the URL watcher from init, which revalidates the text and updates mBeacon.url.
        mBinding.eddystoneUrl.setText(url)
    }

    /**
     * 设置RSSI
     */
    private fun setRssi(rssi: String) {
        // Triggers every RSSI watcher attached so far, including any RssiTextWatcher instances.
        mBinding.eddystoneRssi.setText(rssi)
    }


    /**
     * 是否启用此广播[flag]
     */
    private fun setEnable(flag: Boolean) {
        // Called in setBeaconInfo before the checked-change listener is replaced, so only the
        // earlier listener, if any, sees this change.
        mBinding.beaconEnable.isChecked = flag
    }
}
