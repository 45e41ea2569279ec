/*
 * Runs a Bluetooth LE scan through the platform scanner and turns each result into a decoded
 * wrapper that goes to up to two callback receivers. initialize must succeed first, because every
 * scan method checks the adapter it finds. startScan starts a low-latency scan with no filter,
 * using one shared ScanCallback, and restarts any scan already running. Every result, whether
 * single or batched, passes through onScanned, which decodes the raw record with BrinoviaUtil and
 * calls the main callbacks, then the OTA callbacks. mScanning tracks whether a scan is live, and a
 * main-looper Handler holds the pending timed stop, which stopScan cancels first.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.util.BrinoviaUtil;

import java.util.List;

/**
 * @Description: The BLE central: scans with the platform's BluetoothLeScanner, decodes every scan
 * record into a BluetoothDeviceWrapper and reports it to the callbacks.
 */
public class FscBleCentralApiImp
{
	private static final String TAG = "FscBleCentralApiImp";

	protected Context mContext;
	protected FscBleCentralCallbacks mCallbacks;
	protected FscBleCentralCallbacks mOtaCallbacks;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeScanner mScanner;
	private boolean mScanning = false;
	/**
	 * Bound to the main looper, so the timed stop runs on the main thread whichever thread called
	 * startScan(int).
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single Runnable is kept in a field so that removeCallbacks in stopScan finds and cancels
	 * that same pending stop.
	 */
	private final Runnable mStopScanRunnable = this::stopScan;

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			onScanned(result);
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			for (ScanResult result : results) {
				onScanned(result);
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			Log.e(TAG, "scan failed: " + errorCode);
			// Clearing the flag makes a later stopScan return early instead of stopping a scan the
			// platform never started, and no stopScan callback is sent.
			mScanning = false;
		}
	};

	protected FscBleCentralApiImp(Context context) {
		mContext = context;
	}

	/**
	 * @Description: The central of the beacon API (the same object)
	 */
	public static FscBleCentralApiImp getInstance() {
		return FscBeaconApiImp.getInstance();
	}

	/**
	 * @Description: Finds the Bluetooth adapter; false when the phone has none
	 */
	public boolean initialize() {
		if (mContext == null) {
			return false;
		}
		BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		// With no manager or no adapter the field stays null, so isBluetoothEnabled and startScan
		// report false.
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
		return mBluetoothAdapter != null;
	}

	public void setCallbacks(FscBleCentralCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public FscBleCentralCallbacks getCallbacks() {
		return mCallbacks;
	}

	/**
	 * @Description: A second receiver of every callback, used while a firmware update runs
	 */
	public void setOTACallbacks(FscBleCentralCallbacks callbacks) {
		mOtaCallbacks = callbacks;
	}

	public boolean isBluetoothEnabled() {
		return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
	}

	/**
	 * @Description: Scans until stopScan; a running scan is restarted
	 */
	public boolean startScan() {
		if (!isBluetoothEnabled()) {
			return false;
		}
		if (mScanning) {
			// Restarting sends the stopScan callback before the startScan one, and it cancels any
			// timed stop still pending from an earlier startScan(int).
			stopScan();
		}
		mScanner = mBluetoothAdapter.getBluetoothLeScanner();
		if (mScanner == null) {
			return false;
		}
		ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
		try {
			mScanner.startScan(null, settings, mScanCallback);
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to scan: " + e);
			return false;
		}
		mScanning = true;
		if (mCallbacks != null) {
			mCallbacks.startScan();
		}
		return true;
	}

	/**
	 * @Description: Scans for the given number of seconds
	 */
	public boolean startScan(int seconds) {
		boolean started = startScan();
		if (started) {
			// For example, 10 seconds gives 10 * 1000L = 10000 ms; the long literal keeps large
			// values from overflowing int.
			mHandler.postDelayed(mStopScanRunnable, seconds * 1000L);
		}
		return started;
	}

	public void stopScan() {
		// The pending stop is dropped before the flag check, so it is cancelled even when no scan
		// is live.
		mHandler.removeCallbacks(mStopScanRunnable);
		if (!mScanning) {
			return;
		}
		mScanning = false;
		try {
			// The flag is already cleared, so with Bluetooth off only the platform call is skipped
			// and the callback still fires.
			if (mScanner != null && isBluetoothEnabled()) {
				mScanner.stopScan(mScanCallback);
			}
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to stop the scan: " + e);
		}
		if (mCallbacks != null) {
			mCallbacks.stopScan();
		}
	}

	/**
	 * @Description: Writes raw bytes to the connected device (the link comes with the connection)
	 */
	public boolean send(byte[] data) {
		return false;
	}

	private void onScanned(ScanResult result) {
		BluetoothDevice device = result.getDevice();
		ScanRecord record = result.getScanRecord();
		// A result without a scan record passes null bytes on to both the decoder and the
		// callbacks.
		byte[] bytes = record == null ? null : record.getBytes();
		BluetoothDeviceWrapper wrapper = BrinoviaUtil.fromScanRecord(device, result.getRssi(),
				result.getTimestampNanos(), bytes);
		// A receiver's exception is logged and not thrown into the scanner's callback, but if the
		// main callbacks throw, the OTA callbacks miss that result.
		try {
			if (mCallbacks != null) {
				mCallbacks.blePeripheralFound(device, wrapper, result.getRssi(), bytes);
			}
			if (mOtaCallbacks != null) {
				mOtaCallbacks.blePeripheralFound(device, wrapper, result.getRssi(), bytes);
			}
		} catch (Exception e) {
			Log.e(TAG, "callback failed: " + e);
		}
	}
}
