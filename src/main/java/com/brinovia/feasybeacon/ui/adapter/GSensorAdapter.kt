/*
 * Shows each GSensor in the given list as one row with its x, y and z axis values converted to g.
 * The list is kept by reference, so SensorAdapter can edit it and then notify this adapter to
 * redraw.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.GSensor
import com.brinovia.feasybeacon.databinding.ItemGsonsorBinding

class GSensorAdapter(private val gSensorList: List<GSensor>) :
    RecyclerView.Adapter<GSensorAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemGsonsorBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGsonsorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.run {
            gSensorList[position].run {
                // Each raw axis value is divided by 1000 to give g, for example a raw 981 is shown
                // as "0.981 g".
                xAxisTv.text = "${xAxis.toDouble() / 1000} g"
                yAxisTv.text = "${yAxis.toDouble() / 1000} g"
                zAxisTv.text = "${zAxis.toDouble() / 1000} g"
            }
        }
    }

    override fun getItemCount(): Int {
        return gSensorList.size
    }

}
