/*
 * Lists beacon configurations as cards, each beacon type with its own layout. getItemViewType
 * turns a bean's beaconType string into a code. onCreateViewHolder inflates the binding for that
 * code, and onBindViewHolder picks the fill path by the holder's class. On every card type except
 * the fallback, tapping the image opens one shared DeleteDialog loaded with the bean at that
 * index. The adapter holds the caller's list rather than a copy.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.SettingAltbeaconParameterInfoBinding
import com.brinovia.feasybeacon.databinding.SettingEddystoneUidParameterInfoBinding
import com.brinovia.feasybeacon.databinding.SettingEddystoneUrlParameterInfoBinding
import com.brinovia.feasybeacon.databinding.SettingIbeaconParameterInfoBinding
import com.brinovia.feasybeacon.databinding.SettingNullParameterInfoBinding
import com.brinovia.feasybeacon.ui.dialog.DeleteDialog

/**
 * @ClassName: SettingBeaconParameterAdapter
 */
class SettingBeaconParameterAdapter : RecyclerView.Adapter<BeaconViewHolder> {

    private var beacons: ArrayList<BeaconBean>
    val context: Context
    /**
     * Created on first tap and then reused for every row, so the context must still be usable at
     * that time.
     */
    private val mDeleteDialog: DeleteDialog by lazy { DeleteDialog(context) }

    constructor(context: Context, beacons: ArrayList<BeaconBean>) {
        this.context = context
        this.beacons = beacons
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeaconViewHolder {
        // viewType comes from getItemViewType, and any code without its own branch, including
        // BEACON_TYPE_OTHER, gets the empty null-parameter layout.
        return when (viewType) {
            BEACON_TYPE_I_BEACON -> {
                val binding = SettingIbeaconParameterInfoBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                IBeaconViewHolder(binding)
            }
            BEACON_TYPE_EDDYSTONE_URL -> {
                val binding = SettingEddystoneUrlParameterInfoBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                EddystoneUrlViewHolder(binding)
            }
            BEACON_TYPE_EDDYSTONE_UID -> {
                Log.e(TAG, "onCreateViewHolder: BEACON_TYPE_EDDYSTONE_UID")
                val binding = SettingEddystoneUidParameterInfoBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                EddystoneUidViewHolder(binding)
            }
            BEACON_TYPE_ALTBEACON -> {
                Log.e(TAG, "onCreateViewHolder: BEACON_TYPE_ALTBEACON")
                val binding = SettingAltbeaconParameterInfoBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                AltBeaconViewHolder(binding)
            }
            else -> {
                Log.e(TAG, "onCreateViewHolder: else")
                val binding = SettingNullParameterInfoBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                NullViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BeaconViewHolder, position: Int) {
        val beaconBean = beacons[position]
        // The shown index is 1-based, so position 0 displays "1".
        val beaconIndex = (position + 1).toString()
        when(holder) {
            is IBeaconViewHolder -> {
                holder.mBinding.settingParameterIbeacon.setBeaconInfo(beaconBean)
                holder.mBinding.image.setImageResource(R.drawable.x)
                // setOnClickListener replaces the listener from any earlier bind. The lambda
                // captures the position passed to this bind.
                holder.mBinding.image.setOnClickListener {
                    deleteBeacon(position)
                }
                holder.mBinding.beaconIndex.text = beaconIndex
                holder.mBinding.beaconTitle.text = beaconBean.beaconType
            }
            is EddystoneUrlViewHolder -> {
                holder.mBinding.settingParameterEddystoneUrl.setBeaconInfo(beaconBean)
                holder.mBinding.image.setImageResource(R.drawable.x)
                holder.mBinding.image.setOnClickListener {
                    deleteBeacon(position)
                }
                holder.mBinding.beaconIndex.text = beaconIndex
                holder.mBinding.beaconTitle.text = beaconBean.beaconType
            }
            is EddystoneUidViewHolder -> {
                holder.mBinding.settingParameterEddystoneUid.setBeaconInfo(beaconBean)
                holder.mBinding.image.setImageResource(R.drawable.x)
                holder.mBinding.image.setOnClickListener {
                    deleteBeacon(position)
                }
                holder.mBinding.beaconIndex.text = beaconIndex
                holder.mBinding.beaconTitle.text = beaconBean.beaconType
            }
            is AltBeaconViewHolder -> {
                holder.mBinding.settingParameterAltbeacon.setBeaconInfo(beaconBean)
                holder.mBinding.image.setImageResource(R.drawable.x)
                holder.mBinding.image.setOnClickListener {
                    deleteBeacon(position)
                }
                holder.mBinding.beaconIndex.text = beaconIndex
                holder.mBinding.beaconTitle.text = beaconBean.beaconType
            }
            is NullViewHolder -> {
            }
        }
    }

    // Shows the delete dialog for the bean at the clicked position
    private fun deleteBeacon(position: Int) {
        Log.e("TAG_CJG","deleteBeacon position => $position")
        // The bean is looked up when the tap happens, so the dialog gets whatever bean is at that
        // index in the list at that moment.
        val beaconBean = beacons[position]
        mDeleteDialog.setBeaconBean(beaconBean)
        mDeleteDialog.show()
    }

    override fun getItemCount(): Int {
        return beacons.size
    }

    override fun getItemViewType(position: Int): Int {
        // Matching is exact and case-sensitive. "iBeacon" gives 1, but "ibeacon" gives 5 and the
        // fallback layout.
        return when (beacons[position].beaconType) {
            "iBeacon" -> BEACON_TYPE_I_BEACON
            "URL" -> BEACON_TYPE_EDDYSTONE_URL
            "UID" -> BEACON_TYPE_EDDYSTONE_UID
            "AltBeacon" -> BEACON_TYPE_ALTBEACON
            else -> BEACON_TYPE_OTHER
        }
    }

    /**
     * Codes must stay distinct, because RecyclerView reuses a holder only for rows of the same
     * view type.
     */
    companion object {
        const val BEACON_TYPE_I_BEACON = 1
        const val BEACON_TYPE_EDDYSTONE_URL = 2
        const val BEACON_TYPE_EDDYSTONE_UID = 3
        const val BEACON_TYPE_ALTBEACON = 4
        const val BEACON_TYPE_OTHER = 5
        private const val TAG = "SettingBeaconParameterA"
    }
}
