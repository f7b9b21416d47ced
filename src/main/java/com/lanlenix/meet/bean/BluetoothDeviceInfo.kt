/*
 * Holds a Bluetooth device's name and address as one value.
 */
package com.lanlenix.meet.bean

data class BluetoothDeviceInfo(val name: String, val address: String)
