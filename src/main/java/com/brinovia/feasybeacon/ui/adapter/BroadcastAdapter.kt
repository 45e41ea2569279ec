/*
 * Renders one row per broadcast frame of a single device, picking a detail view and an icon from
 * the frame's runtime type. The list it receives is shared with BeaconAdapter's per-address maps
 * and is mutated there, so that adapter issues the insert and change notifications.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brinovia.bean.AltBeacon
import com.brinovia.bean.EddystoneBeacon
import com.brinovia.bean.FeasyBeacon
import com.brinovia.bean.IBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ItemBroadcastBinding

class BroadcastAdapter(private val broadcastList: MutableList<FeasyBeacon>) : RecyclerView.Adapter<BroadcastAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBroadcastBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemBroadcastBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // All three detail views are hidden first because a recycled row may still show the view
        // from its previous frame; a frame of none of the three types leaves them all hidden.
        binding.iBeaconItemView.visibility = View.GONE
        binding.gBeaconItemView.visibility = View.GONE
        binding.altBeaconItemView.visibility = View.GONE
        when(val broadcast = broadcastList[position]){
            is IBeacon -> {
                binding.iBeaconItemView.setIBeaconValue(broadcast)
                binding.iBeaconItemView.visibility = View.VISIBLE
                binding.beaconPic.setBackgroundResource(R.drawable.ibeacon)
            }
            is EddystoneBeacon -> {
                binding.gBeaconItemView.setEddyStoneBeaconValue(broadcast)
                binding.gBeaconItemView.visibility = View.VISIBLE
                // Icon by Eddystone frame type: URL and UID get their own icons, and any other
                // type falls back to the TLM icon.
                binding.beaconPic.setBackgroundResource(if(broadcast.frameTypeString=="URL") R.drawable.url else if (broadcast.frameTypeString=="UID") R.drawable.uid else R.drawable.tlm)
            }
            is AltBeacon -> {
                binding.altBeaconItemView.setAltBeaconValue(broadcast)
                binding.altBeaconItemView.visibility = View.VISIBLE
                binding.beaconPic.setBackgroundResource(R.drawable.altbeacon)
            }
        }
    }

    override fun getItemCount(): Int {
        return broadcastList.size
    }
}
