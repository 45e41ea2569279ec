/*
 * Shows scanned Bluetooth devices as clickable rows, each with a display name, address, signal
 * strength as text and as a bar, and a battery icon with a percentage. The click listener is
 * attached once per holder at creation and reads the holder's current position only when the row
 * is tapped. The full bind fills every view. The payload bind runs when a change notification
 * carries payloads, and then refreshes only signal strength and battery, so name and address keep
 * their earlier text. The adapter holds the caller's list, so the caller must notify it after
 * changing that list.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.SettingDeviceInfoBinding

class SettingAdapter(private val deviceList: List<BluetoothDeviceWrapper>) :
    RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    /**
     * Receives the tapped row's position; it may stay null, and since it is read at click time it
     * can be set before or after rows exist.
     */
    var mOnItemClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val binding = SettingDeviceInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SettingViewHolder(binding)
        // Setting the listener here instead of in bind means each holder gets exactly one
        // listener, however often it is rebound.
        holder.binding.root.setOnClickListener {
                val adapterPosition = holder.adapterPosition
                // The position is negative (NO_POSITION) while the holder is removed or its item
                // is pending a layout, so such taps are dropped.
                if (adapterPosition >= 0) {
                    mOnItemClickListener?.invoke(adapterPosition)
                }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val bluetoothDeviceWrapper = deviceList[position]
        // Name falls back from completeLocalName to name to the fixed text "unknown name".
        var name = bluetoothDeviceWrapper.completeLocalName
        if (name == null) name = bluetoothDeviceWrapper.name
        if (name == null) name = "unknown name"
        val address = bluetoothDeviceWrapper.address
        var rssi = bluetoothDeviceWrapper.rssi
        val binding = holder.binding
        // Characters 9-10, 12-13 and 15-16 of the address are appended. For "AA:BB:CC:DD:EE:FF"
        // and name "Beacon" this gives "Beacon-DDEEFF". An empty name shows "unknown name"
        // instead.
        if (name.isNotEmpty() && name != "unknown name") binding.tvName.text = name + "-" + address.substring(9, 11) + address.substring(12, 14) + address.substring(15, 17) else binding.tvName.text = "unknown name"
        if (!address.isNullOrEmpty()) binding.tvAddr.text = address else binding.tvAddr.text = "unknown address"
        // The text shows the raw reading, before the clamp below.
        binding.tvRssi.text = "RSSI:" + bluetoothDeviceWrapper.rssi
        // Clamps to -100..0 so that progress = rssi + 100 lands in 0..100. For example, -65 gives
        // 35, -120 gives 0 and 5 gives 100.
        if (rssi <= -100) rssi = -100 else if (rssi > 0) rssi = 0
        binding.pbRssi.progress = rssi + 100
        // Battery above 100 shows the charging icon with "100%", and 0 shows the empty icon. Other
        // values go through the ranges below.
        if (bluetoothDeviceWrapper.feasyBeacon != null) {
            if (bluetoothDeviceWrapper.feasyBeacon.battery > 100) {
                binding.chargePic.setImageResource(R.drawable.electric_quantity_charging)
                binding.chargeValue.text = "100%"
            } else if (bluetoothDeviceWrapper.feasyBeacon.battery == 0) {
                binding.chargePic.setImageResource(R.drawable.electric_quantity0)
                binding.chargeValue.text = "0%"
            } else {
                // The icon is one tens step above the reading, so 45 shows electric_quantity50
                // with text "45%". Any value outside 1..89, including 90..100 and negatives, gets
                // the full icon and its own number as text.
                when (bluetoothDeviceWrapper.feasyBeacon.battery) {
                    in 1..9 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity10) //10%
                    }
                    in 10..19 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity20) //20%
                    }
                    in 20..29 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity30) //30%
                    }
                    in 30..39 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity40) //40%
                    }
                    in 40..49 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity50) //50%
                    }
                    in 50..59 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity60) //60%
                    }
                    in 60..69 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity70) //70%
                    }
                    in 70..79 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity80) //80%
                    }
                    in 80..89 -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity90) //90%
                    }
                    else -> {
                        binding.chargePic.setImageResource(R.drawable.electric_quantity100)
                    }
                }
                binding.chargeValue.text = bluetoothDeviceWrapper.feasyBeacon.battery.toString() + "%"
            }
        } else {
            // Without feasyBeacon data the row shows the charging icon and "100%".
            binding.chargePic.setImageResource(R.drawable.electric_quantity_charging)
            binding.chargeValue.text = "100%"
        }
    }

    /**
     * RecyclerView calls this overload when a change notification carries payloads. The payload
     * contents are not inspected; any non-empty list triggers the partial refresh below.
     */
    override fun onBindViewHolder(holder: SettingViewHolder, position: Int, payloads: MutableList<Any>) {
    // If No payload, refresh entire item
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val wrapper = deviceList[position]
            val binding = holder.binding
            binding.tvRssi.text = "RSSI:" + wrapper.rssi
            // Progress here is rssi + 100 without the clamp used in the full bind. For example,
            // -70 gives 30.
            binding.pbRssi.progress = wrapper.rssi + 100
            // Same battery mapping as the full bind.
            if (wrapper.feasyBeacon != null) {
                if (wrapper.feasyBeacon.battery > 100) {
                    binding.chargePic.setImageResource(R.drawable.electric_quantity_charging)
                    binding.chargeValue.text = "100%"
                } else if (wrapper.feasyBeacon.battery == 0) {
                    binding.chargePic.setImageResource(R.drawable.electric_quantity0)
                    binding.chargeValue.text = "0%"
                } else {
                    when (wrapper.feasyBeacon.battery) {
                        in 1..9 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity10) //10%
                        }
                        in 10..19 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity20) //20%
                        }
                        in 20..29 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity30) //30%
                        }
                        in 30..39 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity40) //40%
                        }
                        in 40..49 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity50) //50%
                        }
                        in 50..59 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity60) //60%
                        }
                        in 60..69 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity70) //70%
                        }
                        in 70..79 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity80) //80%
                        }
                        in 80..89 -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity90) //90%
                        }
                        else -> {
                            binding.chargePic.setImageResource(R.drawable.electric_quantity100)
                        }
                    }
                    binding.chargeValue.text = wrapper.feasyBeacon.battery.toString() + "%"
                }
            } else {
                binding.chargePic.setImageResource(R.drawable.electric_quantity_charging)
                binding.chargeValue.text = "100%"
            }
        }
    }

    /**
     * Keeps the inflated binding so both bind paths reach the row views without lookups.
     */
    class SettingViewHolder(val binding: SettingDeviceInfoBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
