/*
 * A callable suspend function for the device-list request. invoke() posts the stored
 * BeaconParameter through BeaconNetwork.getAllBeacon and returns the parsed Devices as a Result.
 */
package com.brinovia.feasybeacon.logic

import com.brinovia.feasybeacon.logic.model.BeaconParameter
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.network.BeaconNetwork
import kotlinx.coroutines.coroutineScope

/**
 * 在协程作用域内请求所有 Beacon，并包装为 Result
 */
internal class RequestAllBeacons(
    private val beaconParameter: BeaconParameter
) : suspend () -> Result<Devices> {
    /**
     * Only success is wrapped. An exception from the request propagates out of coroutineScope to
     * the caller.
     */
    override suspend fun invoke(): Result<Devices> = coroutineScope {
        Result.success(BeaconNetwork.getAllBeacon(beaconParameter))
    }
}
