/*
 * onAttach requires the host to implement OnAvailableFirmwareFragmentInteractionListener, and
 * onDetach clears it, so clicks are served only between the two. onCreateView reports
 * AVAILABLE_FIRMWARE_ID to the base listener before inflating. onViewCreated reads the file list
 * once into a FirmwareAdapter, so files added later appear only when the view is created again.
 * The fragment saves no state of its own.
 */
package com.brinovia.feasybeacon.ui.about.suota.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity
import com.brinovia.feasybeacon.ui.about.suota.adapter.FirmwareAdapter
import com.dialog.suotalib.suota.SuotaFile

/**
 * Lists the firmware images found in local storage (SuotaFile.listFiles) with their details; a tap
 * hands the chosen file to the host activity.
 */
class AvailableFirmwareFragment : BaseSuotaFragment(), FirmwareAdapter.OnItemClickListener {

    private var mListener: OnAvailableFirmwareFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // baseListener comes from BaseSuotaFragment. The !! throws if it is not set by the time
        // the view is created.
        baseListener!!.onSuotaFragmentIdentifierUpdate(SuotaActivity.AVAILABLE_FIRMWARE_ID)
        return inflater.inflate(R.layout.fragment_available_firmware, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = FirmwareAdapter(this, true, true, true, true, true)
        adapter.setSuotaFiles(SuotaFile.listFiles(requireContext()))
        view.findViewById<RecyclerView>(R.id.firmware_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply, the bare name adapter resolves to the local val, so this. is needed to
            // set the RecyclerView's property.
            this.adapter = adapter
        }
    }

    override fun onClick(suotaFile: SuotaFile) {
        // The !! throws if a click arrives after onDetach has cleared the listener.
        mListener!!.onFirmwareSelected(suotaFile)
    }

    /**
     * Nothing to save: the list is rebuilt from storage whenever the view is created, and
     * restoreState has nothing to restore.
     */
    override fun saveState(): Bundle? = null

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAvailableFirmwareFragmentInteractionListener) {
            mListener = context
        } else {
            // A host that is not the listener fails at attach time rather than at the first click.
            throw RuntimeException("$context must implement OnAvailableFirmwareFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnAvailableFirmwareFragmentInteractionListener {
        fun onFirmwareSelected(suotaFile: SuotaFile?)
    }

    companion object {
        fun newInstance(): AvailableFirmwareFragment = AvailableFirmwareFragment()
    }
}
