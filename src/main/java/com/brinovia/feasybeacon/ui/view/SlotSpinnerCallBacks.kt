package com.brinovia.feasybeacon.ui.view

import com.brinovia.bean.BeaconBean
import java.util.Locale

/*
 * The per-slot TX power and PHY spinners of the models with per-slot settings (BP104EL, BP104EA, BP104E 2nd), as
 * AltBeaconView writes them inline: TX power is the spinner position in decimal ("BP104E 2nd": upper-case hex),
 * PHY the position. The slot editors name them under three spellings.
 */
fun txPowerCallBack(beacon: BeaconBean, hex: Boolean = false) = LabelSpinnerCallBack { position ->
    beacon.txpower = if (hex) Integer.toHexString(position).uppercase(Locale.getDefault()) else position.toString()
}

fun phyCallBack(beacon: BeaconBean) = LabelSpinnerCallBack { position -> beacon.phy = position.toString() }

// iBeaconView
fun Tx104ELCallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun Tx104EACallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun Tx104E2ndCallBack(beacon: BeaconBean) = txPowerCallBack(beacon, true)

// iBeaconView, Eddystone_UIDView
fun Phy104ELCallBack(beacon: BeaconBean) = phyCallBack(beacon)
fun Phy104EACallBack(beacon: BeaconBean) = phyCallBack(beacon)
fun Phy104E2ndCallBack(beacon: BeaconBean) = phyCallBack(beacon)

// Eddystone_UIDView
fun TxPower104ELCallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun TxPower104EACallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun TxPower104E2ndCallBack(beacon: BeaconBean) = txPowerCallBack(beacon, true)

// Eddystone_URLView
fun txPower104ELCallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun txPower104EACallBack(beacon: BeaconBean) = txPowerCallBack(beacon)
fun txPower104E2ndCallBack(beacon: BeaconBean) = txPowerCallBack(beacon, true)
fun phy104ELCallBack(beacon: BeaconBean) = phyCallBack(beacon)
fun phy104EACallBack(beacon: BeaconBean) = phyCallBack(beacon)
fun phy104E2ndCallBack(beacon: BeaconBean) = phyCallBack(beacon)
