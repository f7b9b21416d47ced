/*
 * Lets the user scan for nearby Bluetooth devices, connect to one from a list, and disconnect it
 * again. initView sets up the list, and once permissions are granted (at once, or later in
 * onRequestPermissionsResult) initBluetooth either shows the device SmmMeetApplication already
 * holds or registers the receiver, makes sure Bluetooth is on and starts discovery through
 * searchBluetooth. The receiver adds to devices and deviceNames together. A tap on a row connects
 * through BleHelper when the name contains "K3" and through the application's
 * BluetoothClassicHelper otherwise. Both paths end in showConnected or showConnectFailed, which
 * update the shared state in SmmMeetApplication; disconnecting reverses that and rescans.
 */
package com.lanlenix.meet.activity

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lanlenix.meet.bean.BluetoothDeviceInfo
import com.lanlenix.meet.bluetooth.BluetoothClassicHelper
import com.lanlenix.meet.bluetooth.ConnectCallback
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.R
import com.lanlenix.meet.SmmMeetApplication
import com.lanlenix.meet.databinding.ActivityBluetoothBinding
import com.lanlenix.meet.dialog.PermissionDialog
import com.lanlenix.meet.helper.BleHelper
import com.lanlenix.meet.helper.BluetoothClassUtil
import com.lanlenix.meet.helper.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.baselibrary.utils.IToast

/**
 * Lint's missing-permission warnings are silenced for the whole class; at runtime
 * hasBluetoothPermissions gates initBluetooth from initView and from onRequestPermissionsResult.
 */
@SuppressLint("MissingPermission")
class BluetoothActivity : BaseActivity<ActivityBluetoothBinding, BaseViewModel>() {

    /**
     * Set just before the registerReceiver calls in initBluetooth. onDestroy unregisters only when
     * it is true, and searchBluetooth uses it to run initBluetooth first when setup has not run.
     */
    private var receiverRegistered: Boolean = false

    /**
     * Created only when permissions have to be requested; dismissed in onRequestPermissionsResult.
     */
    private var permissionDialog: PermissionDialog? = null

    /**
     * Stays null until initBluetooth reaches its scanning branch, so searchBluetooth and onDestroy
     * use null-safe calls on it.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * The device being connected or already connected, taken from the tapped row or restored from
     * SmmMeetApplication. showConnected and disconnectBluetooth dereference it with !!, so it must
     * be set before they run.
     */
    private var selectedDevice: BluetoothDeviceInfo? = null

    /**
     * Names seen in the current scan, used to skip repeats. Two devices that share a name
     * therefore show as one row, even if their addresses differ.
     */
    private val deviceNames = ArrayList<String>()

    /**
     * This list is assigned as the adapter's models in searchBluetooth, so adding to it and
     * notifying shows new rows. A row's layoutPosition indexes into it on tap.
     */
    private val devices = ArrayList<BluetoothDevice>()

    /**
     * Views from the most recently tapped row, kept so that connect and disconnect results update
     * that row. They are null until a row is tapped, and calls on them do nothing before then.
     */
    private var progressBar: ProgressBar? = null
    private var stateText: TextView? = null

    /**
     * Drives the scan UI: the loading view on start, new list rows on each found device, and the
     * rescan button on finish.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action!!) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    binding.bgLoading.visibility = View.VISIBLE
                    binding.sbRescan.visibility = View.GONE
                }
                BluetoothDevice.ACTION_FOUND -> {
                    // EXTRA_DEVICE is asserted non-null for ACTION_FOUND; a missing extra would
                    // throw here.
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                    println(BluetoothClassUtil.getDeviceType(device.bluetoothClass))
                    // A device is kept only if its name is non-empty,
                    // BluetoothClassUtil.getDeviceType returns 4 for its class, and the name is
                    // not already listed. For example, a second device named like an earlier one
                    // is dropped.
                    if (device.name != null && device.name != ""
                        && BluetoothClassUtil.getDeviceType(device.bluetoothClass) == 4
                        && !deviceNames.contains(device.name)
                    ) {
                        deviceNames.add(device.name)
                        devices.add(device)
                    }
                    // The whole list is refreshed on every found event, including events whose
                    // device was filtered out.
                    binding.rvBluetoothList.bindingAdapter.notifyDataSetChanged()
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    binding.bgLoading.visibility = View.GONE
                    binding.sbRescan.visibility = View.VISIBLE
                }
            }
        }
    }

    // Registered once while the activity is created; registering later throws
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The user switched Bluetooth on, so scanning can start.
            searchBluetooth()
        } else {
            IToast.show(this, "请打开蓝牙!!")
        }
    }

    /**
     * Configures the row layout and click handling, then starts Bluetooth setup only if
     * permissions are already granted. Otherwise checkPermissions asks for them and
     * onRequestPermissionsResult continues the setup.
     */
    override fun initView() {
        binding.rvBluetoothList.linear().setup {
            addType<BluetoothDevice>(R.layout.item_bluetooth)
            onBind {
                val model = getModel<BluetoothDevice>()
                // Each row shows the device name and address on two lines.
                findView<TextView>(R.id.tvBluetoothName).text = "${model.name}\n${model.address}"
            }
            R.id.llBluetooth.onFastClick {
                // 在这里进行需要快速点击的操作
                stateText = findView(R.id.tvBluetoothState)
                progressBar = findView(R.id.pbLoading)
                progressBar?.visibility = View.VISIBLE
                stateText?.visibility = View.GONE
                // layoutPosition matches an index in devices because devices is the adapter's
                // model list.
                selectedDevice = BluetoothDeviceInfo(devices[layoutPosition].name, devices[layoutPosition].address)
                // The running scan is stopped before the connection attempt starts.
                bluetoothAdapter?.cancelDiscovery()
                connectBluetooth(selectedDevice!!)
            }
        }
        if (checkPermissions()) {
            initBluetooth()
        }
    }

    /**
     * Names containing "K3" connect through BleHelper.connect on an IO coroutine, where a returned
     * code of 0 counts as success. All other names use the application's classic helper with
     * callbacks. If getClassicHelper returns null, no callback fires and the row's spinner stays
     * visible.
     */
    private fun connectBluetooth(device: BluetoothDeviceInfo) {
        if (device.name.contains("K3") && selectedDevice != null) {
            GlobalScope.launch(Dispatchers.IO) {
                val code = BleHelper.connect(device.address)
                // The UI updates must run on the main thread, so the result is switched back from
                // IO.
                withContext(Dispatchers.Main) {
                    if (code == 0) {
                        showConnected()
                    } else {
                        showConnectFailed()
                    }
                }
            }
        } else {
            val bluetoothClassicHelper: BluetoothClassicHelper? = SmmMeetApplication.getClassicHelper()
            bluetoothClassicHelper?.connect(device.address, this@BluetoothActivity, object : ConnectCallback {
                override fun onSuccess() {
                    showConnected()
                }

                override fun onFailure() {
                    showConnectFailed()
                }
            }, {
            })
        }

    }

    /**
     * Shows the failure text on the tapped row only and clears the shared connected flag; the list
     * stays visible.
     */
    private fun showConnectFailed() {
        progressBar?.visibility = View.GONE
        stateText?.visibility = View.VISIBLE
        stateText?.text = "连接失败"
        SmmMeetApplication.setConnected(false)
    }

    /**
     * Swaps the device list for the connected box, records the device in SmmMeetApplication, and
     * stores "name;address" through SpUtils under the key from ConfigKeys.getAppConfigJson(). For
     * example, name N and address M store "N;M". It needs selectedDevice to be non-null.
     */
    private fun showConnected() {
        binding.llBluetoothConnected.llBluetoothConnectedBox.visibility = View.VISIBLE
        binding.llBluetoothConnected.tvBluetoothName.text = selectedDevice?.name
        binding.llBluetoothConnected.ivBluetoothIcon.setImageResource(R.mipmap.icon_bluetooth)
        binding.llBluetoothConnected.ivBluetoothState.setImageResource(R.mipmap.icon_state_blue)
        binding.llBluetoothConnected.tvConnectedState.text = "已连接"
        binding.llBluetoothConnected.tvConnectedState.setTextColor(resources.getColor(R.color.t_4558FF))
        binding.rvBluetoothList.visibility = View.GONE
        binding.tvDevices.text = "已连接设备"
        progressBar?.visibility = View.GONE
        SmmMeetApplication.setConnected(true)
        SmmMeetApplication.setConnectedDevice(
            BluetoothDeviceInfo(
                selectedDevice!!.name,
                selectedDevice!!.address
            )
        )
        SpUtils.put(ConfigKeys.getAppConfigJson(), selectedDevice!!.name + ";" + selectedDevice!!.address)

    }


    /**
     * If the application already holds a connected device, that device is shown and no receiver is
     * registered or scan started. Otherwise the receiver is registered, the default adapter is
     * looked up, and the code either asks the user to enable Bluetooth (the launcher then scans on
     * OK) or scans right away.
     */
    private fun initBluetooth() {
        if (SmmMeetApplication.getConnectedDevice() != null) {
            selectedDevice = SmmMeetApplication.getConnectedDevice()
            showConnected()
        } else {

            // The flag is set first so that onDestroy unregisters the receiver and searchBluetooth
            // does not start setup a second time.
            receiverRegistered = true
            // 注册广播接收者以接收蓝牙搜索的结果
            val filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            val filter2 = IntentFilter(BluetoothDevice.ACTION_FOUND)
            val filter3 = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
            val filter4 = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            registerReceiver(receiver, filter)
            registerReceiver(receiver, filter2)
            registerReceiver(receiver, filter3)
            registerReceiver(receiver, filter4)

            // getDefaultAdapter returns null on hardware without Bluetooth.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null) {
                IToast.show(this, "您的设备不支持蓝牙!!")
            }
            // When the adapter is off, the system enable dialog opens, and enableBluetoothLauncher
            // handles its result.
            if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
                val reqEnable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(reqEnable)
            } else {
                searchBluetooth()
            }
        }
    }

    /**
     * Clears the old results, makes sure setup has run, binds the list to devices, then restarts
     * discovery off the main thread. It shows a toast for whether startDiscovery returned true. A
     * null adapter yields null, which shows the failure toast. Found devices arrive later through
     * receiver.
     */
    fun searchBluetooth() {
        devices.clear()
        deviceNames.clear()
        // initBluetooth may call searchBluetooth itself. That inner call sees receiverRegistered
        // already true and does not re-enter setup.
        if (!receiverRegistered) {
            initBluetooth()
        }
        binding.rvBluetoothList.bindingAdapter.models = devices
        GlobalScope.launch(Dispatchers.IO) {
            // A discovery already in progress is cancelled so that startDiscovery begins a fresh
            // scan.
            if (bluetoothAdapter != null && bluetoothAdapter!!.isDiscovering) {
                bluetoothAdapter?.cancelDiscovery()
            }
            val started = bluetoothAdapter?.startDiscovery()
            withContext(Dispatchers.Main) {
                if (started == true) {
                    IToast.show(this@BluetoothActivity, "开始搜索蓝牙")
                } else {
                    IToast.show(this@BluetoothActivity, "启动搜索蓝牙失败")
                }
            }
        }
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    //绑定布局
    override fun getViewBinding(): ActivityBluetoothBinding {
        return ActivityBluetoothBinding.inflate(layoutInflater)
    }

    /**
     * Wires the cancel button to finish, rescan to a new search, and a tap on the connected box to
     * a disconnect.
     */
    override fun setListener() {
        binding.tvCancel.setOnClickListener {
            finish()
        }
        binding.sbRescan.setOnClickListener {
            searchBluetooth()
        }
        binding.llBluetoothConnected.llBluetoothConnectedBox.setOnClickListener {
            // The status text changes at once; the outcome arrives later through
            // disconnectBluetooth.
            binding.llBluetoothConnected.tvConnectedState.text = "正在断开连接..."
            disconnectBluetooth()
        }
        binding.tvEmpty.setOnClickListener {

        }
    }

    /**
     * For "K3" names, BleHelper.disconnect is called and the device is treated as disconnected
     * right away. Other devices go through the classic helper, and only while the application
     * reports a connection. Success runs onDisconnected and failure shows a toast. Exceptions are
     * printed and leave the UI as it was.
     */
    private fun disconnectBluetooth() {
        if (selectedDevice!!.name.contains("K3")) {
            BleHelper.disconnect()
            onDisconnected()
        } else {
            try {
                if (SmmMeetApplication.isConnected()) {
                    val bluetoothClassicHelper: BluetoothClassicHelper? = SmmMeetApplication.getClassicHelper()
                    bluetoothClassicHelper?.disconnect(object : ConnectCallback {
                        override fun onSuccess() {
                            onDisconnected()
                        }

                        override fun onFailure() {
                            Toast.makeText(applicationContext, "断开失败", Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Clears the shared connection state, brings back the device list, marks the last tapped row
     * as not connected, and starts a new scan. That scan registers the receiver first if a
     * restored connection had skipped registration.
     */
    private fun onDisconnected() {
        binding.llBluetoothConnected.llBluetoothConnectedBox.visibility = View.GONE
        SmmMeetApplication.setConnected(false)
        SmmMeetApplication.setConnectedDevice(null)
        binding.rvBluetoothList.visibility = View.VISIBLE
        binding.tvDevices.text = "可用设备"
        stateText?.visibility = View.VISIBLE
        stateText?.text = "未连接"
        searchBluetooth()
        Toast.makeText(applicationContext, "断开成功", Toast.LENGTH_SHORT).show()
    }

    // Scan and connect exist from Android 12 on.
    private fun hasBluetoothPermissions(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED) &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED)

    /**
     * Returns true at once when the permissions are granted. Otherwise it shows a toast and a
     * dialog, asks the system for three permissions with request code 100, and returns false so
     * that setup waits for onRequestPermissionsResult.
     */
    private fun checkPermissions(): Boolean {
        if (hasBluetoothPermissions()) {
            return true
        }
        IToast.show(this, "请打开蓝牙相关权限")
        permissionDialog = PermissionDialog(this)
        permissionDialog?.showPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN
            )
        )
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            ),
            100
        )
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the flag check.
        if (receiverRegistered) {
            unregisterReceiver(receiver)
        }
        // A running discovery is stopped so the scan does not outlive the screen.
        if (bluetoothAdapter?.isDiscovering == true) {
            bluetoothAdapter?.cancelDiscovery()
        }

    }

    /**
     * The result arrays are not read. Permissions are checked again directly, and setup runs only
     * when all four checked permissions are granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dialog is dismissed whatever the user answered.
        if (permissionDialog != null) {
            permissionDialog!!.dismiss()
        }
        // Handle permission request result
        if (hasBluetoothPermissions()) {
            initBluetooth()
        }

    }


}
