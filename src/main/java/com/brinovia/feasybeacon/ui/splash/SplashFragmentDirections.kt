/*
 * Gives a typed NavDirections for the splash-to-beacon action, which has no arguments; the private
 * constructor leaves only the companion factory.
 */
package com.brinovia.feasybeacon.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.brinovia.feasybeacon.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToBeaconFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_beaconFragment)
  }
}
