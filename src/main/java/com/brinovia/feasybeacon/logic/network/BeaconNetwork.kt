/*
 * Single access point to the server API. Each function forwards to a BeaconService that Retrofit
 * builds once, on first use, with a Gson converter.
 */
package com.brinovia.feasybeacon.logic.network

import com.brinovia.feasybeacon.App
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.logic.model.BeaconParameter
import com.brinovia.feasybeacon.logic.model.FeedbackParams
import com.brinovia.feasybeacon.logic.model.ProtocolParams
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object BeaconNetwork {

    // 服务器地址：资源 base_url，可由系统属性 beacon.base_url 覆盖
    private val service: BeaconService by lazy {
        // The system property beacon.base_url, when set, takes precedence over the base_url
        // resource. Either is read only once, when the lazy service is first built, and
        // App.sContext must be ready by then. Retrofit rejects a base URL that does not end in a
        // slash.
        Retrofit.Builder()
            .baseUrl(System.getProperty("beacon.base_url") ?: App.sContext.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BeaconService::class.java)
    }

    suspend fun getAllBeacon(beaconParameter: BeaconParameter) = service.getAllBeacon(beaconParameter)

    suspend fun getSplash(map: Map<String, String>) = service.getSplash(map)

    suspend fun getProtocol(params: ProtocolParams, language: String) = service.getProtocol(params, language)

    suspend fun feedback(key: String, params: FeedbackParams) = service.feedback(key, params)

    suspend fun downloadDFU(name: String) = service.downloadDFU(name)
}
