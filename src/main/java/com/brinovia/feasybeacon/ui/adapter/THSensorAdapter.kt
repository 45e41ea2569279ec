/*
 * Shows one row per temperature-humidity sensor, with temperature followed by the degree Celsius
 * sign, humidity as a percentage, and a battery icon with its value. The battery value picks among
 * three cases: a level from 0 to 100, 101 for charging, or anything else. The adapter holds the
 * caller's list and only reads it.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.THSensor
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ItemThsensorBinding

class THSensorAdapter(private val thSensorList: List<THSensor>) :
    RecyclerView.Adapter<THSensorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemThsensorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return thSensorList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val thSensor = thSensorList[position]
        binding.temperatureTv.text = thSensor.temperature.toString() + "\u2103"
        binding.humidityTv.text = thSensor.humidity.toString() + "%"
        // The first upper bound the value does not exceed picks the icon. So 0 and 9 both show
        // electric_quantity10, 45 shows electric_quantity50, and 90 to 100 show the full icon,
        // with the number itself as text.
        if (thSensor.battery in 0..100) {
            when{
                thSensor.battery <= 9 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity10)}//10%
                thSensor.battery <= 19 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity20)} //20%
                thSensor.battery <= 29 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity30)} //30%
                thSensor.battery <= 39 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity40)} //40%
                thSensor.battery <= 49 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity50)} //50%
                thSensor.battery <= 59 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity60)} //60%
                thSensor.battery <= 69 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity70)} //70%
                thSensor.battery <= 79 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity80)} //80%
                thSensor.battery <= 89 ->{binding.chargePic.setImageResource(R.drawable.electric_quantity90)} //90%
                else -> {binding.chargePic.setImageResource(R.drawable.electric_quantity100)}
            }
            binding.chargeValue.text = thSensor.battery.toString() + "%"
        } else if (thSensor.battery == 101) {
            binding.chargePic.setImageResource(R.drawable.electric_quantity_charging)
            binding.chargeValue.text = "100%"
        }
    }

    class ViewHolder(val binding: ItemThsensorBinding) : RecyclerView.ViewHolder(binding.root)
}
