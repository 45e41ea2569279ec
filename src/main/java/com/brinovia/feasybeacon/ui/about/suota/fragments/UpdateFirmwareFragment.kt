/*
 * Shows firmware upload progress and starts the update once its view is ready. onCreate reads the
 * device and firmware names from the arguments, and onViewCreated binds the views, fills in the
 * uploading text, resets the bar and asks the host activity to start the protocol. The activity
 * then calls updateProgressValue while the upload runs, makeCloseButtonVisible when it is done,
 * and notifySuotaFinished, which passes the finish back to the activity. Nothing is saved or
 * restored across recreation.
 */
package com.brinovia.feasybeacon.ui.about.suota.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity

/**
 * Activities that contain this fragment must implement the [OnUpdateFirmwareFragmentInteractionListener] interface
 * to handle interaction events.
 * create an instance of this fragment using the factory method [.newInstance].
 */
class UpdateFirmwareFragment : BaseSuotaFragment() {
    /**
     * Set in onAttach and cleared in onDetach; every call through it needs the fragment to be
     * attached.
     */
    private var mListener: OnUpdateFirmwareFragmentInteractionListener? = null

    // Button instance to close the activity
    private var close: Button? = null
    private var progressTv: TextView? = null
    private var progressBar: ProgressBar? = null
    private var uploadInfoTv: TextView? = null
    private var deviceName: String? = null
    /**
     * Read from the "SuotaFile" argument; null when created through newInstance(bundle) without
     * that key.
     */
    private var firmwareName: String? = null

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnUpdateFirmwareFragmentInteractionListener {
        // start to update the firmware using the SUOTA protocol
        fun startSuotaProtocol()

        // Update the main activity UI components,
        // called when the SUOTA protocol has finished
        fun notifySuotaFinished()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get the device name and the firmware file name
        if (arguments != null) {
            deviceName = requireArguments().getString("BluetoothDevice")
            firmwareName = requireArguments().getString("SuotaFile")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports identifier 4 to the base listener before the layout is inflated.
        baseListener!!.onSuotaFragmentIdentifierUpdate(SuotaActivity.UPDATE_FIRMWARE_ID)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_update_firmware, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        uploadInfoTv = view.findViewById(R.id.uploading_info)
        progressBar = view.findViewById(R.id.progress_bar)
        progressTv = view.findViewById(R.id.progress_bar_text)
        close = view.findViewById(R.id.close)
        if (close != null) {
            // The close button stays hidden until makeCloseButtonVisible is called, and a click
            // finishes the host activity.
            close!!.visibility = View.GONE
            close!!.setOnClickListener { requireActivity().finish() }
        }
        // Null names become empty strings, so the formatted text never shows the word "null".
        if (uploadInfoTv != null) uploadInfoTv!!.text = getString(
            R.string.uploading_info,
            if (firmwareName == null) "" else firmwareName,
            if (deviceName == null) "" else deviceName
        )
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
            // The bar is reset to 0 each time the view is created.
            progressBar!!.progress = 0
        }
        // This call comes last, so the bar and text views are already bound when progress updates
        // begin.
        mListener!!.startSuotaProtocol() // start SUOTA protocol once this fragment is set up in UI.
    }

    // update the progress bar and corresponding number
    fun updateProgressValue(value: Int) {
        // Writes the same number to the bar and the label, so a value of 42 sets the bar to 42 and
        // the text to "42". The bar's range comes from the layout.
        progressBar!!.progress = value
        progressTv!!.text = value.toString()
    }

    // show the close button
    fun makeCloseButtonVisible() {
        // Requires the view to have been created, because close is bound in onViewCreated.
        close!!.visibility = View.VISIBLE
    }

    override fun saveState(): Bundle? {
        // Returning null means this fragment contributes no state, and restoreState below ignores
        // its input.
        return null
    }

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    fun notifySuotaFinished(elapsedTime: Double, uploadTime: Double) {
        // Forwards the finish event to the host activity.
        mListener!!.notifySuotaFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // As in DeviceInfoFragment, the host context must implement the listener, or attaching
        // fails.
        if (context is OnUpdateFirmwareFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnUpdateFirmwareFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param deviceName
         * Bluetooth device name.
         * @param firmwareName
         * Device firmware file name.
         * @return A new instance of fragment UpdateFirmwareFragment.
         */
        fun newInstance(
            deviceName: String?,
            firmwareName: String?
        ): UpdateFirmwareFragment {
            val fragment = UpdateFirmwareFragment()
            val args = Bundle()
            // The keys match those read in onCreate.
            args.putString("BluetoothDevice", deviceName)
            args.putString("SuotaFile", firmwareName)
            fragment.arguments = args
            return fragment
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param bundle Bundle object from the most recent save instance state
         * @return A new instance of fragment UpdateFirmwareFragment.
         */
        fun newInstance(bundle: Bundle?): UpdateFirmwareFragment {
            val fragment = UpdateFirmwareFragment()
            // The given bundle becomes the arguments as it is, so onCreate reads the names from it
            // if present.
            fragment.arguments = bundle
            return fragment
        }
    }
}
