/*
 * Builds the editor panel for one AltBeacon slot: it inflates its layout into itself, checks each
 * text field as the user types, and writes accepted values straight into the bound BeaconBean.
 * When a field's text fails its check, the bean's copy of that value is set to an empty string.
 * setBeaconBean binds a bean only once and switches it on. setBeaconInfo rebinds on every call and
 * copies the bean's values into the fields, which fires the watchers against the new bean. For the
 * BP104EL, BP104EA and BP104E 2nd models it also shows the interval, transmit power and PHY
 * controls and wires them to the bean passed in.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.databinding.AltbeaconParameterSettingBinding
import com.brinovia.feasybeacon.logic.utils.ViewUtil.setLabelEditBlock
import com.brinovia.feasybeacon.logic.utils.ViewUtil.setLabelEditRed
import java.util.Locale

class AltBeaconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views to this LinearLayout at construction,
     * so every field used in init already exists when its listeners are registered.
     */
    private var mBinding = AltbeaconParameterSettingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Written only by setShowType and read only by the interval watchers set up in setBeaconInfo;
     * null or any value other than 1 takes their first branch.
     */
    private var mShowType: Int? = 0
    /**
     * The bean that the field watchers write into; while it is null the watchers still flag their
     * fields but store nothing. setBeaconBean sets it on its first call only, and setBeaconInfo
     * replaces it on every call.
     */
    private var mBeacon: BeaconBean? = null

    /**
     * Transmit power options, one list per model; the bean stores the selected index, not the
     * label. The BP104EL list has 21 entries and the BP104EA list has 11, and in both the label
     * equals its index.
     */
    private val mTxPower104EL = listOf("0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20")
    private val mTxPower104EA = listOf("0","1","2","3","4","5","6","7","8","9","10")
    /**
     * Twelve labels for the BP104E 2nd model; index 0 shows -19.5, index 8 shows 0, and the bean
     * stores the index in hex rather than the label.
     */
    private val mTxPower104E2nd = listOf("-19.5","-13.5","-10","-7","-5","-3.5","-2","-1","0","1","1.5","2.5")
    /**
     * PHY options shared by all three models; the bean's phy field holds the selected index as a
     * decimal string, e.g. phy_2m is stored as "1".
     */
    private val phys = listOf("phy_1m","phy_2m","phy_coded")
    /**
     * Assigned only inside the model branches of setBeaconInfo, so both adapters stay
     * uninitialized when parentName matches none of the three models.
     */
    private lateinit var mTxPowerSpinnerAdapter: ArrayAdapter<String>
    private lateinit var mPhySpinnerAdapter: ArrayAdapter<String>

    init {
        // ID1输入框获取焦点重置
        mBinding.altBeaconId1.setOnClickListener {
            // Switching the cursor off and straight back on makes it show on every tap, whatever
            // state it was left in.
            mBinding.altBeaconId1.isCursorVisible = false
            mBinding.altBeaconId1.isCursorVisible = true
        }

        // ID2输入框获取焦点重置
        mBinding.altBeaconId2.setOnClickListener {
            mBinding.altBeaconId2.isCursorVisible = false
            mBinding.altBeaconId2.isCursorVisible = true
        }

        // ID3输入框获取焦点重置
        mBinding.altBeaconId3.setOnClickListener {
            mBinding.altBeaconId3.isCursorVisible = false
            mBinding.altBeaconId3.isCursorVisible = true
        }

        // RSSI输入框获取焦点重置
        mBinding.altBeaconRssi.setOnClickListener {
            mBinding.altBeaconRssi.isCursorVisible = false
            mBinding.altBeaconRssi.isCursorVisible = true
        }

        // 厂商保留字节输入框获取焦点重置
        mBinding.altBeaconManufactureReserved.setOnClickListener {
            mBinding.altBeaconManufactureReserved.isCursorVisible = false
            mBinding.altBeaconManufactureReserved.isCursorVisible = true
        }

        // 厂商ID输入框获取焦点重置
        mBinding.altBeaconManufactureId.setOnClickListener {
            mBinding.altBeaconManufactureId.isCursorVisible = false
            mBinding.altBeaconManufactureId.isCursorVisible = true
        }

        // 厂商保留字节输入监听
        mBinding.altBeaconManufactureReserved.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Lowercased so hex letters are stored in one case; only the length is checked,
                // not which characters were typed.
                val content = s.toString().lowercase(Locale.getDefault())
                // Exactly two characters are accepted, e.g. "0A" is stored as "0a"; any other
                // length, empty text included, clears the bean value.
                if (content.length == 2) {
                    setLabelEditBlock(mBinding.altBeaconManufactureReserved,mBinding.altBeaconManufactureReservedLabel)
                    mBeacon?.let {
                        it.manufacturerReserved = content
                    }
                } else {
                    // Clearing instead of keeping the last good value means the bean's value for
                    // this field is never one the field no longer shows.
                    setLabelEditRed(mBinding.altBeaconManufactureReserved,mBinding.altBeaconManufactureReservedLabel)
                    mBeacon?.let {
                        it.manufacturerReserved = ""
                    }
                }
            }
        })

        // 厂商ID输入监听
        mBinding.altBeaconManufactureId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().lowercase(Locale.getDefault())
                // Accepts 1 to 5 characters with a value of at most 65535, e.g. "65535" is stored
                // while "65536" falls through to the reject path; the length check keeps empty
                // text away from toInt.
                if (content.length in 1..5) {
                    if (content.toInt() <= 65535) {
                        setLabelEditBlock(mBinding.altBeaconManufactureId,mBinding.altBeaconManufactureIdLabel)
                        mBeacon?.let {
                            it.manufacturerId = content
                        }
                        // Returning here skips the reject path below, which handles empty text,
                        // more than five characters and values above 65535.
                        return
                    }
                }
                setLabelEditRed(mBinding.altBeaconManufactureId,mBinding.altBeaconManufactureIdLabel)
                mBeacon?.let {
                    it.manufacturerId = ""
                }
            }
        })

        // ID1输入监听
        mBinding.altBeaconId1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().lowercase(Locale.getDefault())
                // Only the length of 32 is enforced, and the text is stored lowercased, so an ID
                // typed in capitals is saved in lowercase.
                if (content.length == 32) {
                    setLabelEditBlock(mBinding.altBeaconId1,mBinding.altBeaconUuidLabel)
                    mBeacon?.let {
                        it.id1 = content
                    }
                } else {
                    setLabelEditRed(mBinding.altBeaconId1,mBinding.altBeaconUuidLabel)
                    mBeacon?.let {
                        it.id1 = ""
                    }
                }
            }
        })

        // ID2输入监听
        mBinding.altBeaconId2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().lowercase(Locale.getDefault())
                // ID2 and ID3 each need exactly four characters; a shorter or longer entry leaves
                // an empty string in the bean until it is corrected.
                if (content.length == 4) {
                    setLabelEditBlock(mBinding.altBeaconId2,mBinding.altBeaconMajorLabel)
                    mBeacon?.let {
                        it.id2 = content
                    }
                } else {
                    setLabelEditRed(mBinding.altBeaconId2,mBinding.altBeaconMajorLabel)
                    mBeacon?.let {
                        it.id2 = ""
                    }
                }
            }
        })

        // ID3输入监听
        mBinding.altBeaconId3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().lowercase(Locale.getDefault())
                if (content.length == 4) {
                    setLabelEditBlock(mBinding.altBeaconId3,mBinding.altBeaconMinorLabel)
                    mBeacon?.let {
                        it.id3 = content
                    }
                } else {
                    setLabelEditRed(mBinding.altBeaconId3,mBinding.altBeaconMinorLabel)
                    mBeacon?.let {
                        it.id3 = ""
                    }
                }
            }
        })

        // 使能信标
        mBinding.beaconEnable.setOnCheckedChangeListener { _, isChecked ->
            mBeacon?.isEnable = isChecked
        }

        // RSSI输入监听
        mBinding.altBeaconRssi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Not lowercased, because the value is parsed as a signed decimal number.
                val content = s.toString()
                // toInt throws on empty text, a lone minus sign or non-digits, and all of these
                // land in the catch and clear the value; e.g. "-59" is stored, while "200" is out
                // of range and cleared.
                try {
                    if (content.toInt() in -128..127) {
                        setLabelEditBlock(mBinding.altBeaconRssi,mBinding.altBeaconRssiLabel)
                        mBeacon?.let {
                            it.rssi = content
                        }
                    } else {
                        setLabelEditRed(mBinding.altBeaconRssi,mBinding.altBeaconRssiLabel)
                        mBeacon?.let {
                            it.rssi = ""
                        }
                    }
                } catch (e:Exception) {
                    setLabelEditRed(mBinding.altBeaconRssi,mBinding.altBeaconRssiLabel)
                    mBeacon?.let {
                        it.rssi = ""
                    }
                }
            }
        })
    }

    /**
     * Only the interval watchers read the stored type.
     */
    fun setShowType(type:Int) {
        mShowType = type
    }

    /**
     * Binds the bean only when none is bound yet, and later calls are ignored. Checking
     * beaconEnable fires its listener only if the state actually changes, so the next line sets
     * isEnable directly and the bean is enabled either way.
     */
    fun setBeaconBean(beacon: BeaconBean) {
        if (mBeacon == null) {
            mBeacon = beacon
            mBinding.beaconEnable.isChecked = true
            mBeacon?.isEnable = true
        }
    }

    /**
     * Rebinds to the given bean and loads its values into every field. mBeacon is assigned before
     * the setText calls because the watchers fire on setText and write back into mBeacon. A loaded
     * value that fails its check is therefore replaced by an empty string in this bean.
     */
    fun setBeaconInfo(beacon: BeaconBean) {
        mBeacon = beacon
        mBinding.altBeaconId1.setText(beacon.id1)
        mBinding.altBeaconId2.setText(beacon.id2)
        mBinding.altBeaconId3.setText(beacon.id3)
        mBinding.altBeaconManufactureReserved.setText(beacon.manufacturerReserved)
        mBinding.altBeaconManufactureId.setText(beacon.manufacturerId)
        mBinding.altBeaconRssi.setText(beacon.rssi)
        // Also fires the enable listener when the state changes, which writes the same value back
        // into the bean.
        mBinding.beaconEnable.isChecked = beacon.isEnable
        // The model is chosen by an exact match on parentName; any other name leaves the interval,
        // power and PHY controls with the visibility the layout gives them.
        if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EL") {
            mBinding.altbeaconIntervalLl.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE
            mBinding.phyLabelSpinner.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            // A new adapter is built on every call and handed to spinnerInit together with a key
            // made of the model prefix and the slot index, e.g. BP104ELTX_2 for index 2.
            mTxPowerSpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,mTxPower104EL)
            // The callback stores the chosen position as a decimal string; on this list position
            // and label are the same, so choosing "12" stores "12".
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter,"BP104ELTX_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.txpower = position.toString()
            })
            // The PHY index is stored as a decimal string, and setSelect later reads it back with
            // toInt, so the bean's phy must hold a number when this branch runs.
            mPhySpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter,"BP104ELPHY_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.phy = position.toString()
            })
            // The text is set before the watcher is added, so loading the initial value does not
            // run the interval checks.
            mBinding.altbeaconInterval.setText(beacon.interval.toString())
            // The watcher captures the beacon parameter, not mBeacon, so it keeps writing to this
            // bean even if mBeacon is replaced later.
            mBinding.altbeaconInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString().lowercase(Locale.getDefault())
                    // Values from 100 to 10000 are stored as typed; the length check leaves
                    // interval unchanged for empty text or more than five digits.
                    if (content.length in 1..5) {
                        if (content.toInt() in 100..10000) {
                            setLabelEditBlock(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                            if (mShowType == null || mShowType != 1) {
                                beacon.interval = content.toInt()
                            } else {
                                beacon.interval = content.toInt()
                            }
                        }
                    }
                    // Out-of-range input is clamped rather than cleared, and the field is passed
                    // to setLabelEditRed: typing "50" stores 100.
                    if (content.length in 1..5 && content.toInt() < 100) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    }
                    // Upper clamp: a five-digit value above 10000, e.g. "12000", stores 10000.
                    if (content.length in 1..5 && content.toInt() > 10000) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // 发射功率
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            // 物理层
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        } else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EA") {
            // Same wiring as the BP104EL branch; it differs only in the 11-entry power list and
            // the BP104EA key prefix.
            mBinding.altbeaconIntervalLl.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE
            mBinding.phyLabelSpinner.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            mTxPowerSpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,mTxPower104EA)
            // Keys use the BP104EA prefix, e.g. BP104EATX_0 for slot 0, so they are different from
            // the BP104EL keys for the same slot.
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter,"BP104EATX_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.txpower = position.toString()
            })
            mPhySpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter,"BP104EAPHY_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.phy = position.toString()
            })
            mBinding.altbeaconInterval.setText(beacon.interval.toString())
            mBinding.altbeaconInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString().lowercase(Locale.getDefault())
                    if (content.length in 1..5) {
                        if (content.toInt() in 100..10000) {
                            setLabelEditBlock(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                            if (mShowType == null || mShowType != 1) {
                                beacon.interval = content.toInt()
                            } else {
                                beacon.interval = content.toInt()
                            }
                        }
                    }
                    if (content.length in 1..5 && content.toInt() < 100) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    }
                    if (content.length in 1..5 && content.toInt() > 10000) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // 发射功率
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            // 物理层
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        } else if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104E 2nd") {
            // Same layout as the other models, but transmit power goes through hex. The when block
            // below maps the stored string back to a position; a txpower other than "0" to "9",
            // "A" or "B" leaves the spinner selection unchanged.
            mBinding.altbeaconIntervalLl.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE
            mBinding.phyLabelSpinner.visibility = View.VISIBLE
            mBinding.txPowerLabelSpinner.setShowType(1)
            mBinding.phyLabelSpinner.setShowType(1)
            // With this 12-entry list, the hex form differs from the decimal index only at the
            // last two positions, whose labels are 1.5 and 2.5.
            mTxPowerSpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,mTxPower104E2nd)
            // 发射功率以十六进制字符保存（10 -> "A", 11 -> "B"）
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter,"BP104E 2ndTX_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.txpower = Integer.toHexString(position).uppercase(Locale.getDefault())
            })
            mPhySpinnerAdapter = ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,phys)
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter,"BP104E 2ndPHY_"+beacon.index.toString(), LabelSpinnerCallBack { position ->
                beacon.phy = position.toString()
            })
            // Only this model's PHY spinner gets a light gray background.
            mBinding.phyLabelSpinner.setBackgroundColor(Color.LTGRAY)
            mBinding.altbeaconInterval.setText(beacon.interval.toString())
            mBinding.altbeaconInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Interval handling matches the other two models: values from 100 to 10000 are
                    // stored as typed, and lower or higher values of up to five digits are clamped
                    // to the nearer bound.
                    val content = s.toString().lowercase(Locale.getDefault())
                    if (content.length in 1..5) {
                        if (content.toInt() in 100..10000) {
                            setLabelEditBlock(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                            if (mShowType == null || mShowType != 1) {
                                beacon.interval = content.toInt()
                            } else {
                                beacon.interval = content.toInt()
                            }
                        }
                    }
                    if (content.length in 1..5 && content.toInt() < 100) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 100
                        } else {
                            beacon.interval = 100
                        }
                    }
                    if (content.length in 1..5 && content.toInt() > 10000) {
                        setLabelEditRed(mBinding.altbeaconInterval,mBinding.altbeaconIntervalLabel)
                        if (mShowType == null || mShowType != 1) {
                            beacon.interval = 10000
                        } else {
                            beacon.interval = 10000
                        }
                    }
                }
            })
            // 发射功率
            when(beacon.txpower){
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
            // 物理层
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        }
    }

    companion object{
        const val TAG = "AltBeaconView"
    }
}
