package com.lanlenix.meet.helper

import android.bluetooth.BluetoothClass

/**
 * Only the major device class is compared. Minor class bits are ignored.
 */
object BluetoothClassUtil {

    /**
     * 4 for a printer (imaging) device, 0 for anything else or no class.
     */
    fun getDeviceType(bluetoothClass: BluetoothClass?): Int =
        if (bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING) 4 else 0
}
