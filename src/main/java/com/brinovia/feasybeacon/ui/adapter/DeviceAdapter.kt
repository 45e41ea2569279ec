/*
 * Top-level integer codes 0, 1 and 2 for beacon, sensor and setting entries.
 */
package com.brinovia.feasybeacon.ui.adapter

val BEACON = 0
val SENSOR = 1
val SETTING = 2
