/*
 * Shows a label next to a spinner and, depending on a show type, either hands each selection to a
 * caller-supplied callback or turns it into a transmit-power or PHY command on the shared
 * FscBeaconApi instance. The model string given to spinnerInit picks how a position is mapped: a
 * lookup in one of the companion tables, a fixed code, or a broadcast index parsed from a suffix
 * after "_". spinnerInit must run before any selection is handled, since it supplies both the
 * model and the callback.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.brinovia.controler.FscBeaconApi
import com.brinovia.controler.FscBeaconApiImp
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.LableSpinnerViewBinding

class LabelSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Assigned only in spinnerInit; when showType is not 0, a selection arriving before
     * spinnerInit throws because this lateinit is unset.
     */
    private lateinit var mLabelSpinnerCallBack : LabelSpinnerCallBack
    private val mBinding: LableSpinnerViewBinding = LableSpinnerViewBinding.inflate(
        LayoutInflater.from(
            context
        ), this
    )
    /**
     * Swallows the first selection event in device mode, so filling the spinner does not write a
     * value to the device; it is never set back to true.
     */
    private var first = true
    private val fscBeaconApi: FscBeaconApi = FscBeaconApiImp.getInstance()
    private var mModel: String = ""
    /**
     * Only the exact value 0 takes the device-command path; any other value, including null,
     * routes selections to the callback.
     */
    private var showType:Int? = 0
    init {
        // The label text is attribute index 0 of the LabelEditView styleable; the array is
        // recycled once the listener is installed.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditView)
        val label = typedArray.getString(0)
        mBinding.parameterLabel.text = label
        mBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if(showType != 0){
                    // Callback mode passes the raw position and skips the first flag entirely.
                    mLabelSpinnerCallBack.selectCallback(position)
                }else{
                    if(!first){
                        // Exact model names are tested before the "contains" checks, so "BP104E
                        // 2nd" is matched before the "BP104E 2ndTX_" and "BP104E 2ndPHY_" forms.
                        if("BP671" == mModel){
                            // With an ArrayAdapter the id equals the position, so it indexes the
                            // 25-entry txPowerDbm table directly.
                            fscBeaconApi.setDeviceTxPower(txPowerDbm[id.toInt()])
                        }else if ("BP106Q" == mModel){
                            // Only positions 0 to 2 send a fixed code; any other position sends
                            // nothing.
                            when(id.toInt()){
                                0 -> fscBeaconApi.setDeviceTxPower("1F")
                                1 -> fscBeaconApi.setDeviceTxPower("23")
                                2 -> fscBeaconApi.setDeviceTxPower("26")
                            }
                        }else if ("BP104DL" == mModel) {
                            fscBeaconApi.setDeviceTxPower(stringsBP10DL[id.toInt()])

                        } else if ("BP104EL" == mModel) {
                            fscBeaconApi.setDeviceTxPower(stringsBP104EL[id.toInt()])

                        } else if (mModel.indexOf("BP104ELTX_") != -1) {
                            // Worked example: "BP104ELTX_3" splits into ["BP104ELTX", "3"], so
                            // broadcast index "2" is sent with the position as the power value.
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                fscBeaconApi.setBroadcastTxPower((list[1].toInt() - 1).toString(), id.toInt())

                            }

                        } else if (mModel.indexOf("BP104ELPHY_") != -1) {
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                fscBeaconApi.setBroadcastPHY((list[1].toInt() - 1).toString(), id.toInt())

                            }
                        } else if ("BP104EA" == mModel) {
                            fscBeaconApi.setDeviceTxPower(stringsBP104EA[id.toInt()])
                        } else if (mModel.indexOf("BP104EATX_") != -1) {
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                fscBeaconApi.setBroadcastTxPower((list[1].toInt() - 1).toString(), id.toInt())
                            }
                        } else if (mModel.indexOf("BP104EAPHY_") != -1) {
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                fscBeaconApi.setBroadcastPHY((list[1].toInt() - 1).toString(), id.toInt())

                            }

                        } else if ("BP104E 2nd" == mModel) {
                            fscBeaconApi.setDeviceTxPower(stringBP104E2nd[id.toInt()])

                        }else if (mModel.indexOf("BP104E 2ndTX_") != -1) {
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                val txPowerIndex: Int = id.toInt()
                                Log.e("TAG", "id => $txPowerIndex")
                                // Unlike the other TX branches, this one sends the table string
                                // for the position, e.g. position 11 sends "B".
                                fscBeaconApi.setBroadcastTxPower((list[1].toInt() - 1).toString(), stringBP104E2nd[txPowerIndex])

                            }
                        } else if (mModel.indexOf("BP104E 2ndPHY_") != -1) {
                            val list = mModel.split("_")
                            if (list.isNotEmpty()) {
                                fscBeaconApi.setBroadcastPHY((list[1].toInt() - 1).toString(), id.toInt())

                            }
                        }else{
                            // Fallback for all other models: positions 0 to 15 map to a single hex
                            // digit, and larger ids send nothing.
                            if(id < strings.size){
                                fscBeaconApi.setDeviceTxPower(strings[id.toInt()])
                            }
                        }
                    }else{
                        first = false
                    }
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        typedArray.recycle()
    }
    fun setRed(){
        mBinding.parameterLabel.setTextColor(resources.getColor(R.color.red))
    }
    fun setBlock(){
        mBinding.parameterLabel.setTextColor(0xFF1D1D1D.toInt())
    }
    fun setShowType(type:Int){
        showType = type
    }
    /**
     * Stores the model and the callback before attaching the adapter, so the listener sees them; PHY
     * spinners for "BP104E 2nd" models are disabled and cannot be changed by the user.
     */
    fun spinnerInit(spinnerAdapter: ArrayAdapter<String>,model: String, labelSpinnerCallBack: LabelSpinnerCallBack){
        mModel = model
        mLabelSpinnerCallBack = labelSpinnerCallBack
        if (model.contains("BP104E 2ndPHY")) {
            mBinding.spinner.isEnabled = false
        }
        mBinding.spinner.adapter = spinnerAdapter
        mBinding.spinner.setSelection(0)
    }
    fun setSelect(position: Int){
        // In device mode, once the first event has been consumed, a programmatic selection also
        // sends a command.
        mBinding.spinner.setSelection(position)
    }

    fun getPowerParameter():String{
        return "";
    }
    companion object{
        /**
         * One hex digit per position, 0 to F.
         */
        private val strings
                = arrayOf("0", "1", "2", "3","4", "5", "6", "7", "8", "9", "A","B", "C", "D", "E", "F")
        /**
         * Array(21) yields the decimal strings "0" through "20"; stringsBP104EA below yields "0"
         * through "10".
         */
        private val stringsBP10DL
                = Array(21) { it.toString() }
        private val stringsBP104EL
                = Array(21) { it.toString() }
        private val stringsBP104EA
                = Array(11) { it.toString() }

        private val stringBP104E2nd = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C")

        private val txPowerDbm = arrayOf("-200", "-107", "-95", "-82", "-70", "-65", "-5", "30", "45", "53", "60", "71", "80", "92", "102", "110", "120", "130", "141", "150", "160", "170", "181", "190", "200")
    }
}
