/*
 * Application entry point that stores itself as a process-wide context, initializes MMKV storage,
 * and registers the default SmartRefreshLayout header and footer factories. Its companion also
 * holds the one BluetoothClassicHelper, plus a connected flag and a device record that screens
 * read and write through plain accessors. The flag and device are set separately, so callers must
 * keep them consistent.
 */
package com.lanlenix.meet

import android.app.Application
import android.content.Context
import com.lanlenix.meet.bean.BluetoothDeviceInfo
import com.lanlenix.meet.bluetooth.BluetoothClassicHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV

class SmmMeetApplication : Application() {

    companion object {
        /**
         * Stays null until onCreate runs, so getContext returns null before then.
         */
        private var context: Context? = null

        fun getContext(): Context? = context

        // The printer link outlives the Bluetooth screen, so its state is kept here.
        private val classicHelper = BluetoothClassicHelper()
        private var connected = false
        private var connectedDevice: BluetoothDeviceInfo? = null

        fun getClassicHelper(): BluetoothClassicHelper = classicHelper

        fun setConnected(connected: Boolean) {
            this.connected = connected
        }

        fun isConnected(): Boolean = connected

        fun setConnectedDevice(device: BluetoothDeviceInfo?) {
            connectedDevice = device
        }

        fun getConnectedDevice(): BluetoothDeviceInfo? = connectedDevice
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)

        // Both factories ignore the context they are given and build the header or footer with the
        // application instead.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MaterialHeader(this)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(this)
        }
    }
}
