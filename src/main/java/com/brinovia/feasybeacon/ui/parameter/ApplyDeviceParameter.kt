/*
 * Applies one key/value parameter reported by the connected device to the parameter setting
 * screen, as a suspend block. The key chooses the view. The value is cast without checks: to a
 * String for most keys, an array for KEYCFG and GSCFG, and a list of BeaconBean for BADVDATA.
 * BADVPARM updates only slots already in mBeaconBeans, so BADVDATA must be handled first or it
 * changes nothing. Unknown keys, and BUZ, LED, BWMODE and EXTEND, change nothing.
 */
package com.brinovia.feasybeacon.ui.parameter

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.ui.view.LabelSpinnerCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 设备具体设置参数处理
 */
internal class ApplyDeviceParameter(
    private val key: String?,
    private val activity: ParameterSettingActivity,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (key) {
            "Opened" -> {
                // Opened only updates the connect dialog's text; it does not dismiss the dialog.
                activity.mConnectDialog.setInfo(activity.getString(R.string.status_connected))
            }
            "NAME" -> {
                activity.binding.nameLabelEdit.setText(value as String,true)
            }
            "VERSION" -> {
                activity.binding.versionLabelEdit.setText(value as String, false)
            }
            "BUZ", "LED", "BWMODE", "EXTEND" -> {
            }
            "PIN" -> {
                val pin = value as String
                // Left-pads a pin of 1 to 5 characters to five characters: "123" becomes "00123".
                // Empty or longer pins are shown as given.
                activity.binding.pinLabelEdit.setText(
                    if (pin.length in 1..5) "0".repeat(5 - pin.length) + pin else pin,
                    true
                )
            }
            "ADVIN" -> {
                activity.binding.intervalLabelEdit.setInterval((value as String))
            }
            "ADVEXT" -> {
                activity.binding.longRandGroup.visibility = View.VISIBLE
                activity.binding.longRangeLabelButton.visibility = View.VISIBLE
                activity.binding.longRangeLabelButton.setCheck(value == "1")
                // Toggling sends the new state to the device at once through
                // setBroadcastExtensions. The listener is set again each time ADVEXT arrives.
                activity.binding.longRangeLabelButton.setOnToggleChanged { button, isOn -> BluetoothRepository.setBroadcastExtensions(isOn) }
            }
            "TLM" -> {
                activity.binding.tlmGroup.visibility = View.VISIBLE
                activity.binding.tlmLabelButton.visibility = View.VISIBLE
                activity.binding.tlmLabelButton.setCheck(value == "1")
                // As with ADVEXT, the toggle writes TLM straight to the device.
                activity.binding.tlmLabelButton.setOnToggleChanged { button, isOn ->
                    BluetoothRepository.setTlm(
                        isOn
                    )
                }
            }
            "KEYCFG" -> {
                val paras = value as Array<String>
                activity.binding.keyGroup.visibility = View.VISIBLE
                activity.binding.keycfgEdit.setInterval(paras[0])
                activity.binding.keycfgEdit.setDuration(paras[1])
            }
            "GSCFG" -> {
                activity.binding.gsensorGroup.visibility = View.VISIBLE
                val paras = value as Array<*>
                // Each element is a decimal string parsed with toInt. A third element, when
                // present, sets the sensitivity.
                activity.binding.gsensorEdit.setAdvin((paras[0] as String).toInt())
                activity.binding.gsensorEdit.setDuration((paras[1] as String).toInt())
                if (paras.size == 3)  //设置Gsensor灵敏度范围
                    activity.binding.gsensorEdit.setSensitivityEdit((paras[2] as String).toInt())
            }
            "TXPOWER" -> {
                try {
                    // The spinner's entries come from the model's comma-separated txPower list,
                    // which is empty when no DeviceInfo is loaded.
                    activity.mTxPowerList = activity.mDeviceInfo?.txPower?.split(",") ?: emptyList()
                    activity.mTxPowerSpinnerAdapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        activity.mTxPowerList
                    )
                    activity.binding.txPowerLabelSpinner.spinnerInit(
                        activity.mTxPowerSpinnerAdapter!!,
                        activity.mDeviceInfo!!.name,
                        object : LabelSpinnerCallBack {
                            override fun selectCallback(position: Int) {}
                        }
                    )
                    val hexPosition = value as String
                    Log.e("ParaSetActivity", "hexPosition => $hexPosition")
                    // Maps the reported value to a spinner index by model. For BP671 and BP104DL
                    // the value is parsed as an int and looked up in that model's power table,
                    // giving -1 if it is absent. For BP106Q the codes "1F", "23" and "26" map to
                    // 0, 1 and 2, and any other code to 0. For every other model the value itself
                    // is the index.
                    val selectIndex =
                    when (activity.mDeviceInfo?.name) {
                        "BP671" -> activity.mTxPower671.indexOf(hexPosition.toInt())
                        "BP104DL" -> activity.mTxPower104DL.indexOf(hexPosition.toInt())
                        "BP106Q" -> when (hexPosition) {
                            "1F" -> 0
                            "23" -> 1
                            "26" -> 2
                            else -> 0
                        }
                        else -> hexPosition.toInt()
                    }
                    Log.e("ParaSetActivity", "selectIndex => $selectIndex")
                    activity.binding.txPowerLabelSpinner.setSelect(selectIndex)
                    // Suspends this block for two seconds before asking for the broadcast
                    // parameters.
                    delay(2000)
                    BluetoothRepository.beaconBroadcastParameters()
                } catch (e : NullPointerException) {
                    e.printStackTrace()
                    Log.e("ParaSetActivity", "设置发射功率空指针异常 => ${Unit}")
                }
            }
            "BADVDATA" -> {
                val beaconBeanList = value as ArrayList<BeaconBean>
                // Slots with a blank beaconType are skipped, so mBeaconBeans holds only filled
                // slots.
                for (beaconBean in beaconBeanList) {
                    if (beaconBean.beaconType.isNotBlank()) {
                        activity.mBeaconBeans.add(beaconBean)
                    }
                }
                if (activity.mViewModel.isBeaconInfoFull()) activity.addBeaconEnable(false)
                activity.mAdapter.notifyItemRangeInserted(0, activity.mBeaconBeans.size)
            }
            "BADVPARM" -> {
                // value is split on "BADVPARM=", and the first piece is the text before the first
                // marker, so slot it reads piece it+1. Within a piece, comma fields 1, 2 and 3 are
                // phy, interval and txpower. For example, "BADVPARM=a,p,100,t" gives slot 0 phy p,
                // interval 100 and txpower t.
                activity.mBeaconBeans.indices.forEach {
                    val str: List<String> = (value as String).trim().split("BADVPARM=")
                    Log.e(
                        "ParaSetActivity",
                        "interval => ${str[it + 1].split(",")[2].toInt()}" +
                                "  phy => ${str[it + 1].split(",")[1]}" +
                                "  txPower => ${str[it + 1].split(",")[3]}"
                    )
                    activity.mBeaconBeans[it].interval = str[it + 1].split(",")[2].toInt()
                    activity.mBeaconBeans[it].phy = str[it + 1].split(",")[1]
                    activity.mBeaconBeans[it].txpower = str[it + 1].split(",")[3]
                    // Only BP104EL, BP104EA and BP104E 2nd tag each slot with parentName; for any
                    // other model parentName is left as it was.
                    if(activity.mDeviceInfo?.name.equals("BP104EL")){
                        activity.mBeaconBeans[it].parentName = "BP104EL"
                    }else if(activity.mDeviceInfo?.name.equals("BP104EA")){
                        activity.mBeaconBeans[it].parentName = "BP104EA"
                    }else if(activity.mDeviceInfo?.name.equals("BP104E 2nd")){
                        activity.mBeaconBeans[it].parentName = "BP104E 2nd"
                    }
                }
                // Slot fields change in place, so the whole list is redrawn.
                activity.mAdapter.notifyDataSetChanged()
            }
        }
    }
}
