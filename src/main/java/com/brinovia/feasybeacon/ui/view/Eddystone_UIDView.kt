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

class Eddystone_UIDView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var mBeacon: BeaconBean? = null;

    private lateinit var mtxpowerSpinnerAdapter: ArrayAdapter<String>;
    private lateinit var mpyhSpinnerAdapter: ArrayAdapter<String>;

    private var showType: Int? = 0;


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

    private val pyhs: List<String> = listOf(
        "phy_1m",
        "phy_2m",
        "phy_coded",
    )

    private lateinit var mBinding: EddystoneUidParameterSettingBinding;
    init {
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
                val temp = s.toString().lowercase(Locale.getDefault())
                if (temp.length == 4) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneReserved,mBinding.eddystoneReservedLabel)
                    mBeacon?.reserved = temp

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
                val temp = s.toString().lowercase(Locale.getDefault())
                if (temp.length == 12) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneInstance,mBinding.eddystoneInstanceLabel)
                    mBeacon?.instance =temp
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
                val temp = s.toString().lowercase(Locale.getDefault())
                if (temp.length == 20) {
                    ViewUtil.setLabelEditBlock(mBinding.eddystoneNamespace,mBinding.eddystoneNamespaceLabel)
                    mBeacon?.nameSpace = temp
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
                val temp = s.toString()
                try{
                    if (temp.toInt() in -128..127) {
                        ViewUtil.setLabelEditBlock(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                        mBeacon?.rssi = temp
                    } else {
                        ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                        mBeacon?.rssi = ""
                    }
                }catch (e:Exception){
                    ViewUtil.setLabelEditRed(mBinding.eddystoneRssi,mBinding.eddystoneRssiLable)
                    mBeacon?.rssi = ""
                }
            }
        })
    }

    fun setShowType(mShowType:Int){
        showType = mShowType;
    }

    fun setBeaconBean(beacon: BeaconBean) {
        if (mBeacon == null) {
            mBeacon = beacon
            mBinding.beaconEnable.isChecked = true;
            //启用状态同步
            mBeacon?.isEnable = true;
            mBinding.beaconEnable.setOnCheckedChangeListener { _, b ->
                mBeacon?.isEnable = b
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun setBeaconInfo(beacon: BeaconBean) {
        mBeacon = beacon
        setNameSpace(beacon.nameSpace)
        setInstance(beacon.instance)
        setReserved(beacon.reserved)
        setRssi(beacon.rssi)
        setEnable(beacon.isEnable)
        mBinding.beaconEnable.setOnCheckedChangeListener { _, b ->
            mBeacon?.isEnable = b
        }



        if (!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EL" ) {
            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mtxpowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EL);
            mBinding.txPowerLabelSpinner.spinnerInit(mtxpowerSpinnerAdapter, "BP104ELTX_" + beacon.index,
                TxPower104ELCallBack(beacon)
            );

            mpyhSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, pyhs);
            mBinding.phyLabelSpinner.spinnerInit(mpyhSpinnerAdapter, "BP104ELPHY_" + beacon.index,
                Phy104ELCallBack(beacon)
            );

            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val temp = s.toString().lowercase(Locale.getDefault())
                    if (temp.length in 1..5 && temp.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = temp.toInt()
                        }else{
                            beacon.interval = temp.toInt()
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() > 10000){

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
        else if(!TextUtils.isEmpty(beacon.parentName) && beacon.parentName == "BP104EA" ) {

            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mtxpowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104EA);
            mBinding.txPowerLabelSpinner.spinnerInit(mtxpowerSpinnerAdapter, "BP104EATX_" + beacon.index,
                TxPower104EACallBack(beacon)
            );

            mpyhSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, pyhs);
            mBinding.phyLabelSpinner.spinnerInit(mpyhSpinnerAdapter, "BP104EAPHY_" + beacon.index,
                Phy104EACallBack(beacon)
            );

            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val temp = s.toString().lowercase(Locale.getDefault())
                    if (temp.length in 1..5 && temp.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = temp.toInt()
                        }else{
                            beacon.interval = temp.toInt()
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() > 10000){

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

            mBinding.uidIntervalLl.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.visibility = View.VISIBLE;
            mBinding.phyLabelSpinner.visibility = View.VISIBLE;
            mBinding.txPowerLabelSpinner.setShowType(1);
            mBinding.phyLabelSpinner.setShowType(1);
            mtxpowerSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mTxPower104E2nd);
            mBinding.txPowerLabelSpinner.spinnerInit(mtxpowerSpinnerAdapter, "BP104E 2ndTX_" + beacon.index,
                TxPower104E2ndCallBack(beacon)
            );

            mpyhSpinnerAdapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, pyhs);
            mBinding.phyLabelSpinner.spinnerInit(mpyhSpinnerAdapter, "BP104E 2ndPHY_" + beacon.index,
                Phy104E2ndCallBack(beacon)
            );
            mBinding.phyLabelSpinner.setBackgroundColor(Color.LTGRAY);

            mBinding.uidInterval.setText(beacon.interval.toString());
            mBinding.uidInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    val temp = s.toString().lowercase(Locale.getDefault())
                    if (temp.length in 1..5 && temp.toInt() in 100..10000) {
                        ViewUtil.setLabelEditBlock(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = temp.toInt()
                        }else{
                            beacon.interval = temp.toInt()
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() < 100){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 100
                        }else{
                            beacon.interval = 100
                        }
                    }
                    else if(temp.length in 1..5 && temp.toInt() > 10000){

                        ViewUtil.setLabelEditRed(mBinding.uidInterval,mBinding.uidIntervalLabel)
                        if (showType != 1) {
                            beacon.interval = 10000
                        }else{
                            beacon.interval = 10000
                        }
                    }

                }
            })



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


            mBinding.phyLabelSpinner.setSelect(beacon.phy.toInt())
        }


    }

    private fun setNameSpace(temp: String) {
        mBinding.eddystoneNamespace.setText(temp)
    }

    private fun setInstance(temp: String) {
        mBinding.eddystoneInstance.setText(temp)
    }

    private fun setReserved(temp: String) {
        mBinding.eddystoneReserved.setText(temp)
    }


    private fun setRssi(temp: String) {
        mBinding.eddystoneRssi.setText(temp)
    }

    private fun setEnable(flag: Boolean) {
        mBinding.beaconEnable.isChecked = flag
    }
}
