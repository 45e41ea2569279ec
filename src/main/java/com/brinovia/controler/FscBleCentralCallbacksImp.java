/*
 * Implements all thirteen FscBleCentralCallbacks methods with empty bodies, so any event a
 * subclass does not override is silently dropped. An instance can go to
 * FscBleCentralApiImp.setCallbacks or setOTACallbacks; the central only checks the receiver for
 * null before calling it.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.util.ArrayList;

/**
 * @Description: Empty callbacks, to override only the ones needed
 */
public class FscBleCentralCallbacksImp implements FscBleCentralCallbacks
{
	/**
	 * Both are notices sent after the central's own scan has started or stopped; overriding them
	 * does not control scanning.
	 */
	@Override public void startScan() {}
	@Override public void stopScan() {}
	/**
	 * The central calls this for each scan result, and scanRecord is null when that result carried
	 * no record.
	 */
	@Override public void blePeripheralFound(BluetoothDevice device, BluetoothDeviceWrapper wrapper, int rssi, byte[] scanRecord) {}
	@Override public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {}
	@Override public void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device) {}
	@Override public void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services) {}
	@Override public void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch) {}
	@Override public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String strValue, String hexString, byte[] rawValue, String timestamp) {}
	@Override public void readResponse(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String strValue, String hexString, byte[] rawValue, String timestamp) {}
	@Override public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic ch, int msgLength, byte[] sendByte) {}
	@Override public void connectProgressUpdate(BluetoothDevice device, int stateCode) {}
	@Override public void atCommandCallBack(String command, String param, String status) {}
	@Override public void otaProgressUpdate(int percentage, int stateCode) {}
}
