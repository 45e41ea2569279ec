package com.brinovia.controler;

import android.content.Context;

import com.brinovia.bean.BeaconBean;
import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.bean.CommandBean;
import com.brinovia.bean.DfuFileInfo;
import com.brinovia.bean.FeasyBeacon;

/**
 * @Description: The beacon API: scanning (FscBleCentralApiImp) plus the connection to a configurable
 * beacon, its parameters and its firmware update. The members of the connection, the parameters and
 * the update are declared here and do their work once those jobs join (they report nothing yet).
 */
public class FscBeaconApiImp extends FscBleCentralApiImp implements FscBeaconApi
{
	private static FscBeaconApiImp sInstance;

	private boolean mTlm;
	private boolean mBroadcastExtensions;
	private String mAppKey;

	private FscBeaconApiImp(Context context) {
		super(context);
	}

	/**
	 * @Description: The API, created on first use
	 */
	public static synchronized FscBeaconApiImp getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FscBeaconApiImp(context.getApplicationContext());
		} else if (sInstance.mContext == null) {
			sInstance.mContext = context.getApplicationContext();
		}
		return sInstance;
	}

	/**
	 * @Description: The API; never null (the views ask before a context was given)
	 */
	public static synchronized FscBeaconApiImp getInstance() {
		if (sInstance == null) {
			sInstance = new FscBeaconApiImp(null);
		}
		return sInstance;
	}

	public void setCallbacks(FscBeaconCallbacks callbacks) {
		super.setCallbacks(callbacks);
	}

	public boolean isConnected() {
		return false;
	}

	public boolean connect(BluetoothDeviceWrapper device, String pin) {
		return false;
	}

	public void disconnect() {
	}

	public boolean isBeaconInfoFull() {
		return false;
	}

	public boolean addBeaconInfo(BeaconBean beaconBean) {
		return false;
	}

	public boolean deleteBeaconInfo(String index) {
		return false;
	}

	public void setDeviceName(String name) {
	}

	public void setDevicePin(String pin) {
	}

	public void restore() {
	}

	public void setFirmwareKey(String command) {
	}

	public void setAppKey(String key) {
		mAppKey = key;
	}

	public void beaconBroadcastParameters() {
	}

	public boolean isTlm() {
		return mTlm;
	}

	public void setTlm(boolean tlm) {
		mTlm = tlm;
	}

	public boolean isBroadcastExtensions() {
		return mBroadcastExtensions;
	}

	public void setBroadcastExtensions(boolean broadcastExtensions) {
		mBroadcastExtensions = broadcastExtensions;
	}

	public DfuFileInfo checkDfuFile(byte[] dfuFile) {
		return null;
	}

	public boolean startOtaUpdate(byte[] dfuFile, boolean reset) {
		return false;
	}

	public void saveBeaconInfo() {
	}

	public void saveBatch(CommandBean commandBean) {
	}

	public void getDeviceInfo(FeasyBeacon feasyBeacon, boolean isTxPower) {
	}

	@Override
	public void setDeviceTxPower(String code) {
	}

	@Override
	public void setBroadcastTxPower(String slotIndex, int power) {
	}

	@Override
	public void setBroadcastTxPower(String slotIndex, String power) {
	}

	@Override
	public void setBroadcastPHY(String slotIndex, int phy) {
	}

	@Override
	public void setBroadcastInterval(String interval) {
	}

	@Override
	public void setKeyConfig(String interval, String duration) {
	}

	@Override
	public void setGSensorConfig(String interval, String duration) {
	}

	@Override
	public void setGSensorConfig(String interval, String duration, String threshold) {
	}
}
