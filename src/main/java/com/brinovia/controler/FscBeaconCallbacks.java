package com.brinovia.controler;

public interface FscBeaconCallbacks extends FscBleCentralCallbacks
{
	/**
	 * @Description: Callback used when an updated device information is received
	 * */
	void onDeviceInfoReceived(String address, Object deviceInfo);
}
