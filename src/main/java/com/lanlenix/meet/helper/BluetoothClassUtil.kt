package com.lanlenix.meet.helper

import android.bluetooth.BluetoothClass

object BluetoothClassUtil {

    /**
     * 1 computer, 2 phone, 3 audio/video, 4 printer (imaging), 0 anything else or no class.
     */
    fun getDeviceType(bluetoothClass: BluetoothClass?): Int {
        return when (bluetoothClass?.majorDeviceClass) {
            BluetoothClass.Device.Major.COMPUTER -> 1
            BluetoothClass.Device.Major.PHONE -> 2
            BluetoothClass.Device.Major.AUDIO_VIDEO -> 3
            BluetoothClass.Device.Major.IMAGING -> 4
            else -> 0
        }
    }
}
