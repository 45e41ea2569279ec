/*
 * Drives an over-the-air firmware update of one beacon from a firmware file that is either picked
 * through the system document picker or downloaded by name into the Downloads/dfu folder. A picked
 * Uri is saved in preferences and pushed into mFileUriLiveData; its observer reads the file into
 * mFileByteArrayLiveData, whose observer parses version info with
 * BluetoothRepository.checkDfuFile. Pressing start posts a failure timeout and connects;
 * onConnectedSuccess hands the bytes to BluetoothRepository.startOtaUpdate, and the progress
 * callbacks cancel the timeout and, at 100%, schedule a disconnect. mHandler runs on the main
 * looper and shows or dismisses the progress and error dialogs. mIsDisconnect lets the one
 * disconnect requested in initView pass without closing the screen.
 */
package com.brinovia.feasybeacon.ui.ota

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityOtaBinding
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.dao.DeviceDao
import com.brinovia.feasybeacon.logic.dao.DeviceDatabase
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.network.BeaconNetwork
import com.brinovia.feasybeacon.logic.utils.Utils
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.logic.utils.putStr
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.dialog.DfuNameDialogFragment
import com.brinovia.feasybeacon.ui.dialog.ProgressBarDialogFragment
import com.brinovia.feasybeacon.ui.utils.isScopedStorage
import com.brinovia.feasybeacon.ui.utils.isKitkatOrAbove
import com.brinovia.feasybeacon.ui.utils.showDialogs
import com.brinovia.util.FeasyBeaconUtil
import com.brinovia.util.ToastUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Registers itself as the FscBleCallback in onCreate and unregisters in onDestroy, so BLE events
 * only reach it while it exists.
 */
class OtaActivity : BaseActivity<ActivityOtaBinding>(), FscBleCallback {

    /**
     * Opened lazily, so the database is only built on first access to the DAO.
     */
    internal val mDeviceDao: DeviceDao by lazy { DeviceDatabase.getDatabase(this@OtaActivity).deviceDao() }

    companion object {
        private const val TAG = "OtaActivity"
        /**
         * Request code passed to startActivityForResult in performFileSearch and matched in
         * onActivityResult.
         */
        private const val READ_FILE_REQUEST_CODE = 42

        /**
         * Requested together; onRequestPermissionsResult only checks the first entry's result,
         * which belongs to READ_EXTERNAL_STORAGE.
         */
        private val PERMISSIONS_STORAGE = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )

        private const val REQUEST_EXTERNAL_STORAGE = 1

        private const val UPDATE_FAILED = 4
        /**
         * Message codes for mHandler: START_DOWNLOAD shows the progress dialog and DOWNLOAD_FINISH
         * dismisses it. They are internal, so code elsewhere in the module can send them.
         */
        internal const val START_DOWNLOAD = 1
        internal const val DOWNLOAD_FINISH = 2

        /**
         * Sent by downloadDfu with a "message" string in the data bundle; the handler dismisses
         * the progress dialog and shows that text.
         */
        private const val SHOW_DIALOG = 3
    }

    private var dialog: AlertDialog? = null
    /**
     * True only between the disconnect issued in initView and the first onDisconnect that follows
     * it.
     */
    private var mIsDisconnect = false
    private var mFileNameLiveData = MutableLiveData<String>()
    /**
     * Each new value is written to preferences and read from disk or the content resolver by the
     * observers set up in initView.
     */
    internal var mFileUriLiveData = MutableLiveData<Uri>()
    /**
     * Holds the whole firmware image; a non-null value is what lets the start button begin an
     * update.
     */
    private val mFileByteArrayLiveData = MutableLiveData<ByteArray>()

    private val mProgress = ProgressBarDialogFragment()
    /**
     * The launching intent must carry a BluetoothDeviceWrapper under "device"; the cast fails on
     * first use otherwise.
     */
    private val mDevice by lazy { intent.getSerializableExtra("device") as BluetoothDeviceWrapper }
    /**
     * Falls back to "000000" when the intent has no "pin" extra.
     */
    private val mDevicePin by lazy { intent.getStringExtra("pin") ?: "000000" }

    /**
     * Handles SHOW_DIALOG, START_DOWNLOAD and DOWNLOAD_FINISH on the main thread, so any thread
     * can send them; other codes are ignored.
     */
    internal val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            SHOW_DIALOG -> {
                mProgress.dismiss()
                showDialogs(this@OtaActivity, msg.data.getString("message", ""))
            }
            START_DOWNLOAD -> mProgress.show(supportFragmentManager, "ota")
            DOWNLOAD_FINISH -> mProgress.dismiss()
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return@Handler false
    }

    /**
     * Posted 3 seconds after progress reaches 100%; onConnectedSuccess and onDisconnect remove it
     * again.
     */
    val mDisconnectRunnable: Runnable = Runnable(DisconnectDevice)

    /**
     * Shown if no nonzero progress, connection or disconnect arrives within the delay set by the
     * start button. The OK button disconnects, and because the progress layout is visible then,
     * onDisconnect closes the screen.
     */
    private val mOtaFailedRunnable: Runnable = Runnable {
        android.app.AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(getString(R.string.ota_failed))
            .setIcon(R.mipmap.ic_launcher)
            .setCancelable(false)
            .setNegativeButton(R.string.ok) { dialog, which ->
                BluetoothRepository.disconnect()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun getViewBinding(): ActivityOtaBinding {
        return ActivityOtaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any connect call, or the connection and OTA callbacks below would not
        // be delivered here.
        BluetoothRepository.registerViewCallback(this)
    }

    override fun initView() {
        binding.header.headerTitle.text = resources.getString(R.string.update)
        binding.header.headerLeft.text = resources.getString(R.string.back)

        // Runs for every Uri, including the one restored in onResume, so the file is read again on
        // each resume.
        mFileUriLiveData.observe(this) { uri ->
            putStr(this,"fileUri", uri.toString())
            getUriInfo(uri)
        }

        mFileNameLiveData.observe(this) { fileName ->
            binding.otaFileName.text = fileName
        }

        // checkDfuFile may throw on a malformed image; the exception is only logged and the
        // version labels keep their old text.
        mFileByteArrayLiveData.observe(this) { byteArray ->
            if (byteArray != null && byteArray.isNotEmpty()) {
                try {
                    val info = BluetoothRepository.checkDfuFile(byteArray)
                    binding.exceptVersion.text =
                        "${info.versonStart}-${info.verson_soft_end}"
                    binding.exceptBLVersion.text =
                        "${info.bootloader}"
                    // Passed to ShowExpectedModule on the IO dispatcher, tied to this activity's
                    // lifecycle, so it is cancelled when the activity is destroyed.
                    lifecycleScope.launch(
                        Dispatchers.IO,
                        block = ShowExpectedModule(this@OtaActivity, info)
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "e => ${e.message}")
                }
                binding.startOTA.isEnabled = false
            } else {
                Log.e(TAG, "byteArray is null or empty")
                binding.startOTA.isEnabled = false
            }
        }

        // A second observer on the same Uri, writing under the key "FileUri"; getFileUri reads
        // only "fileUri".
        mFileUriLiveData.observe(this) { uri ->
            uri?.let {
                // Convert Uri back to String for storage
                val uriString = it.toString()
                putStr(this, "FileUri", uriString)
            }
        }

        // Shows the firmware version and the module name mapped by FeasyBeaconUtil that were
        // captured when the device was scanned.
        mDevice.let {
            binding.currentVersion.text = it.feasyBeacon.version
            binding.currentModule.text = FeasyBeaconUtil.moduleAdapter(it.feasyBeacon.module)
        }

        // Set before disconnecting so the resulting onDisconnect is absorbed instead of finishing
        // the activity.
        mIsDisconnect = true
        BluetoothRepository.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before onResume and uses postValue, so a freshly picked Uri is
        // delivered after the stored one set here and ends up as the current value.
        getFileUri()
    }

    /**
     * An empty stored string means no file was ever picked, and the LiveData is left untouched.
     */
    private fun getFileUri() {
        // Retrieve the stored URI string
        val uriString = getStr(this, "fileUri", "")

        // Check if uriString is not empty
        if (uriString.isNotEmpty()) {
            // Parse the URI string back into a Uri object
            mFileUriLiveData.value = Uri.parse(uriString)
        }
    }

    override fun initEvent() {
        binding.selectFileImage.setOnClickListener {
            performFileSearch()
        }

        binding.downloadFileImg.setOnClickListener {
            // Scoped storage saves through MediaStore and needs no runtime permission, so the name
            // dialog opens directly.
            if (isScopedStorage()) {
                createDfuDialog()
            } else {
                checkPermission()
            }
        }

        // With a file loaded, switches to the progress layout and connects; otherwise restores the
        // full file-selection layout.
        binding.startOTA.setOnClickListener {
            if (mFileByteArrayLiveData.value != null) {
                binding.selectFileConstraint.visibility = View.VISIBLE
                binding.OTAInfoLL.visibility = View.VISIBLE
                binding.resetLL.visibility = View.GONE
                binding.fileLinear.visibility = View.VISIBLE
                binding.startOTA.visibility = View.GONE
                binding.otaProgressLL.visibility = View.VISIBLE

                // Show the OTA failure dialog unless this is cancelled within 10 seconds
                mHandler.postDelayed(mOtaFailedRunnable, 10000)

                // File selection stays disabled for the rest of the update, since the bytes are
                // read again when it starts.
                binding.otaProgress.progress = 0
                binding.selectFileImage.isEnabled = false
                binding.selectFileTv.isEnabled = false
                binding.downloadFileImg.isEnabled = false
                binding.downloadFileTv.isEnabled = false
                // The OTA transfer itself starts from onConnectedSuccess once the link is up.
                BluetoothRepository.connect(mDevice, mDevicePin)
            } else {
                binding.selectFileConstraint.visibility = View.VISIBLE
                binding.OTAInfoLL.visibility = View.VISIBLE
                binding.resetLL.visibility = View.VISIBLE
                binding.fileLinear.visibility = View.VISIBLE
                binding.startOTA.visibility = View.VISIBLE
                binding.otaProgressLL.visibility = View.GONE
            }
        }

        // Disconnects before finishing, and onDestroy disconnects again.
        binding.header.headerLeft.setOnClickListener {
            BluetoothRepository.disconnect()
            finish()
        }
    }

    /**
     * Only used before scoped storage; WRITE_EXTERNAL_STORAGE is the only permission checked, even
     * though both are requested.
     */
    private fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Dismisses any earlier explanation dialog so repeated taps never stack copies.
            dialog?.run {
                dismiss()
                dialog = null
            }
            dialog = AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.tips))
                .setMessage(resources.getString(R.string.file_access_permissions))
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    // The result arrives in onRequestPermissionsResult with
                    // REQUEST_EXTERNAL_STORAGE.
                    ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                    )
                }.create()
            dialog!!.show()
        } else {
            createDfuDialog()
        }
    }

    /**
     * May be called off the main thread, so the view updates go through runOnUiThread.
     */
    override fun onOtaProgressUpdate(percentage: Int) {
        super.onOtaProgressUpdate(percentage)
        // The first nonzero percentage proves the transfer is running, so the failure timeout is
        // cancelled.
        if (percentage != 0) {
            mHandler.removeCallbacks(mOtaFailedRunnable)
        }
        runOnUiThread {
            try {
                binding.otaProgress.progress = percentage
                // At 100% the success hints are shown and the device is disconnected 3 seconds
                // later.
                if (percentage == 100) {
                    binding.otaProgress.setmTxtHint1(getString(R.string.ota_success))
                    binding.otaProgress.setmTxtHint2(getString(R.string.ota_success_tips))
                    mHandler.postDelayed(mDisconnectRunnable, 3000)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels both pending runnables first, so neither the timeout dialog nor a stale disconnect
     * interrupts the new transfer.
     */
    override fun onConnectedSuccess(device: BluetoothDevice) {
        mHandler.removeCallbacks(mDisconnectRunnable)
        mHandler.removeCallbacks(mOtaFailedRunnable)
        // Only reached after the start button, which connects only when the byte array is set; the
        // reset checkbox decides the flag passed along.
        BluetoothRepository.startOtaUpdate(mFileByteArrayLiveData.value!!, binding.reset.isChecked)
    }

    /**
     * A disconnect during an update (progress layout visible) always closes the screen; otherwise
     * only the one expected after initView is ignored.
     */
    override fun onDisconnect() {
        super.onDisconnect()
        mHandler.removeCallbacks(mDisconnectRunnable)
        mHandler.removeCallbacks(mOtaFailedRunnable)
        if (binding.otaProgressLL.visibility == View.VISIBLE) {
            runOnUiThread {
                ToastUtil.show(this, getString(R.string.disconnect))
                this@OtaActivity.finish()
            }
        } else {
            if (mIsDisconnect) {
                mIsDisconnect = false
            } else {
                runOnUiThread {
                    ToastUtil.show(this, getString(R.string.disconnect))
                    this@OtaActivity.finish()
                }
            }
        }
    }

    /**
     * A packet triggers the failure path only when its text contains none of "OK", "C" or "S", its
     * first byte is 0x06, 0x15 or 0x7F, and its hex string equals "18".
     */
    override fun onPacketReceived(strValue: String, hexString: String, rawValue: ByteArray) {
        super.onPacketReceived(strValue, hexString, rawValue)
        if (strValue.contains("OK")) {
            if (strValue.length < 20) {
            }
        } else if (!strValue.contains("C") && !strValue.contains("S")) {
            if (rawValue[0] == 0x06.toByte() || rawValue[0] == 0x15.toByte() || rawValue[0] == 0x7F.toByte()) {
                if (hexString == "18") {
                    BluetoothRepository.disconnect()
                    ToastUtil.show(this, getString(R.string.ota_failed))
                }
            }
        }
    }

    /**
     * Limited to application/octet-stream documents that can be opened as a stream; the chosen Uri
     * comes back in onActivityResult.
     */
    private fun performFileSearch() {
        val intent = if (isKitkatOrAbove()) {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        } else {
            Intent(Intent.ACTION_GET_CONTENT)
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/octet-stream"
        startActivityForResult(intent, READ_FILE_REQUEST_CODE)
    }

    /**
     * Handles only content and file Uris; any other scheme leaves the name and bytes unchanged.
     * Values are posted, so observers see them on a later main-thread pass.
     */
    private fun getUriInfo(uri: Uri) {
        // Check the URI scheme using a when expression
        when (uri.scheme) {
            // If the scheme of the URI is "content" (content in the context of Android)
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    // Use the contentResolver to query the URI and get a cursor
                    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        // Move the cursor to the first row
                        if (cursor.moveToFirst()) {
                            // The whole file is read into memory at once before the name is
                            // posted.
                            contentResolver.openInputStream(uri)?.use { inputStream ->
                                mFileByteArrayLiveData.postValue(inputStream.readBytes())
                            }
                            // Update the mFileNameLiveData with the value of the "_display_name" column
                            val displayName =
                                cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                            mFileNameLiveData.postValue(displayName)
                        }
                    }
                } catch (e: Exception) {
                    // Print the stack trace of the exception
                    e.printStackTrace()
                }
            }
            // If the scheme of the URI is "file" (file in the context of Android file system)
            ContentResolver.SCHEME_FILE -> {
                // toFile throws for a Uri that is not a plain file path; the catch only prints it.
                try {
                    // Convert the URI to a File object
                    val file = uri.toFile()
                    // Update the mFileNameLiveData with the name of the file
                    mFileNameLiveData.postValue(file.name)
                    mFileByteArrayLiveData.postValue(file.readBytes())
                } catch (e: Exception) {
                    // Print the stack trace of the exception
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Cancelled picks and results without a Uri are ignored, so the current file stays selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == READ_FILE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let { data ->
                    val fileUri = data.data
                    fileUri?.let {
                        mFileUriLiveData.postValue(it)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array, as when the request is interrupted, is ignored; a denial simply
        // skips the dialog.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createDfuDialog()
            }
        }
    }

    /**
     * The name typed into the dialog is handed to DownloadNamedDfu, which is given this activity.
     */
    private fun createDfuDialog() {
        val dialog = DfuNameDialogFragment().apply {
            onClickComplete = DownloadNamedDfu(this, this@OtaActivity)
        }
        // Showing a fragment after state is saved throws IllegalStateException, which is caught
        // and printed instead of crashing.
        if (!isFinishing) {
            try {
                dialog.show(supportFragmentManager, null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * coroutineScope does not return until the save coroutines launched below have finished.
     */
    internal suspend fun downloadDfu(dfuName: String): Unit = coroutineScope {
        // Any earlier copy with the same name is removed before saving, so the new file keeps the
        // exact name.
        deleteExistsFile(dfuName)
        try {
            val dfuBody = BeaconNetwork.downloadDFU(dfuName)

            // Scoped storage inserts through MediaStore into Download/dfu as "<name>.dfu"; older
            // systems write to a fixed /sdcard path.
            if (Utils.isScopedStorage()) {
                val collection =
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/dfu")
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$dfuName.dfu")
                }
                launch(
                    Dispatchers.IO,
                    block = SaveDfuToDownloads(this@OtaActivity, collection, contentValues, dfuBody)
                )
            } else {
                val path =
                    File.separator + "sdcard" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "dfu" + File.separator
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // Slashes become underscores, e.g. "a/b" is saved as /sdcard/Download/dfu/a_b.dfu.
                val file = File(path + dfuName.replace("/", "_") + ".dfu")
                launch(
                    Dispatchers.IO,
                    block = SaveDfuToFile(dfuBody, this@OtaActivity, file)
                )
            }
        } catch (e: HttpException) {
            // Download errors are sent to mHandler, which dismisses the progress dialog and shows
            // the text.
            val m = Message()
            m.what = OtaActivity.SHOW_DIALOG
            val data = Bundle()
            // A 404 gets the missing-file message; every other HTTP status gets the generic
            // network message.
            val message = if (e.code() == 404) {
                getString(R.string.down_file_error)
            } else {
                getString(R.string.network_error)
            }
            data.putString("message", message)
            m.data = data
            mHandler.sendMessage(m)
        } catch (e: IOException) {
            val m = Message()
            m.what = OtaActivity.SHOW_DIALOG
            val data = Bundle()
            val message = getString(R.string.io_error)
            data.putString("message", message)
            m.data = data
            mHandler.sendMessage(m)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors the save locations used by downloadDfu, with the same slash-to-underscore naming.
     */
    private fun deleteExistsFile(dfuName: String) {
        val fileName = dfuName.replace("/", "_")
        if (isScopedStorage()) {
            val collection =
                MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val selection = "${MediaStore.MediaColumns.DISPLAY_NAME}=?"
            val selectionArgs = arrayOf("$fileName.dfu")
            // Matches on display name only and deletes the first matching row; further duplicates
            // stay.
            contentResolver.query(collection, null, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val contentUri = ContentUris.withAppendedId(collection, id)
                    contentResolver.delete(contentUri, null, null)
                }
            }
        } else {
            val path =
                File.separator + "sdcard" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "dfu" + File.separator + fileName + ".dfu"
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Disconnects and unregisters the callback so no BLE events reach a destroyed activity; the
     * pending failure dialog is also cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        BluetoothRepository.disconnect()
        BluetoothRepository.unRegisterViewCallback(this)
        mHandler.removeCallbacks(mOtaFailedRunnable)
    }


}
