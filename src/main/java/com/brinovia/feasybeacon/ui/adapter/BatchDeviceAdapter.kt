/*
 * Binds a list of scanned BatchDevice entries into RecyclerView rows that show a display name, the
 * address, RSSI as text and as a bar, and a battery icon. onCreateViewHolder inflates one
 * BatchDeviceInfoBinding per row, and onBindViewHolder fills it from deviceList by position. The
 * adapter only reads the list and never changes it, so callers must notify the adapter after they
 * alter the list.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.BatchDeviceInfoBinding
import com.brinovia.feasybeacon.logic.model.BatchDevice

class BatchDeviceAdapter(private val deviceList: List<BatchDevice>) :
    RecyclerView.Adapter<BatchDeviceAdapter.ViewHolder>() {

    class ViewHolder(val binding: BatchDeviceInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BatchDeviceInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val batchDevice = deviceList[position]
        val device = batchDevice.device
        val name = device.name ?: "unknown name"
        var deviceName = name
        val completeLocalName = device.completeLocalName
        val mac = device.address
        if (completeLocalName?.isNotEmpty() == true) {
            // The display name is the complete local name plus the last three MAC octets without
            // colons: "Beacon" with AA:BB:CC:DD:EE:FF gives "Beacon-DDEEFF". The substrings expect
            // the 17-character colon-separated address form.
            deviceName = completeLocalName + "-" + mac.substring(9, 11) + mac.substring(
                12,
                14
            ) + mac.substring(15, 17)
        }
        // RSSI is clamped to -100..0 for the bar only, so -110 gives progress 0 and -60 gives 40.
        // The text still shows the raw value.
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
            // The icon is one step above the battery's tens bucket: 95 gives electric_quantity100,
            // 55 gives electric_quantity60, and 10 or below gives electric_quantity10.
            val batteryResId =
                if (batteryValue > 90) {
                    R.drawable.electric_quantity100
                } else if (batteryValue > 80) {
                    R.drawable.electric_quantity90
                } else if (batteryValue > 70) {
                    R.drawable.electric_quantity80
                } else if (batteryValue > 60) {
                    R.drawable.electric_quantity70
                } else if (batteryValue > 50) {
                    R.drawable.electric_quantity60
                } else if (batteryValue > 40) {
                    R.drawable.electric_quantity50
                } else if (batteryValue > 30) {
                    R.drawable.electric_quantity40
                } else if (batteryValue > 20) {
                    R.drawable.electric_quantity30
                } else if (batteryValue > 10) {
                    R.drawable.electric_quantity20
                } else {
                    R.drawable.electric_quantity10
                }
            holder.binding.apply {
                chargePic.setImageResource(batteryResId)
                chargeValue.text = "$batteryValue%"
            }
        } else {
            // Without beacon data, the row shows the charging icon and a fixed 100%.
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
