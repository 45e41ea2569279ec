package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.util.ArrayList;

public interface FscBleCentralCallbacks
{
	/** @Description: A scan has started */
	void startScan();

	/** @Description: The scan has stopped */
	void stopScan();

	/** @Description: One advertisement; wrapper is null when the record holds no frame this SDK decodes */
	void blePeripheralFound(BluetoothDevice device, BluetoothDeviceWrapper wrapper, int rssi, byte[] scanRecord);

	void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device);

	void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device);

	void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services);

	void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
								  BluetoothGattCharacteristic ch);

	void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
						BluetoothGattCharacteristic ch, String strValue, String hexString, byte[] rawValue,
						String timestamp);

	void readResponse(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
					  BluetoothGattCharacteristic ch, String strValue, String hexString, byte[] rawValue,
					  String timestamp);

	void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic ch,
							int msgLength, byte[] sendByte);

	/** @Description: 0 checking the password, 1 accepted, 2 refused, 3 timeout */
	void connectProgressUpdate(BluetoothDevice device, int stateCode);

	/** @Description: status "1" done, "0" failed, "4" timeout, "2" the whole queue finished */
	void atCommandCallBack(String command, String param, String status);

	void otaProgressUpdate(int percentage, int stateCode);
}
