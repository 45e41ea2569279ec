// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.suota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dialog.suotalib.dialogs.DialogFragmentBuilder;
import com.dialog.suotalib.dialogs.SupportCustomDialogFragment;
import com.dialog.suotalib.global.SuotaProfile;
import com.dialog.suotalib.global.SuotaProfile.Constants;
import com.dialog.suotalib.global.SuotaProfile.Uuid;
import com.dialog.suotalib.interfaces.callbacks.ISuotaManagerCallback;
import com.dialog.suotalib.utils.SuotaUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Runs SUOTA with one device over android.bluetooth. connect() opens the GATT link, finds the SUOTA
 * service and reads the Device Information strings; startUpdate() then sends the image set by
 * setSuotaFile with the settings of initializeSuota:
 * status notifications on, SUOTA_MEM_DEV (memory type, image bank) answered by IMG_STARTED, SUOTA_GPIO_MAP,
 * SUOTA_PATCH_LEN, then per block its chunks on SUOTA_PATCH_DATA, each block answered by CMP_OK (the last,
 * shorter block after a new SUOTA_PATCH_LEN), and SUOTA_MEM_DEV END_SIGNAL answered by CMP_OK once the device
 * has checked the image. Any other status ends the update with that code. rebootDevice() sends REBOOT_SIGNAL.
 * GATT events are handled on the main thread; the link closes when the lifecycle is destroyed.
 */
@SuppressLint("MissingPermission")
public class SuotaManager implements DefaultLifecycleObserver {

    private static final String TAG = "SuotaManager";
    private static final UUID[] DEVICE_INFO = {Uuid.CHARACTERISTIC_MANUFACTURER_NAME_STRING, Uuid.CHARACTERISTIC_MODEL_NUMBER_STRING,
            Uuid.CHARACTERISTIC_FIRMWARE_REVISION_STRING, Uuid.CHARACTERISTIC_SOFTWARE_REVISION_STRING};

    private enum Step {IDLE, NOTIFICATIONS, MEMORY, GPIO, PATCH_LEN, DATA, END, DONE, REBOOT, FAILED}

    private final Context context;
    private final BluetoothDevice device;
    private final ISuotaManagerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<BluetoothGattCharacteristic> infoReads = new ArrayDeque<>();
    private Context uiContext;
    private BluetoothGatt gatt;
    private SuotaFile suotaFile;
    private int blockSize, misoGpio, mosiGpio, csGpio, sckGpio, imageBank;
    private Step step = Step.IDLE;
    private int blockIndex, chunkIndex, patchLength;
    private byte[][] chunks;
    private long startTime, uploadStartTime;

    public SuotaManager(Lifecycle lifecycle, Context context, BluetoothDevice device, ISuotaManagerCallback callback) {
        this.context = context.getApplicationContext();
        this.device = device;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    /** The context the manager's dialogs (the reboot prompt) are built in. */
    public void setUiContext(Context uiContext) {
        this.uiContext = uiContext;
    }

    public void connect() {
        if (device == null) {
            callback.onConnectionStateChange(SuotaProfile.SuotaManagerStatus.DISCONNECTED);
            return;
        }
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void disconnect() {
        if (gatt == null) return;
        BluetoothGatt closing = gatt;
        gatt = null;
        closing.disconnect();
        closing.close();
    }

    public void setSuotaFile(SuotaFile suotaFile) {
        this.suotaFile = suotaFile;
    }

    /** Block size in bytes, the external flash's SPI pins (MISO, MOSI, CS, SCK) and the image bank to write. */
    public void initializeSuota(int blockSize, int misoGpio, int mosiGpio, int csGpio, int sckGpio, int imageBank) {
        this.blockSize = blockSize;
        this.misoGpio = misoGpio;
        this.mosiGpio = mosiGpio;
        this.csGpio = csGpio;
        this.sckGpio = sckGpio;
        this.imageBank = imageBank;
    }

    public void startUpdate() {
        BluetoothGattService service = gatt != null ? gatt.getService(Uuid.SUOTA_SERVICE) : null;
        if (service == null) {
            fail(Constants.SERVICE_NOT_FOUND);
            return;
        }
        if (suotaFile == null || suotaFile.getFileSize() == 0 || blockSize <= 0) {
            fail(Constants.FILE_ERROR);
            return;
        }
        // Chunks always use the default size in this stub, whereas the SUOTA library can size them
        // from the device's SUOTA_PATCH_DATA_CHAR_SIZE value and the link's MTU.
        suotaFile.initBlocks(blockSize, Constants.DEFAULT_CHUNK_SIZE);
        startTime = SystemClock.elapsedRealtime();
        blockIndex = 0;
        step = Step.NOTIFICATIONS;
        BluetoothGattCharacteristic status = service.getCharacteristic(Uuid.SUOTA_SERV_STATUS);
        BluetoothGattDescriptor config = status.getDescriptor(Uuid.CLIENT_CONFIG_DESCRIPTOR);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.setCharacteristicNotification(status, true) || !gatt.writeDescriptor(config))
            fail(Constants.GATT_OPERATION_ERROR);
    }

    /** Tells the device to reboot into the new image; the device drops the link. */
    public void rebootDevice() {
        if (gatt == null) return;
        step = Step.REBOOT;
        write(Uuid.SUOTA_MEM_DEV, SuotaUtil.uint32(Constants.REBOOT_SIGNAL), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        disconnect();
    }

    private void write(UUID uuid, byte[] value, int writeType) {
        BluetoothGattCharacteristic characteristic = gatt.getService(Uuid.SUOTA_SERVICE).getCharacteristic(uuid);
        characteristic.setValue(value);
        characteristic.setWriteType(writeType);
        if (!gatt.writeCharacteristic(characteristic)) fail(Constants.GATT_OPERATION_ERROR);
    }

    private void fail(int errorCode) {
        Log.e(TAG, "SUOTA failed: " + SuotaUtil.getErrorMessage(errorCode));
        step = Step.FAILED;
        callback.onFailure(errorCode);
    }

    private void readNextDeviceInfo() {
        if (infoReads.isEmpty()) {
            callback.onDeviceReady();
        } else if (!gatt.readCharacteristic(infoReads.peekFirst())) {
            infoReads.clear();
            callback.onDeviceReady();
        }
    }

    private void onServicesDiscovered() {
        if (gatt.getService(Uuid.SUOTA_SERVICE) == null) {
            fail(Constants.SERVICE_NOT_FOUND);
            return;
        }
        BluetoothGattService info = gatt.getService(Uuid.SERVICE_DEVICE_INFORMATION);
        infoReads.clear();
        for (UUID uuid : DEVICE_INFO) {
            BluetoothGattCharacteristic characteristic = info != null ? info.getCharacteristic(uuid) : null;
            if (characteristic != null) infoReads.add(characteristic);
        }
        readNextDeviceInfo();
    }

    private void onRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        if (infoReads.isEmpty() || infoReads.peekFirst() != characteristic) return;
        infoReads.pollFirst();
        if (status == BluetoothGatt.GATT_SUCCESS && value != null)
            callback.onDeviceInfoRead(characteristic.getUuid(), new String(value, StandardCharsets.UTF_8).trim());
        readNextDeviceInfo();
    }

    private void onWritten(UUID uuid, int status) {
        if (step == Step.FAILED || step == Step.REBOOT) return;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(Constants.GATT_OPERATION_ERROR);
        } else if (uuid.equals(Uuid.CLIENT_CONFIG_DESCRIPTOR) && step == Step.NOTIFICATIONS) {
            step = Step.MEMORY;
            write(Uuid.SUOTA_MEM_DEV, SuotaUtil.uint32(Constants.MEMORY_TYPE_EXTERNAL_SPI << 24 | imageBank),
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else if (uuid.equals(Uuid.SUOTA_GPIO_MAP) && step == Step.GPIO) {
            uploadStartTime = SystemClock.elapsedRealtime();
            sendBlock();
        } else if (uuid.equals(Uuid.SUOTA_PATCH_LEN) && step == Step.PATCH_LEN) {
            step = Step.DATA;
            chunks = suotaFile.getBlock(blockIndex);
            chunkIndex = 0;
            sendChunk();
        } else if (uuid.equals(Uuid.SUOTA_PATCH_DATA) && step == Step.DATA && chunkIndex < chunks.length) {
            sendChunk();
        }
    }

    /** Sends the current block, after a SUOTA_PATCH_LEN when its length differs from the last one given. */
    private void sendBlock() {
        int length = suotaFile.getBlockSize(blockIndex);
        if (length != patchLength) {
            patchLength = length;
            step = Step.PATCH_LEN;
            write(Uuid.SUOTA_PATCH_LEN, new byte[]{(byte) length, (byte) (length >> 8)}, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return;
        }
        step = Step.DATA;
        chunks = suotaFile.getBlock(blockIndex);
        chunkIndex = 0;
        sendChunk();
    }

    private void sendChunk() {
        write(Uuid.SUOTA_PATCH_DATA, chunks[chunkIndex++], BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    private void onStatus(int status) {
        if (step == Step.FAILED || step == Step.REBOOT || step == Step.DONE) return;
        if (status == Constants.SPOTAR_IMG_STARTED && step == Step.MEMORY) {
            step = Step.GPIO;
            patchLength = 0;
            write(Uuid.SUOTA_GPIO_MAP, SuotaUtil.uint32(misoGpio << 24 | mosiGpio << 16 | csGpio << 8 | sckGpio),
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else if (status == Constants.SPOTAR_CMP_OK && step == Step.DATA && chunkIndex == chunks.length) {
            blockIndex++;
            callback.onUploadProgress(blockIndex * 100 / suotaFile.getNumberOfBlocks());
            if (blockIndex < suotaFile.getNumberOfBlocks()) {
                sendBlock();
            } else {
                step = Step.END;
                write(Uuid.SUOTA_MEM_DEV, SuotaUtil.uint32(Constants.END_SIGNAL), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
        } else if (status == Constants.SPOTAR_CMP_OK && step == Step.END) {
            step = Step.DONE;
            long now = SystemClock.elapsedRealtime();
            callback.onSuccess((now - startTime) / 1000.0, (now - uploadStartTime) / 1000.0);
            if (uiContext != null) callback.onRebootDialog(rebootDialog());
        } else if (status != Constants.SPOTAR_CMP_OK) {
            fail(status);
        }
    }

    private SupportCustomDialogFragment rebootDialog() {
        SupportCustomDialogFragment dialog = new DialogFragmentBuilder()
                .setType(DialogFragmentBuilder.REBOOT_DIALOG)
                .setTitle("Reboot device")
                .setMessage("The firmware image was written. Reboot the device to run it?")
                .setPositive(uiContext.getString(android.R.string.ok))
                .setNegative(uiContext.getString(android.R.string.cancel))
                .setCancelable(false)
                .buildV4();
        dialog.setOnPositiveClickListener(this::rebootDevice);
        return dialog;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    callback.onConnectionStateChange(SuotaProfile.SuotaManagerStatus.CONNECTED);
                    if (!g.discoverServices()) fail(Constants.GATT_OPERATION_ERROR);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    disconnect();
                    callback.onConnectionStateChange(SuotaProfile.SuotaManagerStatus.DISCONNECTED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS) SuotaManager.this.onServicesDiscovered();
                else fail(Constants.GATT_OPERATION_ERROR);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt g, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
            handler.post(() -> {
                if (g == gatt) onRead(characteristic, value, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (g == gatt) onWritten(characteristic.getUuid(), status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g == gatt) onWritten(descriptor.getUuid(), status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt g, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            if (!Uuid.SUOTA_SERV_STATUS.equals(characteristic.getUuid()) || value == null || value.length == 0) return;
            int status = value[0] & 0xFF;
            handler.post(() -> {
                if (g == gatt) onStatus(status);
            });
        }
    };
}
