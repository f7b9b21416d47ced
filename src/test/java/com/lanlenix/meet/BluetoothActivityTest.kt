/*
 * Drives the Bluetooth screen through Robolectric's shadow adapter, permission grants and
 * broadcasts. Each test sets adapter state and permissions, builds the activity with start or
 * scanning, feeds discovery intents through found and broadcast, taps views, then waits with
 * settle. The app-wide connection flag and stored device outlive any one activity, so setUp clears
 * them and tearDown disconnects. settle mixes main-looper idling with real sleeps so work off the
 * main thread can finish, and it fails after five seconds.
 */
package com.lanlenix.meet

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.meet.activity.BluetoothActivity
import com.lanlenix.meet.bean.BluetoothDeviceInfo
import com.lanlenix.meet.helper.BleHelper
import com.lanlenix.meet.helper.ConfigKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration
import java.util.UUID
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class BluetoothActivityTest {

    /**
     * Both are getters, so each use reads the application and default adapter of the current test
     * rather than one cached at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun setUp() {
        SmmMeetApplication.setConnected(false)
        SmmMeetApplication.setConnectedDevice(null)
    }

    @After
    fun tearDown() {
        BleHelper.disconnect()
    }

    @Test
    fun withoutPermissionsShowsDialogAndRequestsThenSetsUp() {
        shadowOf(adapter).setEnabled(true)
        val activity = start()
        // With no permission granted, the screen shows the permission snackbar and a dialog naming
        // two permissions, requests three under code 100, and does not scan.
        assertTrue("请打开蓝牙相关权限" in snackTexts(activity))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            "ACCESS_FINE_LOCATION\nBLUETOOTH_SCAN",
            dialog.findViewById<TextView>(R.id.tvPermissions).text.toString()
        )
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT),
            request.requestedPermissions.toList()
        )
        assertFalse(adapter.isDiscovering)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_SCAN)
        // IntArray(3) is all zeros, which equals PERMISSION_GRANTED, yet with BLUETOOTH_CONNECT
        // still ungranted no scan may start, so the activity must check the real grants rather
        // than the result array.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, IntArray(3))
        settle()
        assertFalse(adapter.isDiscovering)

        grantAll()
        activity.onRequestPermissionsResult(100, request.requestedPermissions, IntArray(3))
        assertFalse(dialog.isShowing)
        settle { adapter.isDiscovering }
    }

    @Test
    fun beforeAndroid12LocationAndBluetoothAreEnoughToScan() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH)
        // SDK_INT R is below Android 12, which added the scan and connect permissions, so location
        // plus BLUETOOTH must suffice; start settles inside the try, so the scan begins under R
        // before the finally restores VANILLA_ICE_CREAM.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            start()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        settle { adapter.isDiscovering }
    }

    @Test
    fun rescanWhileAStoredDeviceIsShownReportsThatNoScanStarted() {
        grantAll()
        // A stored device set before start makes the screen open on the connected box, and a
        // rescan from there must report that searching could not start.
        SmmMeetApplication.setConnectedDevice(BluetoothDeviceInfo("Printer A", A))
        val activity = start()
        assertShownConnected(activity, "Printer A")
        activity.binding.sbRescan.performClick()
        settle { "启动搜索蓝牙失败" in snackTexts(activity) }
    }

    @Test
    fun bluetoothOffAsksToEnableIt() {
        grantAll()
        shadowOf(adapter).setEnabled(false)
        val refused = start()
        // With Bluetooth off, start must have launched the system enable request for a result;
        // cancelling it leaves a turn-Bluetooth-on snackbar and no scan.
        val request = shadowOf(refused).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        shadowOf(refused).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertTrue("请打开蓝牙!!" in snackTexts(refused))
        assertFalse(adapter.isDiscovering)

        val accepted = start()
        // The adapter is switched on before RESULT_OK arrives, so the activity finds Bluetooth
        // enabled when it handles the result and starts discovery with its starting snackbar.
        shadowOf(adapter).setEnabled(true)
        shadowOf(accepted).receiveResult(shadowOf(accepted).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        settle { adapter.isDiscovering && "开始搜索蓝牙" in snackTexts(accepted) }
    }

    @Test
    fun discoveryListsNamedPrintersOnce() {
        val activity = scanning()
        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        assertEquals(View.VISIBLE, activity.binding.bgLoading.visibility)
        assertEquals(View.GONE, activity.binding.sbRescan.visibility)

        found(device(A, "Printer A", PRINTER))
        found(device("00:11:22:33:44:02", "Printer A", PRINTER))
        found(device("00:11:22:33:44:03", "", PRINTER))
        found(device("00:11:22:33:44:04", "Phone", BluetoothClass.Device.PHONE_SMART))
        found(device(K3, "K3 Label", PRINTER))
        // Of five found devices two rows remain: the second Printer A at another address is
        // dropped as a repeated name, and the empty-named printer and the phone-class device are
        // skipped. Each row reads name, newline, address.
        assertEquals(listOf("Printer A\n$A", "K3 Label\n$K3"), rows(activity).map { nameOf(it) })

        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        assertEquals(View.GONE, activity.binding.bgLoading.visibility)
        assertEquals(View.VISIBLE, activity.binding.sbRescan.visibility)
    }

    @Test
    fun tappingAPrinterConnectsOverSppAndReopeningShowsIt() {
        val activity = scanning()
        found(device(A, "Printer A", PRINTER))
        rows(activity)[0].performClick()
        settle { SmmMeetApplication.isConnected() }
        assertShownConnected(activity, "Printer A")
        // The printer is stored under the config key as name;address, and a screen opened
        // afterwards shows it without scanning.
        assertEquals("Printer A;$A", SpUtils.getString(ConfigKeys.getAppConfigJson()))
        // Fetches the RFCOMM socket for the SPP UUID on the same shadow device and expects it
        // connected.
        assertTrue(adapter.getRemoteDevice(A).createRfcommSocketToServiceRecord(SPP).isConnected)

        val reopened = start()
        assertShownConnected(reopened, "Printer A")
        assertFalse(adapter.isDiscovering)
    }

    @Test
    fun tappingAK3ConnectsOverGattAndShowsAFailure() {
        val activity = scanning()
        val k3 = device(K3, "K3 Label", PRINTER)
        found(k3)
        val row = rows(activity)[0]
        row.performClick()
        // The K3 row connects over GATT instead: settle waits for one GATT object, then a failure
        // callback must set the row's state text to the failure label and leave the app
        // unconnected.
        settle { shadowOf(k3).bluetoothGatts.size == 1 }
        shadowOf(k3).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
        settle { row.findViewById<TextView>(R.id.tvBluetoothState).text == "连接失败" }
        assertFalse(SmmMeetApplication.isConnected())

        // One second of main-looper time passes before the retap. The retry must open a second
        // GATT object, and a successful callback then shows the connected box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        settle { shadowOf(k3).bluetoothGatts.size == 2 }
        shadowOf(k3).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        settle { SmmMeetApplication.isConnected() }
        assertShownConnected(activity, "K3 Label")
    }

    @Test
    fun tappingTheConnectedBoxDisconnects() {
        val activity = scanning()
        found(device(A, "Printer A", PRINTER))
        rows(activity)[0].performClick()
        settle { SmmMeetApplication.isConnected() }
        assertFalse(adapter.isDiscovering)

        activity.binding.llBluetoothConnected.llBluetoothConnectedBox.performClick()
        // Tapping the connected box disconnects and restarts discovery: a success toast shows, the
        // empty list returns under the available-devices heading, the flag clears and the SPP
        // socket closes.
        settle { adapter.isDiscovering }
        assertEquals("断开成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.llBluetoothConnected.llBluetoothConnectedBox.visibility)
        assertEquals(View.VISIBLE, activity.binding.rvBluetoothList.visibility)
        assertEquals("可用设备", activity.binding.tvDevices.text.toString())
        assertTrue(rows(activity).isEmpty())
        assertFalse(SmmMeetApplication.isConnected())
        assertFalse(adapter.getRemoteDevice(A).createRfcommSocketToServiceRecord(SPP).isConnected)
    }

    /**
     * Checks each sign of a connection: the box with the name, the Bluetooth and blue-state icons
     * by resource id, the connected text, the hidden list and the switched heading.
     */
    private fun assertShownConnected(activity: BluetoothActivity, name: String) {
        val box = activity.binding.llBluetoothConnected
        assertEquals(View.VISIBLE, box.llBluetoothConnectedBox.visibility)
        assertEquals(name, box.tvBluetoothName.text.toString())
        assertEquals(R.mipmap.icon_bluetooth, drawableId(box.ivBluetoothIcon))
        assertEquals(R.mipmap.icon_state_blue, drawableId(box.ivBluetoothState))
        assertEquals("已连接", box.tvConnectedState.text.toString())
        assertEquals(View.GONE, activity.binding.rvBluetoothList.visibility)
        assertEquals("已连接设备", activity.binding.tvDevices.text.toString())
    }

    private fun drawableId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Grants the pre-Android 12 pair together with the Android 12 scan and connect permissions, so
     * scanning is allowed at any SDK level these tests set.
     */
    private fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
    )

    private fun start(): BluetoothActivity {
        val activity = Robolectric.buildActivity(BluetoothActivity::class.java, Intent(app, BluetoothActivity::class.java))
            .setup().get()
        settle()
        return activity
    }

    /** Permissions granted and Bluetooth on: the screen opens straight into a scan. */
    private fun scanning(): BluetoothActivity {
        grantAll()
        shadowOf(adapter).setEnabled(true)
        val activity = start()
        settle { adapter.isDiscovering }
        return activity
    }

    private fun device(address: String, name: String, type: Int): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        // BluetoothClass's int constructor is not public, so it is called by reflection; the class
        // value decides whether the type filter seen in the discovery test accepts the device.
        shadowOf(device).setBluetoothClass(
            ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.javaPrimitiveType, type))
        )
        return device
    }

    private fun found(device: BluetoothDevice) =
        broadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        settle()
    }

    /** Lays the list out and returns its rows. */
    private fun rows(activity: BluetoothActivity): List<View> {
        val list = activity.binding.rvBluetoothList
        // The list is measured and laid out at exactly 1080 by 1920 so RecyclerView creates its
        // row views; only rows that fit that height become children and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.llBluetooth) }
    }

    private fun nameOf(row: View) = row.findViewById<TextView>(R.id.tvBluetoothName).text.toString()

    /** Texts of the snackbars IToast has put into the activity's view tree. */
    private fun snackTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // Matches the Material library's snackbar_text id anywhere under the decor view, so
            // every snackbar still attached is collected.
            if (view.id == MaterialR.id.snackbar_text) texts.add((view as TextView).text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Runs the main looper, letting IO work finish, until [done] holds. */
    private fun settle(done: () -> Boolean = { true }) {
        // The five-second deadline is wall-clock time. Each pass idles the main looper, checks
        // done, then sleeps 10 ms so other threads can progress. The default condition returns
        // after the first idle pass.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    companion object {
        private const val A = "00:11:22:33:44:01"
        private const val K3 = "00:11:22:33:44:05"
        private const val PRINTER = 0x0680 // imaging, printer
        /**
         * Passed to createRfcommSocketToServiceRecord to fetch the socket whose connected state
         * the tests check.
         */
        private val SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
