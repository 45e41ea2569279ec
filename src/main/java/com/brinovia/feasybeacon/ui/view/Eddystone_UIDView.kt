/*
 * Binds a form of text fields, a switch and two spinners to one BeaconBean: each input is checked
 * as it changes, and the accepted value is written into the bean, or an empty string where the
 * input fails. The watchers set up in init write through mBeacon, so typed edits reach no bean
 * until setBeaconBean or setBeaconInfo has stored one. setBeaconInfo fills the fields from a bean.
 * For three parentName values it also shows the interval, tx-power and phy controls, each with its
 * own tx-power list. showType, set from outside, is read only by the interval watchers.
 */
package com.brinovia.feasybeacon.ui.view

import android.annotation.SuppressLint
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
import com.brinovia.feasybeacon.databinding.EddystoneUidParameterSettingBinding
import com.brinovia.feasybeacon.logic.utils.ViewUtil
import java.util.Locale

/**
 * The constructor takes a non-null AttributeSet, so the view is built from layout XML or with
 * explicit attributes, and init inflates its children into it at once.
 */
class Eddystone_UIDView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The bean that every field watcher and switch listener writes into. It is replaced on each
     * setBeaconInfo call, but setBeaconBean only fills it while it is still null.
     */
    private var mBeacon: BeaconBean? = null;

    /**
     * Assigned only inside the three parentName branches of setBeaconInfo, and rebuilt there on
     * every call.
     */
    private lateinit var mTxPowerSpinnerAdapter: ArrayAdapter<String>;
    private lateinit var mPhySpinnerAdapter: ArrayAdapter<String>;

    /**
     * Read only by the interval watchers, where both branches of each check assign the same value.
     */
    private var showType: Int? = 0;


    /**
     * Labels for the first tx-power list. Position n shows the text "n", so
     * setSelect(txpower.toInt()) puts a stored "7" on the label "7".
     */
    private val mTxPower104EL: List<String> = listOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20"
    )

    /**
     * Same position-equals-label layout as the list above, but with 11 entries, from 0 to 10.
     */
    private val mTxPower104EA: List<String> = listOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10"
    )

    /**
     * Twelve labels whose positions 0 to 11 are reached through the when block near the end of
     * setBeaconInfo. For example, stored "A" selects position 10, which shows "1.5".
     */
    private val mTxPower104E2nd: List<String> = listOf(
        "-19.5",
        "-13.5",
        "-10",
        "-7",
        "-5",
        "-3.5",
        "-2",
        "-1",
        "0",
        "1",
        "1.5",
        "2.5"
    )

    /**
     * Phy options indexed by beacon.phy.toInt(), so 0 shows phy_1m, 1 shows phy_2m and 2 shows
     * phy_coded.
     */
    private val phys: List<String> = listOf(
        "phy_1m",
        "phy_2m",
        "phy_coded",
    )

    private lateinit var mBinding: EddystoneUidParameterSettingBinding;
    init {
        // Passing this as the parent attaches the inflated layout to this LinearLayout, so no
        // addView call is needed.
        mBinding = EddystoneUidParameterSettingBinding.inflate(LayoutInflater.from(context), this);

        // Re-show the cursor when a field is tapped
        mBinding.eddystoneRssi.setOnClickListener {
            mBinding.eddystoneRssi.isCursorVisible = false;
            mBinding.eddystoneRssi.isCursorVisible = true;
        }
        mBinding.eddystoneInstance.setOnClickListener {
            mBinding.eddystoneInstance.isCursorVisible = false;
            mBinding.eddystoneInstance.isCursorVisible = true;
        }
        mBinding.eddystoneNamespace.setOnClickListener {
            mBinding.eddystoneNamespace.isCursorVisible = false;
            mBinding.eddystoneNamespace.isCursorVisible = true;
        }
        mBinding.eddystoneReserved.setOnClickListener {
            mBinding.eddystoneReserved.isCursorVisible = false;
            mBinding.eddystoneReserved.isCursorVisible = true;
        }
        mBinding.eddystoneReserved.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // The input is lowercased before storing, so "ABCD" becomes "abcd". Only the
                // character count is checked: exactly 4 is accepted, and any other length,
                // including empty, marks the field red and clears bean.reserved.
                val reserved = s.toString().lowercase(Locale.getDefault())
                if (reserved.length == 4) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneReserved,mBinding.eddystoneReservedLabel)
                    mBeacon?.reserved = reserved

                } else {
                    ViewUtil.setLabelEditRed(mBinding.eddystoneReserved,mBinding.eddystoneReservedLabel)
                    mBeacon?.reserved = ""

                }
            }
        })
        mBinding.eddystoneInstance.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // Same rule as reserved, but with exactly 12 characters. For example, an
                // 11-character entry turns the label red and sets instance to an empty string.
                val instance = s.toString().lowercase(Locale.getDefault())
                if (instance.length == 12) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneInstance,mBinding.eddystoneInstanceLabel)
                    mBeacon?.instance =instance
                } else {
                    ViewUtil.setLabelEditRed(mBinding.eddystoneInstance,mBinding.eddystoneInstanceLabel)
                    mBeacon?.instance = ""
                }
            }
        })
        mBinding.eddystoneNamespace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // Same rule with exactly 20 characters. Because setBeaconInfo assigns mBeacon
                // before calling setNameSpace, a stored namespace of the wrong length is cleared
                // in the new bean as it is loaded.
                val namespace = s.toString().lowercase(Locale.getDefault())
                if (namespace.length == 20) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneNamespace,mBinding.eddystoneNamespaceLabel)
                    mBeacon?.nameSpace = namespace
                } else {
                    ViewUtil.setLabelEditRed(mBinding.eddystoneNamespace,mBinding.eddystoneNamespaceLabel)
                    mBeacon?.nameSpace = ""
                }
            }
        })
        mBinding.eddystoneRssi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // The text is stored as typed, not normalised, once it parses to an Int between
                // -128 and 127 inclusive. For example, "-59" is kept and "200" turns the field
                // red.
                val rssi = s.toString()
                try{
                    if (rssi.toInt() in -128..127) {
                        ViewUtil.setLabelEditBlock(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                        mBeacon?.rssi = rssi
                    } else {
                        ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                        mBeacon?.rssi = ""
                    }
                }catch (e:Exception){
                    // Text that does not parse as an Int, such as an empty field or a lone "-", is
                    // handled like an out-of-range value: red label and an empty rssi.
                    ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                    mBeacon?.rssi = ""
                }
            }
        })
    }

    /**
     * Only stores the value. It takes effect on the next interval edit and is not applied to
     * fields already shown.
     */
    fun setShowType(type:Int){
        showType = type;
    }

    fun setBeaconBean(beacon: BeaconBean) {
        // Binds only the first bean. Later calls do nothing while mBeacon is non-null, and that
        // includes after setBeaconInfo has set it. The switch is forced on, and the bean's enable
        // flag is set to match.
        if (mBeacon == null) {
            mBeacon = beacon
            mBinding.beaconEnable.isChecked = true;
            //启用状态同步
            mBeacon?.isEnable = true;
            // From this point, toggling the switch updates whichever bean mBeacon holds at that
            // moment, not only the one passed here.
            mBinding.beaconEnable.setOnCheckedChangeListener { _, isChecked ->
                mBeacon?.isEnable = isChecked
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun setBeaconInfo(beacon: BeaconBean) {
        // mBeacon is assigned before the fields are filled. Each setText below fires the init
        // watchers, which then validate the loaded text and write the result back into this same
        // bean.
        mBeacon = beacon
        setNameSpace(beacon.nameSpace)
        setInstance(beacon.instance)
        setReserved(beacon.reserved)
        setRssi(beacon.rssi)
        // The switch is set before its listener is replaced, so any earlier listener still runs
        // for this change and writes the same flag into the new mBeacon.
        setEnable(beacon.isEnable)
        // Replaces any listener set by setBeaconBean or by an earlier call, since a switch holds
        // only one change listener.
        mBinding.beaconEnable.setOnCheckedChangeListener { _, isChecked ->
            mBeacon?.isEnable = isChecked
        }



        // The three supported parentName values share the same interval logic and phy list and
        // differ only in the tx-power list. For any other parentName, the interval, tx-power and
        // phy controls are neither made visible nor set up here.
        if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EL" ) {
            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mTxPowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EL);
            // The second argument joins a fixed prefix with beacon.index, so two beacons with
            // different index values get different keys, for example "BP104ELTX_2".
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104ELTX_" + beacon.index,
                TxPower104ELCallBack(beacon)
            );

            mPhySpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys);
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104ELPHY_" + beacon.index,
                Phy104ELCallBack(beacon)
            );

            // The stored interval is written before this branch's watcher is attached, so the
            // watcher does not fire for the initial value.
            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val interval = s.toString().lowercase(Locale.getDefault())
                    // The value is clamped rather than cleared. 100 to 10000 is stored as typed.
                    // "50" turns the field red and stores 100, and "20000" stores 10000. An empty
                    // field matches no branch, so the interval keeps its last value. The watcher
                    // writes to the beacon argument captured here, not to mBeacon.
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = interval.toInt()
                        }else{
                            beacon.interval = interval.toInt()
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() > 10000){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 10000
                        }else{
                            beacon.interval = 10000
                        }
                    }

                }
            })
            // The selection is taken straight from the stored strings, so txpower and phy must
            // hold integer text that is a valid position in their lists.
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())

        }
        else if(!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EA" ) {

            // Same setup as the branch above, but with the 11-entry tx-power list and different
            // key prefixes.
            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mTxPowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EA);
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104EATX_" + beacon.index,
                TxPower104EACallBack(beacon)
            );

            mPhySpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys);
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104EAPHY_" + beacon.index,
                Phy104EACallBack(beacon)
            );

            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val interval = s.toString().lowercase(Locale.getDefault())
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = interval.toInt()
                        }else{
                            beacon.interval = interval.toInt()
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() > 10000){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 10000
                        }else{
                            beacon.interval = 10000
                        }
                    }

                }
            })
            mBinding.txPowerLabelSpinner.setSelect(beacon.txpower.toInt())
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())

        }
        else if(!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104E 2nd" ) {

            // Same setup again, except that the tx-power spinner uses the 12-entry list and is
            // selected through the character mapping below instead of toInt.
            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mTxPowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104E2nd);
            mBinding.txPowerLabelSpinner.spinnerInit(mTxPowerSpinnerAdapter, "BP104E 2ndTX_" + beacon.index,
                TxPower104E2ndCallBack(beacon)
            );

            mPhySpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, phys);
            mBinding.phyLabelSpinner.spinnerInit(mPhySpinnerAdapter, "BP104E 2ndPHY_" + beacon.index,
                Phy104E2ndCallBack(beacon)
            );
            // Only the phy spinner gets the grey background, and only in this branch.
            mBinding.phyLabelSpinner.setBackgroundColor(Color.LTGRAY);

            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val interval = s.toString().lowercase(Locale.getDefault())
                    if (interval.length in 1..5 && interval.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = interval.toInt()
                        }else{
                            beacon.interval = interval.toInt()
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(interval.length in 1..5 && interval.toInt() > 10000){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 10000
                        }else{
                            beacon.interval = 10000
                        }
                    }

                }
            })



            // Maps one stored character to a list position: "0" to "9" select 0 to 9, "A" selects
            // 10 and "B" selects 11. For example, "B" shows "2.5". Any other value matches no
            // case, and the spinner keeps its current selection.
            when(beacon.txpower){
                "0" -> {
                    mBinding.txPowerLabelSpinner.setSelect(0)
                }
                "1" -> {
                    mBinding.txPowerLabelSpinner.setSelect(1)
                }
                "2" -> {
                    mBinding.txPowerLabelSpinner.setSelect(2)
                }
                "3" -> {
                    mBinding.txPowerLabelSpinner.setSelect(3)
                }
                "4" -> {
                    mBinding.txPowerLabelSpinner.setSelect(4)
                }
                "5" -> {
                    mBinding.txPowerLabelSpinner.setSelect(5)
                }
                "6" -> {
                    mBinding.txPowerLabelSpinner.setSelect(6)
                }
                "7" -> {
                    mBinding.txPowerLabelSpinner.setSelect(7)
                }
                "8" -> {
                    mBinding.txPowerLabelSpinner.setSelect(8)
                }
                "9" -> {
                    mBinding.txPowerLabelSpinner.setSelect(9)
                }
                "A" -> {
                    mBinding.txPowerLabelSpinner.setSelect(10)
                }
                "B" -> {
                    mBinding.txPowerLabelSpinner.setSelect(11)
                }
            }


            // The phy value is still read as a plain integer position here, as in the other two
            // branches.
            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        }


    }

    /**
     * Like the three setters below it, this runs through setText and so triggers the matching
     * watcher from init, which validates the text and writes it back into mBeacon.
     */
    private fun setNameSpace(nameSpace: String) {
        mBinding.eddystoneNamespace.setText(nameSpace)
    }

    private fun setInstance(instance: String) {
        mBinding.eddystoneInstance.setText(instance)
    }

    private fun setReserved(reserved: String) {
        mBinding.eddystoneReserved.setText(reserved)
    }


    private fun setRssi(rssi: String) {
        mBinding.eddystoneRssi.setText(rssi)
    }

    /**
     * Setting isChecked fires the switch's current change listener only when the state actually
     * changes.
     */
    private fun setEnable(flag: Boolean) {
        mBinding.beaconEnable.isChecked = flag
    }
}
