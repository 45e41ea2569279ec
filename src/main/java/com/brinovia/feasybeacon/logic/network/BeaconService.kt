/*
 * Retrofit interface for the server API. Paths are relative to the base URL, most calls return
 * bodies parsed by Gson, and the feedback and DFU calls return the raw ResponseBody.
 */
package com.brinovia.feasybeacon.logic.network

import com.brinovia.feasybeacon.logic.model.BeaconParameter
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.model.FeedbackParams
import com.brinovia.feasybeacon.logic.model.ProtocolParams
import com.brinovia.feasybeacon.logic.model.ProtocolResponse
import com.brinovia.feasybeacon.logic.model.SplashResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface BeaconService {

    /**
     * A non-2xx reply makes this suspend call throw an HttpException instead of returning Devices.
     */
    @POST("api/device/list")
    suspend fun getAllBeacon(@Body beaconParameter: BeaconParameter): Devices

    @GET("api/splash")
    suspend fun getSplash(@QueryMap map: Map<String, String>): SplashResponse

    /**
     * params are sent as the JSON body, and language is appended to the query string as lang.
     */
    @POST("api/protocol")
    suspend fun getProtocol(@Body params: ProtocolParams, @Query("lang") language: String): ProtocolResponse

    @POST("api/feedback")
    suspend fun feedback(@Query("key") key: String, @Body params: FeedbackParams): ResponseBody

    @Streaming
    @GET("api/dfu/{name}")
    suspend fun downloadDFU(@Path("name") name: String): ResponseBody
}
