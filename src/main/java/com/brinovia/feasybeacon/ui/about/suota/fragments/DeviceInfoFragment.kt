/*
 * Shows a device's name, manufacturer, model number, firmware revision and software revision in
 * five text views and lets the user move on to the firmware list. The device name comes from the
 * fragment arguments, and the other four values arrive later through deviceInfoUpdate, keyed by
 * characteristic UUID. Each value is stored both in a view and in a field, so a recreated view is
 * refilled from the fields. Displayed text is saved under the keys info0 to info4 and is read back
 * first from the arguments and then from the saved instance state. The host activity must
 * implement OnDeviceInfoFragmentInteractionListener, which supplies the button action and the
 * connect call.
 */
package com.brinovia.feasybeacon.ui.about.suota.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dialog.suotalib.global.SuotaProfile
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity
import java.util.UUID

/**
 * Activities that contain this fragment must implement the [OnDeviceInfoFragmentInteractionListener] interface
 * to handle interaction events.
 * create an instance of this fragment using the factory method [.newInstance].
 */
class DeviceInfoFragment : BaseSuotaFragment() {
    /**
     * Holds the five value views in the order of the *_INDEX constants. It stays null until
     * onViewCreated, so saveState, restoreState, deviceInfoUpdate and onSaveInstanceState may only
     * run after the view exists.
     */
    private var infoItemList: MutableList<TextView>? = null
    private var mListener: OnDeviceInfoFragmentInteractionListener? = null
    /**
     * These fields keep the last known values, so a view built again after the values arrived
     * still shows them.
     */
    private var deviceName: String? = null
    private var manufacturer: String? = null
    private var modelNumber: String? = null
    private var firmwareRevision: String? = null
    private var softwareRevision: String? = null
    private var updateButton: Button? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // With newInstance(bundle), the "BluetoothDevice" key may be absent, which leaves
            // deviceName null and the name view at its layout default.
            deviceName = requireArguments().getString("BluetoothDevice")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports identifier 1 to the base listener before the layout is inflated.
        baseListener!!.onSuotaFragmentIdentifierUpdate(SuotaActivity.DEVICE_INFO_ID)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_device_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateButton = view.findViewById(R.id.update)
        if (updateButton != null) {
            updateButton!!.setOnClickListener { // open the available firmware list
                mListener!!.openAvailableFirmwareFragment()
            }
        }

        // The adding order must match the *_INDEX constants, because every later lookup goes by
        // index.
        infoItemList = ArrayList(5)
        infoItemList!!.add(view.findViewById(R.id.device_name_value))
        infoItemList!!.add(view.findViewById(R.id.manufacturer_value))
        infoItemList!!.add(view.findViewById(R.id.model_number_value))
        infoItemList!!.add(view.findViewById(R.id.firmware_revision_value))
        infoItemList!!.add(view.findViewById(R.id.software_revision_value))
        // Cached values are written before restoreState runs, so saved text can still override
        // them.
        if (deviceName != null) infoItemList!![DEVICE_NAME_INDEX].text = deviceName
        if (manufacturer != null) infoItemList!![MANUFACTURER_INDEX].text = manufacturer
        if (modelNumber != null) infoItemList!![MODEL_NUMBER_INDEX].text = modelNumber
        if (firmwareRevision != null) infoItemList!![FIRMWARE_REVISION_INDEX].text =
            firmwareRevision
        if (softwareRevision != null) infoItemList!![SOFTWARE_REVISION_INDEX].text =
            softwareRevision
        // Connection is requested each time the view is created, not only once per fragment.
        mListener!!.connect()
        // A bundle passed through newInstance(bundle) can carry info0 to info4 keys, and those
        // replace the values written just above. A bundle from newInstance(deviceName) has no such
        // keys, so nothing changes.
        restoreState(arguments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so text from the saved instance state has the last word
        // over the arguments.
        restoreState(savedInstanceState)
    }

    /**
     * Produces one entry per view, for example info1 holding the manufacturer text and info4 the
     * software revision.
     */
    override fun saveState(): Bundle {
        val state = Bundle()
        for (i in infoItemList!!.indices) {
            state.putString("info$i", infoItemList!![i].text.toString())
        }
        return state
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle leaves every view as it is, and a missing key leaves that one view
        // unchanged.
        if (savedInstanceState == null) return
        for (i in infoItemList!!.indices) {
            if (savedInstanceState.containsKey("info$i")) {
                infoItemList!![i].text = savedInstanceState.getString("info$i")
            }
        }
    }

    /**
     * Routes the value to a view and a cached field by characteristic UUID. The device name is
     * never set here, and an unrecognised UUID is only logged.
     */
    fun deviceInfoUpdate(uuid: UUID, info: String) {
        var infoString = info
        if (uuid == SuotaProfile.Uuid.CHARACTERISTIC_MANUFACTURER_NAME_STRING) {
            // Only the exact string "Dialog Semi" is expanded, and any other manufacturer text is
            // shown unchanged.
            if ("Dialog Semi" == infoString) {
                infoString = "Dialog Semiconductor"
            }
            infoItemList!![MANUFACTURER_INDEX].text = infoString
            Log.i(TAG, "Manufacturer: $infoString")
            manufacturer = infoString
        } else if (uuid == SuotaProfile.Uuid.CHARACTERISTIC_MODEL_NUMBER_STRING) {
            infoItemList!![MODEL_NUMBER_INDEX].text = infoString
            Log.i(TAG, "Model Number: $infoString")
            modelNumber = infoString
        } else if (uuid == SuotaProfile.Uuid.CHARACTERISTIC_FIRMWARE_REVISION_STRING) {
            infoItemList!![FIRMWARE_REVISION_INDEX].text = infoString
            Log.i(TAG, "Firmware Revision: $infoString")
            firmwareRevision = infoString
        } else if (uuid == SuotaProfile.Uuid.CHARACTERISTIC_SOFTWARE_REVISION_STRING) {
            infoItemList!![SOFTWARE_REVISION_INDEX].text = infoString
            Log.i(TAG, "Software Revision: $infoString")
            softwareRevision = infoString
        } else {
            Log.i(TAG, "Unknown info: $infoString")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same info$i keys as saveState, so onActivityCreated can read this bundle back
        // through restoreState.
        for (i in infoItemList!!.indices) {
            outState.putString("info$i", infoItemList!![i].text.toString())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context itself must be the listener, otherwise attaching fails at once with the
        // exception below.
        if (context is OnDeviceInfoFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnDeviceInfoFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, the button click and onViewCreated would hit a null listener through the
        // non-null assertion.
        mListener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnDeviceInfoFragmentInteractionListener {
        // button clicked, open the next fragment
        fun openAvailableFirmwareFragment()

        // connect to the Suota Service
        fun connect()
    }

    companion object {
        private const val TAG = "DeviceInfoFragment"
        /**
         * These must stay 0 to 4 in the order views are added in onViewCreated.
         */
        private const val DEVICE_NAME_INDEX = 0
        private const val MANUFACTURER_INDEX = 1
        private const val MODEL_NUMBER_INDEX = 2
        private const val FIRMWARE_REVISION_INDEX = 3
        private const val SOFTWARE_REVISION_INDEX = 4

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param deviceName Bluetooth device name.
         * @return A new instance of fragment DeviceInfoFragment.
         */
        fun newInstance(deviceName: String?): DeviceInfoFragment {
            val fragment = DeviceInfoFragment()
            val args = Bundle()
            // Stored under the same key that onCreate reads.
            args.putString("BluetoothDevice", deviceName)
            fragment.arguments = args
            return fragment
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param bundle Bundle object from the most recent save instance state
         * @return A new instance of fragment DeviceInfoFragment.
         */
        fun newInstance(bundle: Bundle?): DeviceInfoFragment {
            val fragment = DeviceInfoFragment()
            // The bundle serves as arguments twice: onCreate looks up the device name, and
            // onViewCreated passes it to restoreState.
            fragment.arguments = bundle
            return fragment
        }
    }
}
