// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dialog.suotalib.global.SuotaProfile;
import com.dialog.suotalib.interfaces.callbacks.ISuotaScanner;
import com.dialog.suotalib.utils.RuntimePermissionChecker;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

/**
 * BLE scan for devices advertising the SUOTA service, on the adapter's BluetoothLeScanner. A scan
 * runs for SCAN_DURATION ms and reports STARTED, every advertisement (device, RSSI, raw record)
 * and STOPPED to the ISuotaScanner. It asks the permission checker for the scan permissions first,
 * refuses a sixth start within 30 s (the platform's own limit) and stops when the lifecycle pauses.
 */
public class SuotaScanner {

    public static final long SCAN_DURATION = 10000;
    private static final int MAX_STARTS = 5;
    private static final long STARTS_WINDOW = 30000;
    private static final int PERMISSION_REQUEST_CODE = 0x5CA;

    private final Activity activity;
    private final RuntimePermissionChecker permissionChecker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Long> starts = new ArrayDeque<>();
    private final Runnable timeout = this::stopScan;
    private ISuotaScanner callback;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            report(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) report(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            finish();
            if (callback != null)
                callback.onFailure(errorCode == 6 /* SCAN_FAILED_SCANNING_TOO_FREQUENTLY, API 33 */
                        ? SuotaProfile.ScanFailure.RESCANNING_TOO_SOON : SuotaProfile.ScanFailure.SCAN_FAILED);
        }
    };

    private SuotaScanner(Builder builder) {
        activity = builder.activity;
        permissionChecker = builder.permissionChecker;
        if (permissionChecker != null)
            permissionChecker.registerPermissionRequestCallback(PERMISSION_REQUEST_CODE, (requestCode, permissions, denied) -> {
                if (callback == null) return;
                if (denied == null) scan(callback);
                else callback.onFailure(SuotaProfile.ScanFailure.PERMISSION_DENIED);
            });
        if (builder.lifecycle != null)
            builder.lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onPause(LifecycleOwner owner) {
                    stopScan();
                }
            });
    }

    /** Starts a scan, or reports why it cannot; a scan already running is restarted. */
    public void scan(ISuotaScanner callback) {
        this.callback = callback;
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            callback.onFailure(SuotaProfile.ScanFailure.BLE_NOT_SUPPORTED);
            return;
        }
        if (!adapter.isEnabled()) {
            callback.onFailure(SuotaProfile.ScanFailure.BLUETOOTH_NOT_ENABLED);
            return;
        }
        if (permissionChecker != null && !permissionChecker.checkPermissions(scanPermissions(), 0, PERMISSION_REQUEST_CODE))
            return; // resumes from the permission callback
        long now = SystemClock.elapsedRealtime();
        while (!starts.isEmpty() && now - starts.peekFirst() > STARTS_WINDOW) starts.pollFirst();
        if (starts.size() >= MAX_STARTS) {
            callback.onFailure(SuotaProfile.ScanFailure.RESCANNING_TOO_SOON);
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) { // enabled, yet no LE scanner
            callback.onFailure(SuotaProfile.ScanFailure.BLE_NOT_SUPPORTED);
            return;
        }
        stopScan();
        starts.addLast(now);
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(SuotaProfile.Uuid.SUOTA_SERVICE)).build());
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanning = true;
        callback.onScanStatusChange(SuotaProfile.ScanStatus.STARTED);
        try {
            startScan(scanner, filters, settings);
        } catch (SecurityException e) {
            finish();
            callback.onFailure(SuotaProfile.ScanFailure.PERMISSION_DENIED);
            return;
        }
        if (scanning) handler.postDelayed(timeout, SCAN_DURATION);
    }

    /** Stops a running scan and reports STOPPED; does nothing when none runs. */
    @SuppressLint("MissingPermission")
    public void stopScan() {
        if (!scanning) return;
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        try {
            if (scanner != null) scanner.stopScan(scanCallback);
        } catch (SecurityException ignored) {
        }
        finish();
    }

    @SuppressLint("MissingPermission")
    private void startScan(BluetoothLeScanner scanner, List<ScanFilter> filters, ScanSettings settings) {
        scanner.startScan(filters, settings, scanCallback);
    }

    private void finish() {
        handler.removeCallbacks(timeout);
        if (!scanning) return;
        scanning = false;
        if (callback != null) callback.onScanStatusChange(SuotaProfile.ScanStatus.STOPPED);
    }

    private void report(ScanResult result) {
        if (!scanning || callback == null) return;
        ScanRecord record = result.getScanRecord();
        // The filter is also checked here, for stacks that deliver unfiltered results.
        if (record == null || record.getServiceUuids() == null
                || !record.getServiceUuids().contains(new ParcelUuid(SuotaProfile.Uuid.SUOTA_SERVICE)))
            return;
        callback.onDeviceScan(result.getDevice(), result.getRssi(), record.getBytes());
    }

    private static String[] scanPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static class Builder {

        private Lifecycle lifecycle;
        private Activity activity;
        private RuntimePermissionChecker permissionChecker;

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** Accepted for the caller's sake: a scan does not outlive its activity, so nothing is restored. */
        public Builder setSaveInstanceState(Bundle savedInstanceState) {
            return this;
        }

        public Builder setPermissionChecker(RuntimePermissionChecker permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public SuotaScanner build() {
            if (activity == null) throw new IllegalStateException("SuotaScanner needs an activity");
            return new SuotaScanner(this);
        }
    }
}
