package com.lanlenix.meet.bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Holds one classic (RFCOMM/SPP) link to a printer. The caller is expected to hold the Bluetooth
 * permissions already.
 */
@SuppressLint("MissingPermission")
class BluetoothClassicHelper {

    /**
     * Set only after connect() succeeded, so null means there is nothing to close.
     */
    private var socket: BluetoothSocket? = null

    /**
     * onConnecting runs on the calling thread before the socket is opened; the socket is opened on a
     * worker thread and the callback runs on the activity's main thread.
     */
    fun connect(address: String, activity: Activity, callback: ConnectCallback, onConnecting: () -> Unit) {
        onConnecting()
        // BluetoothSocket.connect() blocks until the link is up or fails, so it has to stay off
        // the main thread.
        thread {
            var s: BluetoothSocket? = null
            try {
                s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SPP_UUID)
                s.connect()
                // Stored only after connect() returned, so a failed attempt leaves the current
                // socket untouched.
                socket = s
                activity.runOnUiThread { callback.onSuccess() }
            } catch (e: IOException) {
                try {
                    // The failed socket was never stored, so it is closed here. s is null if
                    // creating it threw.
                    s?.close()
                } catch (ignored: IOException) {
                }
                activity.runOnUiThread { callback.onFailure() }
            }
        }
    }

    // With no open socket there is nothing to close, which counts as disconnected.
    fun disconnect(callback: ConnectCallback) {
        try {
            socket?.close()
            // Cleared only after close() returned. If close throws, the socket is kept and
            // onFailure runs.
            socket = null
            // Unlike connect, the callback runs on the calling thread.
            callback.onSuccess()
        } catch (e: IOException) {
            callback.onFailure()
        }
    }

    companion object {
        // Serial Port Profile
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
