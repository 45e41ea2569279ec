package com.brinovia.feasybeacon.ui.utils

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Whether the phone's location service is on (scanning needs it before Android 12).
 */
fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
    return LocationManagerCompat.isLocationEnabled(locationManager)
}
