/*
 * Runs a firmware transfer over BLE as an XModem-1K style exchange driven entirely by single-byte
 * replies from the device. onBind reads two file images from the intent and registers an OTA
 * callback, and the first byte of each incoming packet decides the next step: 'C' or 'S' chooses
 * which image to send and sends the first block, ACK moves to the next block, and NAK resends the
 * current one. startTrans builds each 1029-byte frame and reports progress, and send writes it
 * out. The offset, sequence number and last frame (begin, packageNo, mCmd) are shared across
 * callbacks and carry the transfer's position.
 */
package com.brinovia.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.brinovia.controler.FscBleCentralApiImp
import com.brinovia.controler.FscBleCentralCallbacks
import com.brinovia.controler.FscBleCentralCallbacksImp
import com.brinovia.ota.error.SendingEndedException
import com.brinovia.util.CRC16
import com.brinovia.util.FileUtil
import kotlin.experimental.inv

class OTAService : Service() {

    /**
     * Points at fileByteNoCheck after a 'C' handshake or at fileByte after an 'S' handshake.
     */
    private lateinit var fileByteSrc: ByteArray
    private var fileByteLen = 0
    private var begin = 0
    private var byteCount = 0
    private var percent = 0
    private lateinit var fileByte: ByteArray
    private lateinit var fileByteNoCheck: ByteArray
    private val crc16 = CRC16()
    private val SOH: Byte = 0x01
    private val STX: Byte = 0x02
    private val EOT: Byte = 0x04
    private val ACK: Byte = 0x06
    private val NAK: Byte = 0x15
    private val CAN: Byte = 0x18
    private val C: Byte = 0x43
    private val S: Byte = 0x53
    private val CTRLZ: Byte = 0x1A
    /**
     * Frame layout: [0] STX, [1] sequence, [2] its complement, [3..1026] data, [1027..1028] CRC.
     */
    private var xModemBuffer = ByteArray(BLOCK_SIZE + 5) // 最大空间为1024字节数据 3字节头 2字节CRC
    /**
     * Starts at 1 and rises by one per ACK; as a Byte it wraps modulo 256.
     */
    private var packageNo:Byte = 0x01
    private var firstC = true
    private var firstS = true
    lateinit var mFscBleCentral : FscBleCentralApiImp
    private lateinit var mUiCallback : FscBleCentralCallbacks
    /**
     * Last frame built by startTrans; once it is the one-byte EOT frame, the next startTrans ends
     * the transfer.
     */
    lateinit var mCmd :ByteArray


    override fun onBind(intent: Intent): IBinder {
        firstC = true
        firstS = true
        // Both extras are required; a missing one throws here through the non-null assertion.
        fileByte = intent.getByteArrayExtra("fileByte")!!
        fileByteNoCheck = intent.getByteArrayExtra("fileByteNoCheck")!!
        //获取实例
        mFscBleCentral = FscBleCentralApiImp.getInstance()
        //获取ui接口
        mUiCallback = mFscBleCentral.callbacks

        mFscBleCentral.setOTACallbacks(object : FscBleCentralCallbacksImp() {
            override fun packetReceived(gatt: BluetoothGatt?, device: BluetoothDevice?, service: BluetoothGattService?, ch: BluetoothGattCharacteristic?, strValue: String?, hexString: String?, rawValue: ByteArray, timestamp: String?) {
                // Only the first byte is inspected, so every packet must carry at least one byte.
                when (rawValue[0]) {
                    C -> {
                        Log.e(TAG, "packetReceived: 收到C  firstC 为 $firstC")
                        fileByteSrc = fileByteNoCheck
                        fileByteLen = fileByteNoCheck.size
                        startTrans()
                        send()
                    }
                    S -> {
                        Log.d(TAG, "packetReceived: S")
                        fileByteSrc = fileByte
                        fileByteLen = fileByte.size
                        startTrans()
                        send()
                    }
                    EOT -> {
                        Log.d(TAG, "packetReceived: EOT")
                        Log.d(TAG, "packetReceived: 发送结束")
                        firstC = true
                        firstS = true
                    }
                    ACK -> {
                        Log.d(TAG, "packetReceived: ACK")
                        // Advances exactly one block, so begin always stays a multiple of 1024
                        // from the start of the transfer.
                        begin += BLOCK_SIZE
                        packageNo++
                        startTrans()
                        send()
                    }
                    NAK -> {
                        Log.d(TAG, "packetReceived: NAK")
                        Log.d(TAG, "packetReceived: 重新发送")
                        // Resends xModemBuffer unchanged, keeping the same sequence number and
                        // CRC.
                        send()
                    }
                    CAN -> {
                        Log.d(TAG, "packetReceived: CAN")
                        Log.d(TAG, "packetReceived: 取消发送")
                        firstC = true
                        firstS = true
                    }
                }
            }
        })
        return LocalBinder()
    }

    private fun startTrans(): ByteArray {
        xModemBuffer[0] = STX // 起始字节
        xModemBuffer[1] = packageNo // 包序号
        xModemBuffer[2] = packageNo.inv() // 包序号补码

        // Worked example: for a 2500-byte image with begin 2048, byteCount is 452 and percent is
        // 2048*100/2500 = 81.
        byteCount = fileByteLen - begin
        percent = begin * 100 / fileByteLen
        if (percent >= 100) {
            percent = 100
            // A completed transfer reports 100 with a different status code than an ongoing one.
            mUiCallback.otaProgressUpdate(percent, 10086)
        } else {
            mUiCallback.otaProgressUpdate(percent, 121)
        }
        if (byteCount > BLOCK_SIZE) {
            byteCount = BLOCK_SIZE
        }

        // This branch is reached when an ACK follows the EOT frame; it reports completion and ends
        // by throwing SendingEndedException out of the packet callback.
        if (this::mCmd.isInitialized && mCmd[0] == EOT) {
            // 发送成功
            mUiCallback.otaProgressUpdate(100, 10086)
            throw SendingEndedException("发送结束")
        } else {
            if (byteCount > 0) {
                // 有数据需要发送
                // 根据字节数发送
                // 数据区先清零，不够 1024 时在数据之后补一个 0x1A
                for (i in 3..BLOCK_SIZE + 2) {
                    // 赋值
                    xModemBuffer[i] = 0x00
                }
                if (byteCount == 0) {
                    xModemBuffer[3] = CTRLZ
                } else {
                    for (i in 0 until byteCount) {
                        xModemBuffer[i + 3] = fileByteSrc[begin + i]
                    }
                    if (byteCount < BLOCK_SIZE) {
                        // For the 452-byte example, data fills indices 3 to 454, 0x1A sits at 455,
                        // and zeros run to 1026.
                        xModemBuffer[byteCount + 3] = CTRLZ
                    }
                }
                for (i in 0 until byteCount) {
                    xModemBuffer[i + 3] = fileByteSrc[begin + i]
                }
                if (byteCount < BLOCK_SIZE) {
                    xModemBuffer[byteCount + 3] = CTRLZ
                }
                // The CRC covers all 1024 data bytes, padding included.
                val buffer = ByteArray(BLOCK_SIZE)
                for (i in 0 until BLOCK_SIZE) {
                    buffer[i] = xModemBuffer[3 + i]
                }
                val crc16Ccit = crc16.crc16Ccitt(buffer, BLOCK_SIZE)
                // The CRC is stored high byte first.
                xModemBuffer[BLOCK_SIZE + 3] = ((crc16Ccit.toInt() shr 8) and 0xFF).toByte() // 高位
                xModemBuffer[BLOCK_SIZE + 3 + 1] = (crc16Ccit.toInt() and 0xFF).toByte() // 低位
                // mCmd refers to the same array as xModemBuffer rather than a copy.
                mCmd = xModemBuffer
                return xModemBuffer
            } else {
                /// 传输结束
                val buff = byteArrayOf(EOT)
                mCmd = buff
                return buff
            }
        }
    }

    fun send(){
        // Writes the last frame startTrans built (the one-byte EOT at the end).
        Log.e(TAG, "send: 发送数据    ${FileUtil.bytesToHexString(mCmd, true)}" )
        mFscBleCentral.send(mCmd)
    }

    /**
     * Gives clients bound in the same process direct access to the service instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): OTAService {
            return this@OTAService
        }
    }

    companion object {
        private const val TAG = "OTAService"
        private const val BLOCK_SIZE = 1024
    }

}
