/*
 * Shows a short toast when a Bluetooth device's ACL link drops; adapter state changes and every
 * other action are received and ignored.
 */
package com.melbebex.www.jcprintersdk.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class BluetoothMonitorReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is skipped, so nothing is shown for it.
        if (action != null) {
            switch (action){
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Toast.makeText(context, "蓝牙设备已断开", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
