package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.brinovia.bean.BeaconBean;
import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.bean.CommandBean;
import com.brinovia.bean.DfuFileInfo;
import com.brinovia.bean.FeasyBeacon;
import com.brinovia.ota.error.SendingEndedException;
import com.brinovia.service.OTAService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * @Description: The beacon API: scanning (FscBleCentralApiImp) plus the connection to a configurable
 * beacon, reading and writing its parameters and its firmware update.
 *
 * The link to a configurable beacon:
 * <ul>
 * <li>GATT service {@link #SERVICE_UUID} (FFF0) with a write characteristic {@link #WRITE_UUID} (FFF2,
 * phone to beacon) and a notify characteristic {@link #NOTIFY_UUID} (FFF1, beacon to phone; its
 * client configuration descriptor 2902 is written to turn notifications on).</li>
 * <li>Every message is ASCII text ending with CR LF; the receiver joins notifications until CR LF, so
 * a long reply may come in several packets.</li>
 * <li>PIN exchange, first after the notifications are on: the phone writes {@code AT+AUTH=<pin>}, or
 * {@code AT+AUTH=<pin>,<app key>} once an app key is set; the beacon replies {@code AUTH=OK}, or
 * {@code AUTH=FAIL} and drops the link. Progress: 0 while checking, 1 accepted, 2 failed, 3 no
 * answer within {@link #CONNECT_TIMEOUT} ms (the phone then drops the link).</li>
 * <li>Query: {@code AT+KEY} is answered {@code KEY=value}; a key with several entries (BADVDATA,
 * BADVPARM) answers them separated by ';' in one message; an unknown key is answered
 * {@code ERROR}. Change: {@code AT+KEY=value} is answered {@code OK} or {@code ERROR}.
 * One command is sent at a time; one without an answer within {@link #COMMAND_TIMEOUT} ms is
 * skipped.</li>
 * <li>Values: NAME, VERSION ("V1.0.1"), PIN, ADVIN (ms), ADVEXT and TLM ("1"/"0"), TXPOWER: text;
 * KEYCFG {@code interval,duration} and GSCFG {@code interval,duration[,sensitivity]}: String[];
 * BADVDATA, one entry per slot {@code index,type,enable(1/0),fields}, with the fields of the type:
 * iBeacon {@code uuid,major,minor,rssi}, URL {@code url,rssi}, UID {@code namespace,instance,reserved,rssi},
 * AltBeacon {@code id1,id2,id3,manufacturer id,manufacturer reserved,rssi}: ArrayList of BeaconBean;
 * BADVPARM, one entry per slot {@code index,phy,interval,txpower}: the entries joined as
 * {@code BADVPARM=0,1,100,0BADVPARM=1,...}.</li>
 * <li>Slots: the beacon has a fixed number of broadcast slots, numbered from 0 on the link (BeaconBean
 * index = number + 1, as the screens count); BADVDATA and BADVPARM list every slot, an unused one as
 * {@code index,,0} (a blank type). The slots in use come first; the list is full when none is unused.</li>
 * <li>Writes: {@code AT+KEY=value} for NAME, PIN, ADVIN, TXPOWER, TLM, ADVEXT, KEYCFG, GSCFG (values as
 * read), {@code AT+BADVDATA=<entry>} and {@code AT+BADVPARM=<entry>} for one slot (an unused slot's entry
 * empties it), {@code AT+RESTORE} (factory settings); each is answered {@code OK} or {@code ERROR}.
 * The setters only stage their value; saveBeaconInfo() sends the staged values, then every slot (the
 * slots in use in their order, the rest emptied); saveBatch() sends a batch's commands as they are.
 * Each write's status comes through atCommandCallBack(command, value, status): "1" OK, "0" ERROR,
 * "4" no answer; "2" once the whole queue is done (after a read too).</li>
 * <li>Console: setFirmwareKey(text) sends the text as it is (with CR LF); the beacon answers as to
 * any command, and every notification reaches packetReceived.</li>
 * </ul>
 */
public class FscBeaconApiImp extends FscBleCentralApiImp implements FscBeaconApi
{
	private static FscBeaconApiImp sInstance;

	private boolean mTlm;
	private boolean mBroadcastExtensions;
	private String mAppKey;

	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final long CONNECT_TIMEOUT = 10000;
	static final long COMMAND_TIMEOUT = 3000;
	private static final String TAG = "FscBeaconApiImp";

	private final Handler mLinkHandler = new Handler(Looper.getMainLooper());
	private BluetoothGatt mGatt;
	private BluetoothDevice mDevice;
	private BluetoothGattCharacteristic mWrite;
	private String mPin;
	private boolean mConnected;
	private final StringBuilder mReceived = new StringBuilder();
	private final ArrayDeque<String> mQueue = new ArrayDeque<>();
	private String mPending;
	private boolean mRunning;
	private final java.util.LinkedHashMap<String, String> mStaged = new java.util.LinkedHashMap<>();
	private final ArrayList<BeaconBean> mSlots = new ArrayList<>();
	private int mSlotCount;

	private final Runnable mConnectTimeout = () -> {
		progress(3);
		disconnect();
	};

	private final Runnable mCommandTimeout = () -> {
		String command = mPending;
		mPending = null;
		if (isWrite(command)) {
			atCommand(command, "4");
		}
		sendNext();
	};

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			mLinkHandler.post(() -> {
				if (gatt != mGatt) {
					return;
				}
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					gatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					disconnect();
				}
			});
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			mLinkHandler.post(() -> {
				BluetoothGattService service = gatt.getService(SERVICE_UUID);
				if (gatt != mGatt || service == null) {
					return;
				}
				mWrite = service.getCharacteristic(WRITE_UUID);
				BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
				gatt.setCharacteristicNotification(notify, true);
				BluetoothGattDescriptor config = notify.getDescriptor(CONFIG_UUID);
				boolean writing = false;
				if (config != null) {
					config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					try {
						writing = gatt.writeDescriptor(config);
					} catch (RuntimeException e) {
						Log.e(TAG, "no notification descriptor write: " + e);
					}
				}
				if (!writing) {
					authenticate();
				}
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			mLinkHandler.post(() -> {
				if (gatt == mGatt && !mConnected) {
					authenticate();
				}
			});
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
			mLinkHandler.post(() -> received(gatt, ch, value));
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
			byte[] value = ch.getValue();
			mLinkHandler.post(() -> received(gatt, ch, value));
		}
	};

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
		return mConnected;
	}

	/**
	 * @Description: Connects to the beacon and sends the PIN; the progress comes through
	 * connectProgressUpdate (0 checking, 1 accepted, 2 failed, 3 timeout)
	 */
	public boolean connect(BluetoothDeviceWrapper device, String pin) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!isBluetoothEnabled() || adapter == null || device == null || mContext == null) {
			return false;
		}
		disconnect();
		mPin = pin;
		mStaged.clear();
		mSlots.clear();
		mSlotCount = 0;
		mDevice = adapter.getRemoteDevice(device.getAddress());
		try {
			mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to connect: " + e);
			return false;
		}
		mLinkHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT);
		return mGatt != null;
	}

	public void disconnect() {
		mLinkHandler.removeCallbacks(mConnectTimeout);
		mLinkHandler.removeCallbacks(mCommandTimeout);
		mQueue.clear();
		mPending = null;
		mRunning = false;
		mReceived.setLength(0);
		endOtaUpdate();
		BluetoothGatt gatt = mGatt;
		if (gatt == null) {
			return;
		}
		mGatt = null;
		mConnected = false;
		try {
			gatt.disconnect();
			gatt.close();
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to disconnect: " + e);
		}
		if (mCallbacks != null) {
			mCallbacks.blePeripheralDisconnected(gatt, mDevice);
		}
	}

	/**
	 * @Description: Writes raw bytes to the connected beacon
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean send(byte[] data) {
		if (mGatt == null || mWrite == null) {
			return false;
		}
		mWrite.setValue(data);
		try {
			return mGatt.writeCharacteristic(mWrite);
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to write: " + e);
			return false;
		}
	}

	private void sendText(String text) {
		send((text + "\r\n").getBytes(StandardCharsets.US_ASCII));
	}

	private void authenticate() {
		progress(0);
		sendText("AT+AUTH=" + mPin + (mAppKey == null || mAppKey.isEmpty() ? "" : "," + mAppKey));
	}

	private void progress(int stateCode) {
		if (mCallbacks != null) {
			mCallbacks.connectProgressUpdate(mDevice, stateCode);
		}
	}

	private void received(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
		if (gatt != mGatt || value == null) {
			return;
		}
		String text = new String(value, StandardCharsets.US_ASCII);
		if (mCallbacks != null) {
			mCallbacks.packetReceived(gatt, mDevice, ch.getService(), ch, text, hex(value), value,
					String.valueOf(System.currentTimeMillis()));
		}
		if (mOtaCallbacks != null) {
			try {
				mOtaCallbacks.packetReceived(gatt, mDevice, ch.getService(), ch, text, hex(value), value,
						String.valueOf(System.currentTimeMillis()));
			} catch (SendingEndedException e) {
				endOtaUpdate();
			}
			return;
		}
		mReceived.append(text);
		int end;
		while ((end = mReceived.indexOf("\r\n")) >= 0) {
			String reply = mReceived.substring(0, end);
			mReceived.delete(0, end + 2);
			answered(reply);
		}
	}

	private void answered(String reply) {
		if (!mConnected) {
			if (reply.equals("AUTH=OK")) {
				mLinkHandler.removeCallbacks(mConnectTimeout);
				mConnected = true;
				progress(1);
				if (mCallbacks != null) {
					mCallbacks.blePeripheralConnected(mGatt, mDevice);
				}
				deviceInfo("Opened", "Opened");
			} else if (reply.equals("AUTH=FAIL")) {
				mLinkHandler.removeCallbacks(mConnectTimeout);
				progress(2);
				disconnect();
			}
			return;
		}
		String command = mPending;
		if (command == null) {
			return;
		}
		mLinkHandler.removeCallbacks(mCommandTimeout);
		mPending = null;
		if (isWrite(command)) {
			atCommand(command, reply.equals("OK") ? "1" : "0");
			sendNext();
			return;
		}
		Object value = parseReply(command, reply);
		if (value != null && command.equals("AT+BADVDATA")) {
			mSlots.clear();
			mSlotCount = ((ArrayList<?>) value).size();
			for (Object bean : (ArrayList<?>) value) {
				if (!((BeaconBean) bean).getBeaconType().isEmpty()) {
					mSlots.add((BeaconBean) bean);
				}
			}
		}
		if (value != null) {
			deviceInfo(command.substring(3), value);
		}
		sendNext();
	}

	private static boolean isWrite(String command) {
		return command != null && (command.contains("=") || command.equals("AT+RESTORE"));
	}

	private void atCommand(String command, String status) {
		if (mCallbacks != null) {
			int separator = command.indexOf('=');
			mCallbacks.atCommandCallBack(command, separator < 0 ? "" : command.substring(separator + 1), status);
		}
	}

	/**
	 * @Description: Sends the commands one at a time (status per write), then status "2"
	 */
	private void write(java.util.List<String> commands) {
		mQueue.addAll(commands);
		mRunning = true;
		sendNext();
	}

	private void deviceInfo(String key, Object value) {
		if (mCallbacks instanceof FscBeaconCallbacks) {
			((FscBeaconCallbacks) mCallbacks).onDeviceInfoReceived(key, value);
		}
	}

	private void query(String... keys) {
		for (String key : keys) {
			mQueue.add("AT+" + key);
		}
		mRunning = true;
		sendNext();
	}

	private void sendNext() {
		if (mPending != null || !mConnected) {
			return;
		}
		mPending = mQueue.poll();
		if (mPending == null) {
			if (mRunning) {
				mRunning = false;
				if (mCallbacks != null) {
					mCallbacks.atCommandCallBack("", "", "2");
				}
			}
			return;
		}
		mLinkHandler.postDelayed(mCommandTimeout, COMMAND_TIMEOUT);
		sendText(mPending);
	}

	/**
	 * @Description: The value of a query's reply, typed as the screens read it (see the class
	 * comment); null when the reply is not the queried key's (ERROR, another key, a malformed entry)
	 */
	static Object parseReply(String command, String reply) {
		String key = command.startsWith("AT+") ? command.substring(3) : command;
		String head = key + "=";
		if (reply == null || !reply.startsWith(head)) {
			return null;
		}
		String value = reply.substring(head.length()).trim();
		switch (key) {
			case "KEYCFG":
			case "GSCFG":
				return value.split(",");
			case "BADVPARM": {
				StringBuilder joined = new StringBuilder();
				for (String entry : reply.split(";")) {
					entry = entry.trim();
					if (!entry.startsWith(head) || entry.substring(head.length()).split(",").length != 4) {
						return null;
					}
					joined.append(entry);
				}
				return joined.toString();
			}
			case "BADVDATA": {
				ArrayList<BeaconBean> beans = new ArrayList<>();
				for (String entry : reply.split(";")) {
					entry = entry.trim();
					if (!entry.startsWith(head)) {
						return null;
					}
					BeaconBean bean = slot(entry.substring(head.length()).split(","));
					if (bean == null) {
						return null;
					}
					beans.add(bean);
				}
				return beans;
			}
			default:
				return value;
		}
	}

	private static BeaconBean slot(String[] fields) {
		if (fields.length < 3) {
			return null;
		}
		BeaconBean bean = new BeaconBean();
		try {
			bean.setIndex(String.valueOf(Integer.parseInt(fields[0]) + 1));
		} catch (NumberFormatException e) {
			return null;
		}
		bean.setBeaconType(fields[1]);
		bean.setEnable(fields[2].equals("1"));
		switch (fields[1]) {
			case "":
				return fields.length == 3 ? bean : null;
			case "iBeacon":
				if (fields.length != 7) return null;
				bean.setUuid(fields[3]);
				bean.setMajor(fields[4]);
				bean.setMinor(fields[5]);
				bean.setRssi(fields[6]);
				return bean;
			case "URL":
				if (fields.length != 5) return null;
				bean.setUrl(fields[3]);
				bean.setRssi(fields[4]);
				return bean;
			case "UID":
				if (fields.length != 7) return null;
				bean.setNameSpace(fields[3]);
				bean.setInstance(fields[4]);
				bean.setReserved(fields[5]);
				bean.setRssi(fields[6]);
				return bean;
			case "AltBeacon":
				if (fields.length != 9) return null;
				bean.setId1(fields[3]);
				bean.setId2(fields[4]);
				bean.setId3(fields[5]);
				bean.setManufacturerId(fields[6]);
				bean.setManufacturerReserved(fields[7]);
				bean.setRssi(fields[8]);
				return bean;
			default:
				return null;
		}
	}

	private static String hex(byte[] value) {
		StringBuilder text = new StringBuilder();
		for (byte b : value) {
			text.append(String.format(Locale.ROOT, "%02X", b));
		}
		return text.toString();
	}

	/**
	 * @Description: Whether every slot of the beacon is in use (read with BADVDATA)
	 */
	public boolean isBeaconInfoFull() {
		return mSlots.size() >= mSlotCount;
	}

	/**
	 * @Description: Takes a new slot into the list that saveBeaconInfo() writes
	 */
	public boolean addBeaconInfo(BeaconBean beaconBean) {
		if (isBeaconInfoFull()) {
			return false;
		}
		mSlots.add(beaconBean);
		return true;
	}

	/**
	 * @Description: Takes the slot with that index out of the list; the slots after it move up
	 */
	public boolean deleteBeaconInfo(String index) {
		for (BeaconBean bean : mSlots) {
			if (bean.getIndex() != null && bean.getIndex().equals(index)) {
				mSlots.remove(bean);
				for (int i = 0; i < mSlots.size(); i++) {
					mSlots.get(i).setIndex(String.valueOf(i + 1));
				}
				return true;
			}
		}
		return false;
	}

	public void setDeviceName(String name) {
		mStaged.put("NAME", name);
	}

	public void setDevicePin(String pin) {
		mStaged.put("PIN", pin);
	}

	/**
	 * @Description: Factory settings; the write's status comes with the command "AT+RESTORE"
	 */
	public void restore() {
		write(java.util.Collections.singletonList("AT+RESTORE"));
	}

	/**
	 * @Description: Sends the text as it is (the AT console)
	 */
	public void setFirmwareKey(String command) {
		sendText(command);
	}

	public void setAppKey(String key) {
		mAppKey = key;
	}

	/**
	 * @Description: Reads the slots' interval, PHY and TX power (reply key BADVPARM), then status "2"
	 */
	public void beaconBroadcastParameters() {
		query("BADVPARM");
	}

	public boolean isTlm() {
		return mTlm;
	}

	public void setTlm(boolean tlm) {
		mTlm = tlm;
		mStaged.put("TLM", tlm ? "1" : "0");
	}

	public boolean isBroadcastExtensions() {
		return mBroadcastExtensions;
	}

	public void setBroadcastExtensions(boolean broadcastExtensions) {
		mBroadcastExtensions = broadcastExtensions;
		mStaged.put("ADVEXT", broadcastExtensions ? "1" : "0");
	}

	/**
	 * @Description: Reads the header of a .dfu file; null when the file is shorter than the header.
	 * Header layout: 8 bytes, four unsigned 16-bit
	 * big-endian fields, then the image:
	 * [0..1] type_model (module number, Device.json "number"), [2..3] versonStart,
	 * [4..5] verson_soft_end, [6..7] bootloader. The file's versions span versonStart..verson_soft_end;
	 * a beacon that has taken it runs verson_soft_end.
	 */
	public DfuFileInfo checkDfuFile(byte[] dfuFile) {
		if (dfuFile == null || dfuFile.length < 8) {
			return null;
		}
		DfuFileInfo info = new DfuFileInfo();
		info.type_model = ((dfuFile[0] & 0xFF) << 8) | (dfuFile[1] & 0xFF);
		info.versonStart = ((dfuFile[2] & 0xFF) << 8) | (dfuFile[3] & 0xFF);
		info.verson_soft_end = ((dfuFile[4] & 0xFF) << 8) | (dfuFile[5] & 0xFF);
		info.bootloader = ((dfuFile[6] & 0xFF) << 8) | (dfuFile[7] & 0xFF);
		return info;
	}

	private ServiceConnection mOtaConnection;

	/**
	 * @Description: Sends a .dfu file to the connected beacon through OTAService (XMODEM-1K), which
	 * reports otaProgressUpdate until 100 (state 10086). The service gets the whole file ("fileByte",
	 * header included) and the image after the header ("fileByteNoCheck"); once it is bound the phone
	 * writes {@code AT+OTA=1} (restore the defaults after the update) or {@code AT+OTA=0}. The beacon
	 * answers {@code OK}, then asks for the file with 'S' (whole file) or 'C' (image only). While the
	 * service is bound, every notification goes to it (setOTACallbacks) instead of the text replies, until
	 * the beacon has ACKed the EOT or the link drops.
	 */
	public boolean startOtaUpdate(byte[] dfuFile, boolean reset) {
		endOtaUpdate();
		Intent intent = new Intent(mContext, OTAService.class)
				.putExtra("fileByte", dfuFile)
				.putExtra("fileByteNoCheck", Arrays.copyOfRange(dfuFile, 8, dfuFile.length));
		mOtaConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				sendText("AT+OTA=" + (reset ? 1 : 0));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		return mContext.bindService(intent, mOtaConnection, Context.BIND_AUTO_CREATE);
	}

	private void endOtaUpdate() {
		setOTACallbacks(null);
		if (mOtaConnection != null) {
			mContext.unbindService(mOtaConnection);
			mOtaConnection = null;
		}
	}

	/**
	 * @Description: Writes the staged values, then every slot, then status "2"
	 */
	public void saveBeaconInfo() {
		ArrayList<String> commands = new ArrayList<>();
		for (java.util.Map.Entry<String, String> staged : mStaged.entrySet()) {
			commands.add("AT+" + staged.getKey() + "=" + staged.getValue());
		}
		mStaged.clear();
		for (int i = 0; i < mSlotCount; i++) {
			BeaconBean bean = i < mSlots.size() ? mSlots.get(i) : null;
			commands.add("AT+BADVDATA=" + i + "," + (bean == null ? ",0" : slotEntry(bean)));
			if (bean != null && bean.getPhy() != null && bean.getTxpower() != null) {
				commands.add("AT+BADVPARM=" + i + "," + bean.getPhy() + "," + bean.getInterval() + "," + bean.getTxpower());
			}
		}
		write(commands);
	}

	private static String slotEntry(BeaconBean bean) {
		StringBuilder fields = new StringBuilder();
		for (String field : bean.getSlotFields()) {
			fields.append(fields.length() == 0 ? "" : ",").append(field == null ? "" : field);
		}
		return bean.getBeaconType() + "," + (bean.isEnable() ? "1" : "0") + "," + fields;
	}

	/**
	 * @Description: Sends a batch's commands in their order (status per command), then status "2"
	 */
	public void saveBatch(CommandBean commandBean) {
		write(commandBean.getCommand());
	}

	/**
	 * @Description: Reads the beacon's parameters one key at a time (TXPOWER only when asked), each
	 * through onDeviceInfoReceived, then status "2"
	 */
	public void getDeviceInfo(FeasyBeacon feasyBeacon, boolean isTxPower) {
		query("NAME", "VERSION", "PIN", "ADVIN", "ADVEXT", "TLM", "KEYCFG", "GSCFG");
		if (isTxPower) {
			query("TXPOWER");
		}
		query("BADVDATA");
	}

	@Override
	public void setDeviceTxPower(String code) {
		mStaged.put("TXPOWER", code);
	}

	@Override
	public void setBroadcastTxPower(String slotIndex, int power) {
		setBroadcastTxPower(slotIndex, String.valueOf(power));
	}

	@Override
	public void setBroadcastTxPower(String slotIndex, String power) {
		BeaconBean bean = slot(slotIndex);
		if (bean != null) {
			bean.setTxpower(power);
		}
	}

	@Override
	public void setBroadcastPHY(String slotIndex, int phy) {
		BeaconBean bean = slot(slotIndex);
		if (bean != null) {
			bean.setPhy(String.valueOf(phy));
		}
	}

	/**
	 * @Description: The slot with that number (from 0); null when there is none
	 */
	private BeaconBean slot(String slotIndex) {
		try {
			int i = Integer.parseInt(slotIndex);
			return i >= 0 && i < mSlots.size() ? mSlots.get(i) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void setBroadcastInterval(String interval) {
		mStaged.put("ADVIN", interval);
	}

	@Override
	public void setKeyConfig(String interval, String duration) {
		mStaged.put("KEYCFG", interval + "," + duration);
	}

	@Override
	public void setGSensorConfig(String interval, String duration) {
		mStaged.put("GSCFG", interval + "," + duration);
	}

	@Override
	public void setGSensorConfig(String interval, String duration, String threshold) {
		mStaged.put("GSCFG", interval + "," + duration + "," + threshold);
	}
}
