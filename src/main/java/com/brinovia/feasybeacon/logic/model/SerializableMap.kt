/*
 * Wraps an optional string-keyed map so that it can be passed as a Serializable.
 */
package com.brinovia.feasybeacon.logic.model

import java.io.Serializable

/**
 * To be serialized, each value in the map must itself be Serializable.
 */
class SerializableMap(val map:Map<String,Any>?=null) : Serializable
