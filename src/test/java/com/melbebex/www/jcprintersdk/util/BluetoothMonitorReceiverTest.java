/*
 * Sends an ACL-disconnected broadcast to the application and checks that a toast with the
 * disconnect text appears. This passes only if some receiver of the app handles that action.
 */
package com.melbebex.www.jcprintersdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMonitorReceiverTest {

    @Test
    public void deviceDisconnectShowsToast() {
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        // The broadcast and the toast it leads to are delivered on the main looper, so it must run
        // idle before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("蓝牙设备已断开", ShadowToast.getTextOfLatestToast());
    }
}
