/*
 * Request body and response shapes for the protocol and splash calls. Each response carries a code
 * plus one URL or image string.
 */
package com.brinovia.feasybeacon.logic.model

data class ProtocolParams(val app: String, val type: Int)

data class ProtocolResponse(val code: Int, val data: Data) {
    data class Data(val url: String)
}

data class SplashResponse(val code: Int, val data: Data) {
    data class Data(val image: String)
}
