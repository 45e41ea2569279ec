package com.brinovia.feasybeacon.ui.setting

/**
 * Device Selection Listener
 * Handles user selection of a device from the list and opens the PIN entry dialog.
 * @property fragment The parent fragment.
 */
internal class SelectDeviceAndAskPin(private val fragment: SettingFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Retrieve selected device wrapper from adapter's list
        fragment.mDevice = fragment.mDevices[position]
        // Show the PIN input dialog
        fragment.showPinEditDialog()
    }
}
