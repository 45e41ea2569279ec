package com.brinovia.controler;

/**
 * @Description: Parameter setters of a connected beacon. Each one only remembers the value; the
 * values are written when the parameters are saved.
 */
public interface FscBeaconApi
{
	void setDeviceTxPower(String code);

	void setBroadcastTxPower(String slotIndex, int power);

	void setBroadcastTxPower(String slotIndex, String power);

	void setBroadcastPHY(String slotIndex, int phy);

	void setBroadcastInterval(String interval);

	void setKeyConfig(String interval, String duration);

	void setGSensorConfig(String interval, String duration);

	void setGSensorConfig(String interval, String duration, String threshold);
}
