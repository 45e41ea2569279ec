package com.brinovia.feasybeacon.ui.sensor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentSensorBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.utils.getInt
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.ui.adapter.SensorAdapter
import com.brinovia.feasybeacon.ui.base.BaseFragment
import com.brinovia.feasybeacon.ui.filter.FilterActivity

/**
 * 传感器页面：实时列出附近的温湿度和三轴传感器
 */
class SensorFragment : BaseFragment<FragmentSensorBinding>(), FscBleCallback {

    private val sensorList: MutableList<BluetoothDeviceWrapper> = mutableListOf()
    private var filterSensorName = ""
    private var filterSensorRssi = -100
    private val sensorAdapter: SensorAdapter by lazy {
        SensorAdapter(requireContext(), sensorList)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSensorBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BluetoothRepository.registerViewCallback(this)
    }

    override fun initView() {
        binding.header.apply {
            headerTitle.text = getString(R.string.sensor)
            headerLeft.text = getString(R.string.sort)
            headerRight.text = getString(R.string.filter)
        }
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = sensorAdapter
    }

    override fun initEvent() {
        binding.foot.apply {
            beaconNav.setOnClickListener { findNavController().navigate(R.id.beaconFragment) }
            settingNav.setOnClickListener { findNavController().navigate(R.id.settingFragment) }
            storeNav.setOnClickListener { findNavController().navigate(R.id.storeFragment) }
            aboutNav.setOnClickListener { findNavController().navigate(R.id.about_nav) }
            navigationBar.check(R.id.sensor_nav)
        }
        binding.header.headerLeft.setOnClickListener {
            sensorList.sortWith { o1, o2 -> compareValues(o2.rssi, o1.rssi) }
            sensorAdapter.notifyItemRangeChanged(0, sensorList.size)
        }
        binding.header.headerRight.setOnClickListener {
            startActivity(Intent(requireActivity(), FilterActivity::class.java).putExtra("device_type", "SENSOR"))
        }
        binding.refreshableView.setOnRefreshListener {
            val size = sensorList.size
            sensorList.clear()
            sensorAdapter.notifyItemRangeRemoved(0, size)
            BluetoothRepository.startScan()
            it.closeHeaderOrFooter()
        }
    }

    override fun onSensor(device: BluetoothDeviceWrapper) {
        if (device.rssi <= filterSensorRssi) return
        if (filterSensorName.isNotEmpty() && device.name?.uppercase()?.contains(filterSensorName.uppercase()) != true) return
        requireActivity().runOnUiThread {
            val index = sensorList.indexOf(device)
            if (index == -1) {
                sensorList.add(device)
                sensorAdapter.notifyItemInserted(sensorList.size - 1)
            } else {
                sensorList[index] = device
                sensorAdapter.notifyItemChanged(index, " ")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        filterSensorName = getStr(requireContext(), "device_SENSOR_name")
        filterSensorRssi = getInt(requireContext(), "device_SENSOR_rssi", -100)
        binding.foot.navigationBar.check(R.id.sensor_nav)
        binding.refreshableView.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sensorList.clear()
        BluetoothRepository.unRegisterViewCallback(this)
    }
}
