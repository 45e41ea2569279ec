/*
 * Binds one RecyclerView row per scanned Beacon, showing its address, name, RSSI and advertising
 * interval, plus two nested lists of that device's broadcast frames. Frames are kept in maps keyed
 * by device address, and these maps outlive row recycling. iBeacon, AltBeacon and non-TLM
 * Eddystone frames accumulate without duplicates, while the TLM list keeps only the latest TLM
 * frame. A full bind wraps those lists in fresh BroadcastAdapters. A payload bind, such as the one
 * each item click posts, refreshes RSSI, interval and frames in place. Nested-list visibility
 * comes from the adapter-wide isFold combined with each beacon's own foldStatus, and showBroadcast
 * resolves the two.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brinovia.bean.FeasyBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ItemBeaconBinding
import com.brinovia.feasybeacon.logic.model.Beacon
import com.brinovia.feasybeacon.logic.utils.ShowBroadcastStatus

class BeaconAdapter(private val context: Context, private val mBeaconList: List<Beacon>) : RecyclerView.Adapter<BeaconAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBeaconBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adapter-wide fold mode for the nested lists; each item click resets it to NONE so the
     * clicked beacon's own foldStatus decides from then on.
     */
    var isFold = ShowBroadcastStatus.NONE
    /**
     * Non-TLM frames per device address; entries persist across binds, so frames seen earlier stay
     * listed.
     */
    private val mBroadcastMap = ArrayMap<String, MutableList<FeasyBeacon>>()
    /**
     * TLM frames per device address, holding at most the latest one.
     */
    private val mBroadcastTlmMap = ArrayMap<String, MutableList<FeasyBeacon>>()
    /**
     * Nested adapter last built for each address by a full bind.
     */
    private val mBroadcastAdapterMap = ArrayMap<String, BroadcastAdapter>()
    private val mBroadcastTlmAdapterMap = ArrayMap<String, BroadcastAdapter>()
    /**
     * Visibility applied when both the adapter mode and the beacon's foldStatus are NONE; GONE
     * keeps frame lists collapsed by default.
     */
    var defaultState = View.GONE

    override fun getItemCount() = mBeaconList.size

    override fun getItemId(position: Int): Long {
        return mBeaconList[position].device.timestampNanos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder {
        val view = ItemBeaconBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        val holder = ViewHolder(view)
        holder.binding.root.setOnClickListener {
            val position = holder.adapterPosition
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val beacon = mBeaconList[position]
        val binding = holder.binding
        binding.addressTv.text = beacon.device.address
        // Falls back from the advertised complete local name to the device name, then to a fixed
        // placeholder.
        binding.nameTv.text = beacon.device.completeLocalName ?: beacon.device.name ?: "unknown name"
        binding.rssiTv.text = "${beacon.device.rssi}dBm"
        // Creates empty lists the first time an address is seen, so the !! lookups below cannot
        // fail.
        mBroadcastMap.getOrPut(beacon.device.address) { ArrayList() }
        mBroadcastTlmMap.getOrPut(beacon.device.address) { ArrayList() }

        // A new nested adapter is built on every full bind, but it wraps the same persistent list,
        // so frames gathered earlier reappear.
        val broadcastAdapter = BroadcastAdapter(mBroadcastMap[beacon.device.address]!!)
        mBroadcastAdapterMap[beacon.device.address] = broadcastAdapter

        val tlmAdapter = BroadcastAdapter(mBroadcastTlmMap[beacon.device.address]!!)
        mBroadcastTlmAdapterMap[beacon.device.address] = tlmAdapter

        // Layout managers and adapters are reassigned on each bind because the row view may be
        // recycled from another beacon.
        binding.broadcastList.layoutManager = LinearLayoutManager(context)
        binding.broadcastList.adapter = broadcastAdapter
        binding.gBeaconTlmList.layoutManager = LinearLayoutManager(context)
        binding.gBeaconTlmList.adapter = tlmAdapter

        if(beacon.device.iBeacon!=null){
            val list = mBroadcastMap[beacon.device.address]
            // contains relies on the frame's equals, so a repeated frame is not appended again;
            // notifyItemInserted points at the new last index.
            if(!list!!.contains(beacon.device.iBeacon)){
                list.add(beacon.device.iBeacon)
                binding.broadcastList.adapter?.notifyItemInserted(list.size - 1)
            }
        }
        if(beacon.device.eddystoneBeacon!=null){
            // TLM frames replace the previous TLM entry instead of accumulating, so only the
            // latest telemetry is shown.
            if(beacon.device.eddystoneBeacon.frameTypeString=="TLM"){
                val tlmList = mBroadcastTlmMap[beacon.device.address]
                tlmList!!.clear()
                tlmList.add(beacon.device.eddystoneBeacon)
                binding.gBeaconTlmList.adapter?.notifyDataSetChanged()
            }else{
                val list = mBroadcastMap[beacon.device.address]
                if(!list!!.contains(beacon.device.eddystoneBeacon)){
                    list.add(beacon.device.eddystoneBeacon)
                    binding.broadcastList.adapter?.notifyItemInserted(list.size - 1)
                }
            }
        }

        if(beacon.device.altBeacon!=null){
            val list = mBroadcastMap[beacon.device.address]
            if(!list!!.contains(beacon.device.altBeacon)){
                list.add(beacon.device.altBeacon)
                binding.broadcastList.adapter?.notifyItemInserted(list.size - 1)
            }
        }

        // Converts nanoseconds to milliseconds, e.g. 100,000,000 ns becomes 100 and shows as "100
        // ms <-> "; a result of 0 or less shows N/A in grey.
        val interval = beacon.intervalNanos / (1000 * 1000)
        if (interval > 0) {
            binding.intervalTv.text = "$interval ms <-> "
            binding.intervalTv.setTextColor(context.resources.getColor(R.color.black))
        } else {
            binding.intervalTv.text = "N/A <-> "
            binding.intervalTv.setTextColor(context.resources.getColor(R.color.color_CCCCCC))
        }
        // When the adapter mode matches this beacon's own status and is not FOLD, that mode is
        // applied directly; every other combination goes through showBroadcast, which gives the
        // beacon's status priority.
        if (isFold != ShowBroadcastStatus.FOLD && isFold == beacon.foldStatus) {
            when (isFold) {
                ShowBroadcastStatus.FOLD -> {
                    binding.broadcastList.visibility = View.GONE
                    binding.gBeaconTlmList.visibility = View.GONE
                }
                ShowBroadcastStatus.EXPANSION -> {
                    binding.broadcastList.visibility = View.VISIBLE
                    binding.gBeaconTlmList.visibility = View.VISIBLE
                }
                else -> {
                    binding.broadcastList.visibility = defaultState
                    binding.gBeaconTlmList.visibility = defaultState
                }
            }
        } else {
            showBroadcast(binding, beacon)
        }

        // Toggles both nested lists based on whether broadcastList is currently hidden, stores the
        // result on the beacon so later binds keep it, and resets the adapter mode to NONE.
        holder.itemView.setOnClickListener {
            if(binding.broadcastList.visibility==View.GONE){
                binding.broadcastList.visibility = View.VISIBLE
                binding.gBeaconTlmList.visibility = View.VISIBLE
                isFold = ShowBroadcastStatus.NONE
                beacon.foldStatus = ShowBroadcastStatus.EXPANSION
            }else{
                binding.broadcastList.visibility = View.GONE
                binding.gBeaconTlmList.visibility = View.GONE
                isFold = ShowBroadcastStatus.NONE
                beacon.foldStatus = ShowBroadcastStatus.FOLD
            }
            // The non-empty payload routes the rebind through the partial overload below instead
            // of a full rebind; position is the one captured when this listener was set.
            notifyItemChanged(position," ")
        }
    }

    /**
     * Partial bind: an empty payload list first runs the full bind, after which the same refresh
     * steps still run.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
        val beacon = mBeaconList[position]
        val binding = holder.binding
        // Only the fields that change between scans are refreshed here; address and name keep
        // their full-bind values.
        binding.rssiTv.text = "${beacon.device.rssi}dBm"
        val interval = beacon.intervalNanos / (1000 * 1000)
        if (interval > 0) {
            binding.intervalTv.text = "$interval ms <-> "
            binding.intervalTv.setTextColor(context.resources.getColor(R.color.black))
        } else {
            binding.intervalTv.text = "N/A <-> "
            binding.intervalTv.setTextColor(context.resources.getColor(R.color.color_CCCCCC))
        }
        var beaconList = mBroadcastMap[beacon.device.address]
        var beaconTlmList = mBroadcastTlmMap[beacon.device.address]

        // With no TLM list for this address, no full bind has created the entries for it, so a new
        // frame list is built from the current device and stored; in this path an Eddystone frame
        // of any type, TLM included, goes into the main list.
        if (beaconTlmList==null){
            beaconList=ArrayList()

            if(beacon.device.iBeacon!=null){
                beaconList.add(beacon.device.iBeacon)
                binding.broadcastList.adapter?.notifyItemChanged(beaconList.size)
            }
            if(beacon.device.eddystoneBeacon!=null){
                beaconList.add(beacon.device.eddystoneBeacon)
                binding.broadcastList.adapter?.notifyItemChanged(beaconList.size)
            }

            if(beacon.device.altBeacon!=null){
                beaconList.add(beacon.device.altBeacon)
                binding.broadcastList.adapter?.notifyItemChanged(beaconList.size)
            }

            mBroadcastMap[beacon.device.address] = beaconList
        }else{
            // Otherwise frames merge the same way as in the full bind: duplicates are skipped and
            // TLM is replaced.
            if(beacon.device.iBeacon!=null){
                if(!beaconList!!.contains(beacon.device.iBeacon)){
                    beaconList.add(beacon.device.iBeacon)
                    binding.broadcastList.adapter?.notifyItemInserted(beaconList.size - 1)
                }
            }
            if(beacon.device.eddystoneBeacon!=null){
                if(beacon.device.eddystoneBeacon.frameTypeString=="TLM"){
                    beaconTlmList!!.clear()
                    beaconTlmList.add(beacon.device.eddystoneBeacon)
                    binding.gBeaconTlmList.adapter?.notifyDataSetChanged()
                }else{
                    if(!beaconList!!.contains(beacon.device.eddystoneBeacon)){
                        beaconList.add(beacon.device.eddystoneBeacon)
                        binding.broadcastList.adapter?.notifyItemInserted(beaconList.size - 1)
                    }
                }
            }

            if(beacon.device.altBeacon!=null){
                if(!beaconList!!.contains(beacon.device.altBeacon)){
                    beaconList.add(beacon.device.altBeacon)
                    binding.broadcastList.adapter?.notifyItemInserted(beaconList.size - 1)
                }
            }
            mBroadcastMap[beacon.device.address] = beaconList!!
            mBroadcastTlmMap[beacon.device.address] = beaconTlmList!!
        }

        // Unlike the full bind, a matching FOLD mode is applied here directly; a mismatch defers
        // to showBroadcast.
        if (isFold != beacon.foldStatus) {
            showBroadcast(binding, beacon)
        }else {
            when (isFold) {
                ShowBroadcastStatus.FOLD -> {
                    binding.broadcastList.visibility = View.GONE
                    binding.gBeaconTlmList.visibility = View.GONE
                }
                ShowBroadcastStatus.EXPANSION -> {
                    binding.broadcastList.visibility = View.VISIBLE
                    binding.gBeaconTlmList.visibility = View.VISIBLE
                }
                ShowBroadcastStatus.NONE -> {
                    binding.broadcastList.visibility = defaultState
                    binding.gBeaconTlmList.visibility = defaultState
                }
            }
        }
    }

    /**
     * Resolves nested-list visibility: the beacon's own FOLD or EXPANSION wins; with NONE the
     * adapter-wide isFold decides, and NONE there falls back to defaultState. E.g. a beacon with
     * NONE while isFold is EXPANSION shows both lists.
     */
    private fun showBroadcast(binding: ItemBeaconBinding, beacon: Beacon) {
        when(beacon.foldStatus){
            ShowBroadcastStatus.FOLD -> {
                binding.broadcastList.visibility = View.GONE
                binding.gBeaconTlmList.visibility = View.GONE
            }
            ShowBroadcastStatus.EXPANSION -> {
                binding.broadcastList.visibility = View.VISIBLE
                binding.gBeaconTlmList.visibility = View.VISIBLE
            }
            ShowBroadcastStatus.NONE -> {
                when (isFold) {
                    ShowBroadcastStatus.FOLD -> {
                        binding.broadcastList.visibility = View.GONE
                        binding.gBeaconTlmList.visibility = View.GONE
                    }
                    ShowBroadcastStatus.EXPANSION -> {
                        binding.broadcastList.visibility = View.VISIBLE
                        binding.gBeaconTlmList.visibility = View.VISIBLE
                    }
                    ShowBroadcastStatus.NONE -> {
                        binding.broadcastList.visibility = defaultState
                        binding.gBeaconTlmList.visibility = defaultState
                    }
                }
            }
        }

    }
}
