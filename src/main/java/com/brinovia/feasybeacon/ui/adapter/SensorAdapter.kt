/*
 * Lists BluetoothDeviceWrapper entries with name, address and RSSI, and nests two RecyclerViews in
 * each row for that device's THSensor and GSensor readings. The full bind creates fresh reading
 * lists and child adapters for the address and seeds them with the wrapper's current readings. The
 * payload bind updates only RSSI and swaps in a reading that differs. The four maps are keyed by
 * device address and shared by both binds, so the lists the child adapters hold are the same
 * objects the payload bind later edits. Row clicks report the holder's adapter position through
 * mOnItemClickListener.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.GSensor
import com.brinovia.bean.THSensor
import com.brinovia.feasybeacon.databinding.ItemSensorBinding

class SensorAdapter(private val context: Context, private val mSensorDeviceList: MutableList<BluetoothDeviceWrapper>) :
    RecyclerView.Adapter<SensorAdapter.SensorViewHolder>() {
    /**
     * Per-address reading lists. Each child adapter holds one of these list objects, so an edit
     * made here shows once that adapter is notified.
     */
    private val mTHSensorMap = ArrayMap<String, MutableList<THSensor>>()
    private val mGSensorMap = ArrayMap<String, MutableList<GSensor>?>()
    /**
     * Child adapters per address, replaced each time a row for that address is fully bound.
     */
    private val mTHSensorAdapterMap = ArrayMap<String, THSensorAdapter>()
    private val mGSensorAdapterMap = ArrayMap<String, GSensorAdapter>()

    class SensorViewHolder(val binding: ItemSensorBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Set by the host to receive row clicks. While it is null, clicks do nothing.
     */
    var mOnItemClickListener:((position:Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mSensorDeviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder {
        val binding = ItemSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val sensorViewHolder = SensorViewHolder(binding)
        binding.root.setOnClickListener {
            // adapterPosition is negative (NO_POSITION) while the item is being removed or awaits
            // layout, so clicks in that window are dropped.
            val position = sensorViewHolder.adapterPosition
            if (position >= 0){
                mOnItemClickListener?.invoke(position)
            }
        }
        return sensorViewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        val wrapper = mSensorDeviceList[position]
        holder.binding.run {
            // Uses the advertised complete local name first, then the device name, then a fixed
            // label.
            nameTv.text = wrapper.completeLocalName ?: wrapper.name ?: "unknown name"
            addressTv.text = wrapper.address ?: "unknown address"
            rssiTv.text = "RSSI:${wrapper.rssi}dBm"

            // Each full bind replaces the address's lists with empty ones, so readings gathered
            // earlier for that address are dropped.
            mTHSensorMap.put(wrapper.address, ArrayList())
            mGSensorMap.put(wrapper.address, ArrayList())

            // The !! holds because the list was put under this address just above.
            val thSensorAdapter = THSensorAdapter(mTHSensorMap[wrapper.address]!!)
            mTHSensorAdapterMap[wrapper.address] = thSensorAdapter

            val gSensorAdapter = GSensorAdapter(mGSensorMap[wrapper.address]!!)
            mGSensorAdapterMap[wrapper.address] = gSensorAdapter

            thSensorRv.layoutManager = LinearLayoutManager(context)
            thSensorRv.adapter = thSensorAdapter
            gSensorRv.layoutManager = LinearLayoutManager(context)
            gSensorRv.adapter = gSensorAdapter

            // A reading is added only when it is not already in the list. The check uses the
            // sensor type's equals.
            if (wrapper.thSensor != null) {
                if (!mTHSensorMap[wrapper.address]!!.contains(wrapper.thSensor)) {
                    mTHSensorMap[wrapper.address]!!.add(wrapper.thSensor)
                    thSensorRv.adapter!!.notifyItemChanged(mTHSensorMap[wrapper.address]!!.size)
                }
            }

            if (wrapper.gSensor != null) {
                if (!mGSensorMap[wrapper.address]!!.contains(wrapper.gSensor)) {
                    mGSensorMap[wrapper.address]!!.add(wrapper.gSensor)
                    gSensorRv.adapter!!.notifyItemChanged(mGSensorMap[wrapper.address]!!.size)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: SensorViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads the full bind runs first. The code below still runs afterwards and
        // updates RSSI and readings for the same position again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
        val wrapper = mSensorDeviceList[position]
        holder.binding.run {
            rssiTv.text = "RSSI:${wrapper.rssi}dBm"

            val thSensorList = mTHSensorMap[wrapper.address]
            val gSensorList = mGSensorMap[wrapper.address]
            // If the address already has lists, a new reading that differs replaces the old one.
            // Every path in this class adds at most one item after a clear or a fresh list, so
            // each child list holds at most one reading.
            if (thSensorList != null) {
                if (wrapper.thSensor != null && !thSensorList.contains(wrapper.thSensor)) {
                    thSensorList.clear()
                    thSensorList.add(wrapper.thSensor)
                    thSensorRv.adapter!!.notifyDataSetChanged()
                }

                if (wrapper.gSensor != null && !gSensorList!!.contains(wrapper.gSensor)) {
                    gSensorList.clear()
                    gSensorList.add(wrapper.gSensor)
                    gSensorRv.adapter!!.notifyDataSetChanged()
                }
                // The same list objects are stored back, so the child adapters keep pointing at
                // what the map holds.
                mTHSensorMap[wrapper.address] = thSensorList
                mGSensorMap[wrapper.address] = gSensorList
            }else {
                val newAddTHSensorList: MutableList<THSensor> = ArrayList()
                if (wrapper.thSensor != null) {
                    newAddTHSensorList.add(wrapper.thSensor)
                    thSensorRv.adapter!!.notifyItemChanged(newAddTHSensorList.size)
                }
                mTHSensorMap[wrapper.address] = newAddTHSensorList

                val newAddGSensorList = ArrayList<GSensor>()
                if (wrapper.gSensor != null) {
                    newAddGSensorList.add(wrapper.gSensor)
                    gSensorRv.adapter!!.notifyItemChanged(newAddGSensorList.size)
                }
                mGSensorMap[wrapper.address] = newAddGSensorList
            }
        }
    }
}
