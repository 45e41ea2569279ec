package com.brinovia.feasybeacon.logic.model

/**
 * One device of a batch modification, as the report lists it: when, which device, whether it connected,
 * and for each modified parameter whether it took.
 */
data class Order(
    val time: String,
    val name: String?,
    val address: String,
    val connect: Boolean,
    val map: Map<String, Boolean>?
)
