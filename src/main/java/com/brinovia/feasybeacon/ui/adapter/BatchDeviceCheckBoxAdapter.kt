/*
 * Shows BatchDevice rows with a checkbox that toggles each entry's isClick flag, so the shared
 * list records which devices are selected. Click listeners are attached once per holder in
 * onCreateViewHolder and find the row through adapterPosition at click time. notifyItemChanged
 * then rebinds that row so the checkbox follows isClick. onBindViewHolder fills the name, address,
 * RSSI bar and battery icon from the device.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.BatchDeviceCheckBooxInfoBinding
import com.brinovia.feasybeacon.logic.model.BatchDevice

class BatchDeviceCheckBoxAdapter(private val deviceList: List<BatchDevice>) :
    RecyclerView.Adapter<BatchDeviceCheckBoxAdapter.ViewHolder>() {

    class ViewHolder(val binding: BatchDeviceCheckBooxInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BatchDeviceCheckBooxInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = ViewHolder(binding)
        holder.binding.apply {
            root.setOnClickListener {
                val position = holder.adapterPosition
                // adapterPosition is -1 when the holder no longer maps to an item, for example
                // during a removal, so such clicks are ignored.
                if (position >= 0) {
                    deviceList[position].isClick = !deviceList[position].isClick
                    notifyItemChanged(position)
                }
            }
            // The checkbox gets the same toggle because it consumes its own click, which then
            // never reaches the root listener. The rebind afterwards replaces its self-toggled
            // state with isClick.
            checkBox.setOnClickListener {
                val position = holder.adapterPosition
                if (position >= 0) {
                    deviceList[position].isClick = !deviceList[position].isClick
                    notifyItemChanged(position)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val batchDevice = deviceList[position]
        val device = batchDevice.device
        holder.binding.checkBox.isChecked = batchDevice.isClick
        val name = device.name ?: "unknown name"
        // Names are chosen in order: complete local name with the MAC suffix, then the device
        // name, then "unknown name". An empty device name therefore also falls back to "unknown
        // name".
        var deviceName = "unknown name"
        val completeLocalName = device.completeLocalName
        val mac = device.address
        if (completeLocalName?.isNotEmpty() == true) {
            deviceName = completeLocalName + "-" + mac.substring(9, 11) + mac.substring(
                12,
                14
            ) + mac.substring(15, 17)
        } else if (name.isNotEmpty()) {
            deviceName = name
        }
        var rssiValue = device.rssi
        if (rssiValue <= -100) {
            rssiValue = -100
        } else if (rssiValue > 0) {
            rssiValue = 0
        }
        holder.binding.apply {
            tvName.text = deviceName
            tvAddr.text = mac ?: "unknown address"
            tvRssi.text = "RSSI:" + device.rssi
            pbRssi.progress = rssiValue + 100
        }
        val feasyBeacon = device.feasyBeacon
        if (feasyBeacon != null) {
            val batteryValue: Int = feasyBeacon.battery
            val batteryResId =
                if (batteryValue <= 0) {
                    R.drawable.electric_quantity0
                } else if (batteryValue >= 100) {
                    R.drawable.electric_quantity_charging
                } else {
                    // Looks up the drawable for the battery level rounded down to tens
                    R.drawable::class.java.getField("electric_quantity" + (((batteryValue) / 10) * 10)).getInt(null)
                }
            holder.binding.apply {
                chargePic.setImageResource(batteryResId)
                chargeValue.text = "$batteryValue%"
            }
        } else {
            // When there is no beacon data, the row shows the charging icon with 100%.
            holder.binding.apply {
                chargePic.setImageResource(R.drawable.electric_quantity_charging)
                chargeValue.text = "100%"
            }
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }
}
