/*
 * Wraps one lazily created FscBeaconApiImp so that UI code can scan, connect, change beacon
 * settings, save single or batch configurations and run OTA updates through plain calls. Results
 * flow back the other way: the API reports events to the nested BeaconCallbacks, which passes each
 * one to the listeners registered with registerViewCallback. Listeners must be registered before
 * events arrive, or those events reach no one. The public mutable fields hold values that other
 * code reads and writes here, and no logic in this object acts on them.
 */
package com.brinovia.feasybeacon.logic

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Log
import android.util.Range

import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.CommandBean
import com.brinovia.bean.DfuFileInfo
import com.brinovia.bean.FeasyBeacon
import com.brinovia.controler.FscBeaconApiImp
import com.brinovia.controler.FscBeaconCallbacks
import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback

/**
 * As an object, it has one instance, so one listener list and one API handle exist per process and
 * are shared by every caller.
 */
object BluetoothRepository {
    /**
     * 获取模块类型
     */
    var mModule = 0

    /**
     * 获取当前模块固件的 版本信息
     */
    var mVersionRange: Range<Int>? = null



    /**
     * 从扫描页面传递要连接的设备的参数
     */
    val selectedDeviceMap = linkedMapOf<String, Any>()

    /**
     * 设备列表
     */
    var mDevices: List<BluetoothDeviceWrapper> = arrayListOf()


    /**
     * 所有的UI页面的回调
     */
    private val mCallbacks = mutableListOf<FscBleCallback>()

    /**
     * 连接密码
     */
    var mConnectPin = "000000"

    /**
     * 批量配置类的
     */
    val commandBean = CommandBean()


    /**
     * 懒加载Api对象
     */
    private val mFscBeaconApi: FscBeaconApiImp by lazy {
        // The lazy delegate runs this block once, on the first call that touches mFscBeaconApi. As
        // a result, initialize() and the callback wiring happen before any delegated call reaches
        // the API.
        FscBeaconApiImp.getInstance(App.sContext).apply {
            initialize()
            setCallbacks(BeaconCallbacks())
        }
    }

    /**
     * 蓝牙是否已经开启
     */
    fun isBluetoothEnabled() = mFscBeaconApi.isBluetoothEnabled

    /**
     * 开启扫描
     */
    fun startScan() = mFscBeaconApi.startScan()


    /**
     * 定时扫描
     */
    fun startScanTime(scanTime: Int) = mFscBeaconApi.startScan(scanTime)

    /**
     * 关闭扫描
     */
    fun stopScan() {
        mFscBeaconApi.stopScan()
    }

    /**
     * 是否连接
     */
    fun isConnect(): Boolean = mFscBeaconApi.isConnected

    /**
     * 连接设备
     */
    fun connect(device: BluetoothDeviceWrapper, pin: String): Boolean {
        return mFscBeaconApi.connect(device, pin)
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        mFscBeaconApi.disconnect()
    }

    fun isBeaconInfoFull(): Boolean = mFscBeaconApi.isBeaconInfoFull

    /**
     * 添加广信息
     */
    fun addBeaconInfo(beaconBean: BeaconBean) = mFscBeaconApi.addBeaconInfo(beaconBean)

    /**
     * 删除广播
     */
    fun deleteBeaconInfo(beaconBean: BeaconBean) {
        // The entry is deleted by its index alone. The returned flag is only logged, so every
        // listener gets onDeleteBeaconInfo with the same bean whether or not the delete succeeded.
        val isDeleteSuccess =
            mFscBeaconApi.deleteBeaconInfo(beaconBean.index)
        Log.e("TAG", "isDeleteSuccess => $isDeleteSuccess")
        mCallbacks.forEach {
            it.onDeleteBeaconInfo(beaconBean)
        }
    }

    /**
     * 设置名字
     */
    fun setDeviceName(deviceName: String) {
        mFscBeaconApi.setDeviceName(deviceName)
    }

    /**
     * 设置pin码
     */
    fun setDevicePin(pin: String) {
        mFscBeaconApi.setDevicePin(pin)
    }

    /**
     * 设置间隔时间间隔
     */
    fun setBroadcastInterval(intervalTime: String) {
        mFscBeaconApi.setBroadcastInterval(intervalTime)
    }

    /**
     * 恢复出厂设置
     */
    fun restore() {
        mFscBeaconApi.restore()
    }

    /**
     * 密码更改
     */
    fun setFirmwareKey(command: String) {
        mFscBeaconApi.setFirmwareKey(command)
    }

    /**
     * 设置AppKey
     */
    fun setAppKey(key: String) {
        mFscBeaconApi.setAppKey(key)
    }

    /**
     * 获取广播参数
     */
    fun beaconBroadcastParameters() {
        mFscBeaconApi.beaconBroadcastParameters()
    }

    /**
     * tlm 开关
     */
    fun setTlm(isTlm: Boolean) {
        mFscBeaconApi.isTlm = isTlm
    }

    /**
     * 广播扩展 开关
     */
    fun setBroadcastExtensions(isBroadcastExtensions: Boolean) {
        mFscBeaconApi.isBroadcastExtensions = isBroadcastExtensions
    }

    /**
     * 检测当前文件是否支持升级
     */
    fun checkDfuFile(dfuFile: ByteArray): DfuFileInfo {
        // The !! turns a null result from the API into a NullPointerException here, so callers get
        // either a DfuFileInfo or an exception.
        return mFscBeaconApi.checkDfuFile(dfuFile)!!
    }

    /**
     * 开始OTA升级
     */
    fun startOtaUpdate(dfuFile: ByteArray, reset: Boolean): Boolean {
        return mFscBeaconApi.startOtaUpdate(dfuFile, reset)
    }


    /**
     * 设置完信息
     */
    fun setBeaconInfo() {
        mFscBeaconApi.saveBeaconInfo()
    }

    /**
     * 设置完信息
     */
    fun setBatchBeaconInfo() {
        // Sends the shared commandBean, so batch values must already be set on that object before
        // this call.
        mFscBeaconApi.saveBatch(commandBean)
    }

    /**
     * 注册UI界面的回调
     */
    fun registerViewCallback(callback: FscBleCallback) {
        // Without this check, a page that registers twice would get every event twice, because
        // each forwarder loops over the whole list.
        if (mCallbacks.contains(callback)) {
            //防止重复添加
            return
        }
        try {
            mCallbacks.add(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注销UI界面的回调
     */
    fun unRegisterViewCallback(callback: FscBleCallback) {
        try {
            // Removing a listener that was never registered leaves the list unchanged.
            mCallbacks.remove(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取硬件的详细信息
     */
    fun getDeviceInfo(feasyBeacon: FeasyBeacon, isTxPower: Boolean) {
        mFscBeaconApi.getDeviceInfo(feasyBeacon, isTxPower)
    }


    class BeaconCallbacks : FscBeaconCallbacks {
        /**
         * 连接过程的进度更新
         */
        override fun connectProgressUpdate(device: BluetoothDevice?, stateCode: Int) {
            // Only the state code is forwarded and the device is dropped, so listeners cannot tell
            // which device the progress belongs to.
            mCallbacks.forEach { it.onConnectProgressUpdate(stateCode) }
        }

        /**
         * 透传数据接收
         */
        override fun packetReceived(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?,
            service: BluetoothGattService?,
            ch: BluetoothGattCharacteristic?,
            strValue: String,
            hexString: String,
            rawValue: ByteArray,
            timestamp: String?
        ) {
            // Listeners get the text, hex and raw forms of the payload. The gatt, service,
            // characteristic and timestamp are not passed on.
            mCallbacks.forEach { it.onPacketReceived(strValue, hexString, rawValue) }
        }

        /**
         * 主动读回来的数据
         */
        override fun readResponse(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?,
            service: BluetoothGattService?,
            ch: BluetoothGattCharacteristic?,
            strValue: String?,
            hexString: String?,
            rawValue: ByteArray?,
            timestamp: String?
        ) {
        }

        /**
         * 发送数据的回调
         */
        override fun sendPacketProgress(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?,
            ch: BluetoothGattCharacteristic?,
            msgLength: Int,
            sendByte: ByteArray?
        ) {
        }

        /**
         * 蓝牙连接成功
         */
        override fun blePeripheralConnected(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?
        ) {
            // The device is asserted non-null before each listener call, so this relies on the API
            // passing a device on connect.
            mCallbacks.forEach { it.onConnectedSuccess(device!!) }
        }

        /**
         * 断开连接
         */
        override fun blePeripheralDisconnected(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?
        ) {
            // Passes no device or reason, only the fact that the link dropped.
            mCallbacks.forEach { it.onDisconnect() }
        }

        /**
         * 服务的回调
         */
        override fun servicesFound(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?,
            services: ArrayList<BluetoothGattService>?
        ) {
        }

        /**
         * 通道的回调
         */
        override fun characteristicForService(
            gatt: BluetoothGatt?,
            device: BluetoothDevice?,
            service: BluetoothGattService?,
            ch: BluetoothGattCharacteristic?
        ) {
        }

        /**
         * 开始扫描
         */
        override fun startScan() {
        }

        /**
         * 停止扫描
         */
        override fun stopScan() {
        }

        /**
         * 单条广播信息 返回的
         */
        override fun blePeripheralFound(
            device: BluetoothDevice,
            wrapper: BluetoothDeviceWrapper?,
            rssi: Int,
            scanRecord: ByteArray?
        ) {
            // A found device that the API could not wrap is ignored completely.
            if (wrapper == null) {
                return
            }
            // Each listener call has its own try, so one failing listener does not stop the
            // others. The outer try guards the flag checks. The blocks below are independent, so
            // one wrapper can reach several hooks. For example, a wrapper with both thSensor and
            // gSensor set calls onSensor twice on each listener, and an iBeacon that also carries
            // a module calls onBeacon and then onSetting.
            try {
                //beacon
                if (wrapper.iBeacon != null
                    || wrapper.eddystoneBeacon != null
                    || wrapper.altBeacon != null
                ) {
                    mCallbacks.forEach {
                        try {
                            it.onBeacon(wrapper)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //sensor
                if (wrapper.thSensor != null) {
                    mCallbacks.forEach {
                        try {
                            it.onSensor(wrapper)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                //sensor
                if (wrapper.gSensor != null) {
                    mCallbacks.forEach {
                        try {
                            it.onSensor(wrapper)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                //setting
                if (wrapper.feasyBeacon?.module != null) {
                    mCallbacks.forEach {
                        try {
                            it.onSetting(device, wrapper)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 逐个通知UI回调，单个回调的异常不影响其余回调
         */
        private fun notifyCallbacks(action: (FscBleCallback) -> Unit) {
            mCallbacks.forEach {
                try {
                    action(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Unlike the scan path, these forwarders have no per-listener try, so an exception in one
         * listener skips the listeners after it.
         */
        override fun atCommandCallBack(command: String?, param: String?, status: String?) {
            mCallbacks.forEach {
                it.onAtCommandCallBack(command, param, status)
            }
        }

        /**
         * The value is passed through as Any?, so each listener must check its type based on the
         * command string.
         */
        override fun onDeviceInfoReceived(command: String?, value: Any?) {
            mCallbacks.forEach {
                it.onDeviceInfo(command, value)
            }
        }

        /**
         * Only the percentage reaches listeners and stateCode is dropped, so listeners cannot tell
         * a failure from progress.
         */
        override fun otaProgressUpdate(percentage: Int, stateCode: Int) {
            mCallbacks.forEach {
                it.onOtaProgressUpdate(percentage)
            }
        }
    }
}
