package com.lanlenix.meet.helper

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import com.lanlenix.meet.SmmMeetApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * One GATT (BLE) link at a time. The caller is expected to hold the Bluetooth permissions already.
 */
@SuppressLint("MissingPermission")
object BleHelper {

    private const val CONNECT_TIMEOUT_SECONDS = 10L

    private var gatt: BluetoothGatt? = null

    /**
     * Blocks until the link is up (0), fails (1) or times out (-1); call it off the main thread.
     */
    fun connect(address: String): Int {
        // Without an application context, the call reports failure (1) without trying to connect.
        val context = SmmMeetApplication.getContext() ?: return 1
        val latch = CountDownLatch(1)
        // Stays -1 when no callback arrives before the timeout.
        var result = -1
        val callback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                // Only the first state change counts, so a later disconnect cannot overwrite the
                // result.
                if (latch.count == 0L) return
                result = if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) 0 else 1
                latch.countDown()
            }
        }
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(context, false, callback)
        // Waits at most CONNECT_TIMEOUT_SECONDS, which is 10 seconds.
        val code = if (latch.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) result else -1
        if (code != 0) {
            // A failed or timed-out attempt is closed, so no pending GATT is kept.
            disconnect()
        }
        return code
    }

    fun disconnect() {
        gatt?.disconnect()
        // disconnect() ends the link and close() releases the client. Clearing gatt makes a repeat
        // call do nothing.
        gatt?.close()
        gatt = null
    }
}
