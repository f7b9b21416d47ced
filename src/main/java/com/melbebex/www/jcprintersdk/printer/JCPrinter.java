/*
 * Connects to label printers over Bluetooth or Wi-Fi, picks a driver from the Bluetooth device
 * name or from the type the printer reports, and runs print jobs through the inner PrintQueue. For
 * generic printers, openPrinterByAddress2 or openPrinterByWifi opens a PrinterChannel, and then
 * checkPrinterConnect reads the protocol, queries the type, builds a PrinterDriver through
 * ConfigDriver or createConnection, and starts a StatusThread heartbeat. startJob sets label type,
 * print mode, density, color and quality, then hands off to PrintQueue, which either lets the
 * driver pull pages (protocol 2 and up) or pushes pages itself; commitData2 and commitBitmapData
 * fill the page deque, and endPrint or cancelPrint stop the job. printerType, printerInfo,
 * statusThread and connectionType are static and shared, printState drives every feed loop, and
 * HeartbeatSwitch is turned off around request/response exchanges so heartbeat traffic does not
 * mix with them.
 */
package com.melbebex.www.jcprintersdk.printer;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dothantech.printer.IDzPrinter;
import com.melbebex.www.jcprintersdk.B3Driver;
import com.melbebex.www.jcprintersdk.B3PrintTask;
import com.melbebex.www.jcprintersdk.BasePrintTask;
import com.melbebex.www.jcprintersdk.BluetoothChannel;
import com.melbebex.www.jcprintersdk.ColorPrintTask;
import com.melbebex.www.jcprintersdk.ConfigDriver;
import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.DetongDriver;
import com.melbebex.www.jcprintersdk.DetongPrintTask;
import com.melbebex.www.jcprintersdk.HeartbeatSwitch;
import com.melbebex.www.jcprintersdk.PagePrintTask;
import com.melbebex.www.jcprintersdk.PrinterChannel;
import com.melbebex.www.jcprintersdk.PrinterCommands;
import com.melbebex.www.jcprintersdk.PrinterDriver;
import com.melbebex.www.jcprintersdk.QualityPrintTask;
import com.melbebex.www.jcprintersdk.StatusThread;
import com.melbebex.www.jcprintersdk.StreamPrintTask;
import com.melbebex.www.jcprintersdk.T2Driver;
import com.melbebex.www.jcprintersdk.T2PrintTask;
import com.melbebex.www.jcprintersdk.Type1025Driver;
import com.melbebex.www.jcprintersdk.Type1792Driver;
import com.melbebex.www.jcprintersdk.Type2049Driver;
import com.melbebex.www.jcprintersdk.Type2304Driver;
import com.melbebex.www.jcprintersdk.Type2560Driver;
import com.melbebex.www.jcprintersdk.Type256Driver;
import com.melbebex.www.jcprintersdk.Type260Driver;
import com.melbebex.www.jcprintersdk.Type272Driver;
import com.melbebex.www.jcprintersdk.Type2816Driver;
import com.melbebex.www.jcprintersdk.Type3584Driver;
import com.melbebex.www.jcprintersdk.Type3840Driver;
import com.melbebex.www.jcprintersdk.Type4096Driver;
import com.melbebex.www.jcprintersdk.Type4352Driver;
import com.melbebex.www.jcprintersdk.Type4608Driver;
import com.melbebex.www.jcprintersdk.Type5120Driver;
import com.melbebex.www.jcprintersdk.Type512Driver;
import com.melbebex.www.jcprintersdk.Type513Driver;
import com.melbebex.www.jcprintersdk.Type768Driver;
import com.melbebex.www.jcprintersdk.Type771Driver;
import com.melbebex.www.jcprintersdk.Type775Driver;
import com.melbebex.www.jcprintersdk.WifiChannel;
import com.melbebex.www.jcprintersdk.bean.ConfigBean;
import com.melbebex.www.jcprintersdk.bean.HeartStatus;
import com.melbebex.www.jcprintersdk.bean.PaperInfo;
import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.NeedDataCallBack;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.util.ByteResolveUtil;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;
import com.melbebex.www.jcprintersdk.util.RfidDataUtil;
import com.melbebex.www.jcprintersdk.util.ThreadUtil;
import com.melbebex.www.jcprintersdk.util.WifiSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static, so the printer type, cached printer info, status thread, connection
 * type and electric level are shared by every instance; a second JCPrinter sees and changes the
 * first one's connection state.
 */
public class JCPrinter {

    /**
     * Needed to register the Bluetooth receiver, to check Wi-Fi and to test channel availability;
     * while it is null those steps are skipped, and openPrinterByWifi refuses to connect.
     */
    public Application application;
    /**
     * Last paper type set by startJob or setLabelTypeInternal; commitDataArrays passes it to
     * generatePageData for every page.
     */
    public int labelType;
    public Callback callback;
    /**
     * Bound to the main looper, so every error posted through postErrorCode or queueCallback
     * reaches PrintCallback.onError on the main thread.
     */
    public final Handler callbackHandler;
    //打印回调
    public PrintCallback printCallback;
    /**
     * -1 means no printer. 99, 52993 and 53249 are the values set by the Detong, B3 and T2
     * branches of openPrinterByAddress2; any other value comes from queryPrinterType and may be
     * rewritten by createConnection's fallback. Every choice of driver, closer and settings path
     * reads this field.
     */
    public static volatile int printerType = -1;
    /**
     * Indexed by print color; 1 means supported. Reset puts only index 0 at 1; checkPrinterConnect
     * can set index 1 from status data, and resloveConfigColor can fill more entries from the
     * printer config.
     */
    public volatile int[] colorSupport = {1, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Cleared to "" by disconnectByType and resetFields, so the open methods set it again after
     * disconnecting.
     */
    public String address = "";
    public volatile String deviceName = "";
    /**
     * The driver for the connected printer; it provides the print handler, info reader and
     * settings writer. For Detong, B3 and T2 it also holds the link itself.
     */
    public volatile PrinterDriver printerConnection;
    /**
     * Stream channel used only by the generic Bluetooth and Wi-Fi paths; the Detong, B3 and T2
     * branches never set it.
     */
    public volatile PrinterChannel connection;
    /**
     * Heartbeat thread; replaced by startStatusThread after each successful handshake and stopped
     * by close and closeConnection.
     */
    public static StatusThread statusThread;
    public ConfigBean config;
    /**
     * Cached version and capability data; "-1" and "-2" in the version strings mean not known yet
     * and make getHardwareVersion and getSoftwareVersion query again.
     */
    public static PrinterInfo printerInfo = new PrinterInfo();
    // 0:空闲 1:打印中 2:暂停 3:结束 4:出错
    public volatile int printState = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only after a successful generic Bluetooth handshake; with BT_CONNECT_GAP it opens a 3000
     * ms window in which a reconnect to the same address may reuse the link.
     */
    public long lastConnectTime = 0;
    private final static int BT_CONNECT_GAP = 3000;
    /**
     * When pageTasks holds this many pages or fewer, the feed loops ask the app for more through
     * onBufferFree, passing this value as the second argument.
     */
    private static final int MAX_CACHED_QUEUE_SIZE = 4;
    // 0:蓝牙 1:WiFi
    public static int connectionType;
    /**
     * Reset to 4 by each handshake, taken from the config's first electric entry for protocol 4
     * and up, and set to 0 by the 1024 fallback in createConnection.
     */
    public static int electricLevel = 4;
    /**
     * Single-thread pool of the current job; created fresh per job by waitDataCommit or
     * waitDataCommitNew and set to null by endPrintJob, cancelPrint or a failed feed task.
     */
    public ExecutorService printExecutor = null;
    /**
     * Used only on the waitDataCommitNew path, where it runs the needAppData polling loop.
     */
    public ExecutorService appDataExecutor = null;

    /**
     * 实例化JCPrinter
     *
     * @param callback 参数设置数据回调接口
     */
    public JCPrinter(Callback callback) {
        // callback is called without null checks on every connect and disconnect path, so it must
        // not be null.
        this.callback = callback;
        callbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 实例化蓝牙连接
     *
     * @param address 蓝牙地址
     */
    public synchronized int openPrinterByAddress2(String address) {
        // synchronized, so two opens on one instance run one after the other; the branch is chosen
        // from the device name, and generic printers go through checkPrinterConnect.
        DebugLog.info("JCPrinter", "openPrinterByAddress", "外部调用");
        // Set first, so even a failed Bluetooth open marks the connection type as Bluetooth.
        connectionType = 0;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address; nothing here
        // catches it.
        BluetoothDevice device = mAdapter.getRemoteDevice(address);

        // Discovery is stopped before connecting, as Android's Bluetooth guidance advises, since
        // an active scan slows connection setup.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }

        device.getBondState();
        String deviceName = device.getName();

        // The driver is chosen only from the name, so a device with no name is reported
        // disconnected and gets -1 before any old connection is closed.
        if (TextUtils.isEmpty(deviceName)) {
            callback.onDisConnect();
            return -1;
        }

        // Each pattern needs a prefix, a hyphen and 8 to 12 digits, ignoring case: "B11-12345678",
        // "B50A-123456789", "U12-12345678", "S1-12345678" and "JC-M90-123456789012" all match.
        boolean isDetongPrinter = Pattern.compile("^B[1]{2}[a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches() ||
                Pattern.compile("^B[5][0][a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches() ||
                Pattern.compile("^U\\d{2}[a-zA-Z]?-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches() ||
                Pattern.compile("^[ST]\\d-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches() ||
                Pattern.compile("^JC-M[9][0]-\\d{8,12}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches();
        // B3专用打印机
        boolean isA0printer = Pattern.compile("^B[3]_\\d{4,6}$", Pattern.CASE_INSENSITIVE).matcher(deviceName).matches();
        // rfbhs
        boolean isRfbMSPPrinter = Pattern.compile("^RF-BHS", Pattern.CASE_INSENSITIVE).matcher(deviceName).lookingAt();
        // 新北洋蓝牙打印机
        boolean isZprinter = deviceName.startsWith("T2") || deviceName.startsWith("BTP") || deviceName.startsWith("T2S");
        // The T2 branch has no fast-reconnect path: any previous link is always closed first.
        if (isZprinter) {
            this.address = address;
            // Saved before disconnectByType, because resetFields inside it sets printerType to -1;
            // when the previous printer was also a T2, the code waits 1000 ms before connecting
            // again.
            int tempPrinterType = printerType;
            disconnectByType();
            if (tempPrinterType == 53249) {
                SystemClock.sleep(1000);
            }
            printerConnection = new T2Driver(application, callback);
            // disconnectByType cleared address, so it is set again before connect reads it.
            this.address = address;
            // On failure the new driver is torn down and -1 returned; this branch does not call
            // onDisConnect itself.
            if (!((T2Driver) printerConnection).connect(this.address)) {
                //失败了断开连接
                disconnectByType();
                return -1;
            }
            // The type is set only after connect succeeds, and this method does not call
            // onConnectSuccess for T2.
            printerType = 53249;
            this.address = address;
            this.deviceName = deviceName;
            return 0;
        }
        // Detong printers are opened through the IDzPrinter SDK with an SPP address; no stream
        // channel is created.
        if (isDetongPrinter) {
            // 德佟打印服务
            disconnectByType();
            boolean opened = false;
            try {
                // Any Throwable from creating the driver or opening the printer is swallowed and
                // leaves opened false.
                printerConnection = new DetongDriver(callback);
                this.address = address;
                opened = ((DetongDriver) printerConnection).getPrinter().openPrinterByAddress(new IDzPrinter.PrinterAddress(this.address, IDzPrinter.AddressType.SPP));
            } catch (Throwable ex) {
            }

            // Scheduled whether or not the open worked; the reflective removal runs one second
            // later on the main thread.
            keepConnectionInBackground();
            // With the type already 99, the failure path below goes through closeDeTongPrinter;
            // because the driver is nulled first, only its resetFields takes effect, leaving type
            // -1.
            printerType = 99;
            if (!opened) {
                printerConnection = null;
                disconnectByType();
                return -1;
            }
            printerType = 99;
            this.address = address;
            this.deviceName = deviceName;
            return 0;
        }
        // checkPrinterConnection still sees the previous printer's type here; if that printer
        // answers as live (result 0) it is disconnected before the B3 connect, otherwise the B3
        // connects without closing anything.
        if (isA0printer) {
            // B3
            if (checkPrinterConnection() == 0) {
                disconnectByType();
                printerConnection = new B3Driver(application);
                if (((B3Driver) printerConnection).connect(address)) {
                    this.address = address;
                    printerType = 52993;
                    this.deviceName = deviceName;
                    callback.onConnectSuccess(this.address, connectionType);
                    return 0;
                }
                // 连接失败释放连接资源
                printerConnection = null;
                disconnectByType();
                return -1;
            }
            // No disconnectByType on this path, so fields from the previous printer stay until
            // overwritten below.
            printerConnection = new B3Driver(application);
            boolean opened = ((B3Driver) printerConnection).connect(address);
            // Set before the result is checked; on failure disconnectByType then routes to
            // closeA0Connection, whose call on the nulled driver is swallowed before resetFields.
            printerType = 52993;
            if (opened) {
                this.address = address;
                printerType = 52993;
                this.deviceName = deviceName;
                callback.onConnectSuccess(this.address, connectionType);
                return 0;
            }
            // 连接失败释放连接资源
            printerConnection = null;
            disconnectByType();
            return -1;
        }
        // Returns -1 without a callback and without touching an existing connection.
        if (isRfbMSPPrinter) {
            // 不支持此类打印机
            return -1;
        }
        //普通打印机
        boolean isInterval = (System.currentTimeMillis()
                - lastConnectTime) < BT_CONNECT_GAP;
        //同一地址在3s内重连且上次连接未关闭
        if (this.address != null && this.address.equals(address)
                && connection != null && connection
                .isConnected() && isInterval && statusThread != null) {
            // Fast path: same address, channel still connected, last success less than 3000 ms ago
            // (for example at 10000 ms, now 12500 ms, gap 2500) and a heartbeat thread present.
            // After 2 s, 0 is returned without reconnecting only if the heartbeat reports
            // connected and the switch is on; otherwise a full reconnect follows.
            try {
                Thread.sleep(2000);
                if (statusThread.isConnected() && HeartbeatSwitch.getInstance().isEnabled()) {
                    //有心跳  则直接返回连接成功
                    DebugLog.info("JCPrinter", "openPrinterByAddress", "return 0");
                    return 0;
                }
            } catch (Exception e) {
            }
        }
        // Reset because checkPrinterConnect only ever sets entries to 1, so stale color support
        // from the previous printer would otherwise remain.
        colorSupport = new int[]{1, 0, 0, 0, 0, 0, 0, 0};
        // Closes the previous link by its type and clears address and deviceName, which is why
        // both are assigned afterwards.
        disconnectByType();
        this.address = address;
        //设置连接类型
        connection = new BluetoothChannel(this.address);
        //设置打印机类型
        printerType = 256;
        // printerType was set to 256 only as a starting value; checkPrinterConnect overwrites it
        // with the queried type.
        this.deviceName = deviceName;
        if (connection.connect()) {
            // One second pause between opening the socket and the protocol handshake.
            SystemClock.sleep(1000);
            // Mode 0 tells checkPrinterConnect not to read the Wi-Fi packet fields from the status
            // data.
            int connStatus = checkPrinterConnect(0);
            //记录最后连接成功的时间
            if (connStatus == 0) {
                // Only a full handshake (0) starts the 3000 ms reuse window; -3 or -1 leave the
                // old time.
                this.lastConnectTime = System.currentTimeMillis();
            }
            // The receiver is registered after any successful socket connect, whatever the
            // handshake result.
            if (application != null) {
                // 注册蓝牙关闭广播
                registerBluetoothReceiver(application);
            }
            return connStatus;
        }
        // Socket connect failed: fields reset, onDisConnect called and -1 returned; the failed
        // channel object stays in connection.
        resetFields();
        callback.onDisConnect();
        return -1;
    }

    /**
     * Registered by registerBluetoothReceiver; it reacts only to Bluetooth turning off.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any exception inside, including a null action, is swallowed.
            try {
                if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // On STATE_OFF the receiver unregisters itself, so it only works again after
                    // the next successful generic connect registers it.
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        context.unregisterReceiver(bluetoothReceiver);
                        // getConnection returns the static connectionType, so the channel is
                        // closed only when the last open was Bluetooth (0).
                        if (connection != null && getConnection() == 0) {
                            //只要关闭了蓝牙 立马断开连接
                            connection.close();
                        }
                        DebugLog.error(JCPrinter.class.getSimpleName(), "onReceive", "收到关闭蓝牙广播");
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 设置context上下文
     */
    public boolean setApplication(Application applicationContext) {
        // A null argument is rejected and the previous application is kept.
        if (applicationContext == null) {
            return false;
        }
        this.application = applicationContext;
        return true;
    }

    /**
     * 重置连接相关的属性
     */
    public final void resetFields() {
        // Clears identity, cached printer info, type, colors and config; it does not close the
        // channel, driver or heartbeat, so callers do that themselves.
        this.deviceName = "";
        this.address = "";
        printerInfo.refreshData();
        printerType = -1;
        this.colorSupport = new int[]{1, 0, 0, 0, 0, 0, 0, 0};
        config = null;
    }

    /**
     * 注册蓝牙相关广播
     *
     * @param context 上下文
     */
    public final void registerBluetoothReceiver(Application context) {
        // The filter also lists discovery-started and ACL-disconnected, but bluetoothReceiver acts
        // only on state changes.
        IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothReceiver, intent);
    }

    /**
     * 移除德佟sdk注册的Activity生命周期回调，使连接在后台保持
     */
    public final boolean keepConnectionInBackground() {
        // Reads Application's private mActivityLifecycleCallbacks list through reflection and
        // unregisters each callback whose canonical class name equals the checked string, so those
        // callbacks no longer receive activity events.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // currentApplication is reached through the hidden ActivityThread class rather
                    // than the application field, so this works even when setApplication was never
                    // called.
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    // 获取当前 Application
                    Application app = (Application) activityThread.getMethod("currentApplication").invoke(null);
                    Class<?> appClass = Class.forName("android.app.Application");
                    Field mLoadedApkField = appClass.getDeclaredField("mActivityLifecycleCallbacks");
                    mLoadedApkField.setAccessible(true);
                    ArrayList<Application.ActivityLifecycleCallbacks> mActivityLifecycleCallbacks = (ArrayList<Application.ActivityLifecycleCallbacks>) mLoadedApkField.get(app);
                    // Matches are collected first and removed in a second loop, because
                    // unregistering while iterating the same list would change it mid-iteration.
                    List<Application.ActivityLifecycleCallbacks> temp = new ArrayList<>();
                    for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycleCallbacks) {
                        if (callbacks.getClass().getCanonicalName() != null && callbacks.getClass().getCanonicalName().equals("t2.k")) {
                            DebugLog.info("JCPrinter", "keepConnectionInBackground", "remove DETONG sdk activity lifecycle success");
                            temp.add(callbacks);
                        }
                    }
                    for (Application.ActivityLifecycleCallbacks callbacks : temp) {
                        app.unregisterActivityLifecycleCallbacks(callbacks);
                    }
                } catch (Exception e) {
                    DebugLog.info("JCPrinter", "keepConnectionInBackground", "remove DETONG sdk activity lifecycle failed " + e.getMessage());
                }
            }
        }, 1000);
        // Always true, even before the posted removal has run or if it later fails.
        return true;
    }

    /**
     * 实例化热点连接
     *
     * @param ipAddress 热点ip地址
     * @param port      端口号
     */
    public int openPrinterByWifi(String ipAddress, int port) {
        //断开之前的连接
        disconnectByType();

        // Set after disconnectByType has cleared address, so the IP survives the reset.
        connectionType = 1;
        address = ipAddress;
        // The Wi-Fi state check below needs application, so a missing context fails the same way
        // as an empty IP: onDisConnect and -1.
        if (TextUtils.isEmpty(ipAddress) || application == null) {
            callback.onDisConnect();
            return -1;
        }
        WifiChannel wifiChannel = new WifiChannel(address, port);
        connection = wifiChannel;

        //检查wifi是否开启
        boolean isOpen = WifiSupport.isOpenWifi(application);
        if (!isOpen) {
            callback.onDisConnect();
            return -1;
        }

        //判断是否已经连接
        if (wifiChannel.getSocket() != null && wifiChannel.getSocket().isConnected()) {
            wifiChannel.close();
        }
        boolean connected = wifiChannel.connect();
        if (!connected) {
            callback.onDisConnect();
            return -1;
        }
        // Mode 1 lets checkPrinterConnect read the send-packet fields that the status data carries
        // only for Wi-Fi.
        return checkPrinterConnect(1);
    }

    /**
     * 配网热点
     */
    public synchronized String getWifiConfig2() {
        // Returns "-1" on any exception, including a null driver or channel; the heartbeat is
        // re-enabled in finally so it never stays off.
        String result = "-1";
        try {
            HeartbeatSwitch.getInstance().setEnabled(false);
            result = this.printerConnection.getInfoReader().getWifiConfig(this.connection.getOutputStream(), this.connection.getInputStream(), null);
        } catch (Exception e) {
        } finally {
            HeartbeatSwitch.getInstance().setEnabled(true);
        }
        return result;
    }

    /**
     * 蓝牙配网
     */
    public synchronized int setBluetoothDistributionNetwork2(String deviceId, String address) {
        // -3 means refused because the link is Wi-Fi; -1 means an exception. The finally block
        // re-enables the heartbeat on every path, even the -3 one where it was never turned off.
        int result = -1;
        try {
            if (connectionType == 1) {
                result = -3;
            } else {
                HeartbeatSwitch.getInstance().setEnabled(false);
                result = this.printerConnection.getSettingWriter().setBluetoothDistributionNetwork(deviceId, address, this.connection.getOutputStream(), this.connection.getInputStream(), null);
            }
        } catch (Exception e) {
        } finally {
            HeartbeatSwitch.getInstance().setEnabled(true);
        }
        return result;
    }

    /**
     * 设置打印份数
     *
     * @param quantity 数量
     */
    public void setTotalQuantityOfPrints2(int quantity) {
        // Does nothing when no driver is connected.
        if (this.printerConnection != null) {
            this.printerConnection.getPrintHandler().setTotalQuantityOfPrints(quantity);
        }
    }

    /**
     * 设置打印模式
     *
     * @param model 模式
     */
    public int setPrintMode2(int model) {
        // -3 for Detong, B3 and T2 printers, -1 when not connected, otherwise the settings
        // writer's result; startJob maps these to error codes.
        if (isSpecialPrinter()) {
            return -3;
        }
        if (printerConnection != null && isConnected2()) {
            HeartbeatSwitch.getInstance().setEnabled(false);
            int result = this.printerConnection.getSettingWriter().setPrintMode(model, connection.getOutputStream(), connection.getInputStream(), callback);
            HeartbeatSwitch.getInstance().setEnabled(true);
            return result;
        }
        return -1;
    }

    /**
     * 设置自动关机时间
     *
     * @param model 模式
     */
    public int setAutoShutDownTime(int model) {
        // Same result convention as setPrintMode2: -3 for Detong, B3 and T2, -1 when not
        // connected.
        if (isSpecialPrinter()) {
            return -3;
        }
        if (printerConnection != null && isConnected2()) {
            HeartbeatSwitch.getInstance().setEnabled(false);
            int result = this.printerConnection.getSettingWriter().setPrinterAutoShutDownTime(model, connection.getOutputStream(), connection.getInputStream(), callback);
            HeartbeatSwitch.getInstance().setEnabled(true);
            return result;
        }
        return -1;
    }

    /**
     * 获取打印机RFID参数
     */
    public HashMap getRfidParameters() {
        // Detong, B3 and T2 get the default parameters with false; a generic printer that is not
        // connected gets them with true.
        HeartbeatSwitch.getInstance().setEnabled(false);
        HashMap stateMap = new HashMap<>(7);
        if (isSpecialPrinter()) {
            stateMap.putAll(RfidDataUtil.getDefaultRfidParam(false));
        } else {
            HeartbeatSwitch.getInstance().setEnabled(false);
            // This local named connection holds the driver and hides the channel field, so the
            // streams below come from this.connection.
            PrinterDriver connection = printerConnection;
            if (connection == null || !isConnected2()) {
                //返回默认
                stateMap.putAll(RfidDataUtil.getDefaultRfidParam(true));
            } else {
                // The hardware version is filled first because the RFID reader takes it as an
                // argument.
                getHardwareVersion();
                HashMap<String, Object> rabStateResponse;
                // Held under DataSend.sendDataLock so no other sender using that lock writes to
                // the streams during this exchange.
                synchronized (DataSend.sendDataLock) {
                    rabStateResponse = connection.getInfoReader().getPrinterRfidParameter(this.connection.getOutputStream(), this.connection.getInputStream(),
                            this.callback, printerInfo.getPrinterHardwareVersion());
                }
                HeartbeatSwitch.getInstance().setEnabled(true);
                return rabStateResponse;
            }
        }
        HeartbeatSwitch.getInstance().setEnabled(true);
        return stateMap;
    }

    /**
     * 设置标签类型
     */
    public final int setLabelTypeInternal(int labelType) {
        // The label type is stored before any check. Detong and B3 set it on their print task with
        // no connection check; T2 is not handled here and takes the generic path.
        this.labelType = labelType;
        if (printerType == 99) {
            //设置纸张类型
            return ((DetongPrintTask) printerConnection.getPrintHandler()).setLabelType(labelType);
        } else if (printerType == 52993) {
            return ((B3PrintTask) printerConnection.getPrintHandler()).setLabelType(labelType);
        }
        // The generic path needs a live channel; -1 then lets startJob send a cancel and retry the
        // connection check.
        if (printerConnection == null || !isConnected2()) {
            HeartbeatSwitch.getInstance().setEnabled(true);
            return -1;
        }
        HeartbeatSwitch.getInstance().setEnabled(false);
        //获取软硬件版本号
        getHardwareVersion();
        // The writer takes the software version, and getHardwareVersion fills the cache that
        // getSoftwareVersion's validity test reads.
        getSoftwareVersion();
        int result;
        // Held under DataSend.sendDataLock so the label-type exchange is not interleaved with
        // other sends.
        synchronized (DataSend.sendDataLock) {
            result = printerConnection.getSettingWriter().setLabelType(labelType, printerInfo.getPrinterSoftwareVersion(),
                    connection.getOutputStream(), connection.getInputStream(), callback);
        }
        HeartbeatSwitch.getInstance().setEnabled(true);
        return result;
    }

    /**
     * 开始打印
     *
     * @param densityLevel   打印浓度
     * @param paperType      纸张类型
     * @param printDirection 打印模式
     * @param expressMode    是否设置打印浓度
     * @param printColor     打印颜色
     * @param printQuality   打印质量
     * @param callback       接口回调（打印消息结果）
     */
    public void startJob(int densityLevel, int paperType,
                         int printDirection, boolean expressMode, int printColor,
                         int printQuality, PrintCallback callback) {
        // No driver: 5888 is reported as onError(23, 3) since handleErrorCode shifts the code
        // right by 8.
        if (printerConnection == null) {
            handleErrorCode(5888, callback);
            return;
        }
        DebugLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-进入方法:  density:" + densityLevel
                + "  paperType:" + paperType + "  color:" + printColor + "  quality:" + printQuality);
        // Heartbeat stays off for the setup; setPrintMode2 turns it back on, so it is turned off
        // again before the density step.
        HeartbeatSwitch.getInstance().setEnabled(false);

        DebugLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-判断打印状态:" + printState);

        if (printState != 0) {
            DebugLog.info(JCPrinter.class.getSimpleName(), "startJob", "failed to start job cause of wrong state:" + printState);
            // Only posted: handleErrorCode would set the running job's state to idle.
            postErrorCode(2304, callback);
            return;
        }
        // Set before setup so a second startJob is refused; every failure below goes through
        // handleErrorCode, which returns the state to 0.
        printState = 1;
        this.printCallback = callback;
        int errorCode;
        // Detong and B3 also record labelType; the T2 branch only sets it on its print task.
        if (printerType == 99) {
            this.labelType = paperType;
            //设置纸张类型
            errorCode = ((DetongPrintTask) printerConnection.getPrintHandler()).setLabelType(paperType);
        } else if (printerType == 52993) {
            this.labelType = paperType;
            //设置纸张类型
            errorCode = ((B3PrintTask) printerConnection.getPrintHandler()).setLabelType(paperType);
        } else if (printerType == 53249) {
            errorCode = ((T2PrintTask) printerConnection.getPrintHandler()).setLabelType(paperType);
        } else {
            try {
                // A runtime exception during the generic exchange ends the job with 5888 (reported
                // as 23).
                errorCode = setLabelTypeInternal(paperType);
            } catch (Exception e) {
                DebugLog.info(JCPrinter.class.getSimpleName(), "startJob", "SDK测试-判断打印状态:" + e.getMessage());
                handleErrorCode(5888, callback);
                return;
            }
            // -1 means the label type could not be set: a cancel command is sent, and if that
            // write fails or the link is down the job ends with 5888; if still connected, -1 falls
            // through to the switch below.
            if (errorCode == -1) {
                //发送取消打印指令
                try {
                    // getOutputStream returns null when there is no channel; the write then throws
                    // inside this try and ends in 5888.
                    getOutputStream().write(PrinterCommands.CANCEL_PRINT);
                } catch (Exception e) {
                    handleErrorCode(5888, callback);
                    return;
                }
                boolean isNewConnected = isConnected2();
                if (!isNewConnected) {
                    handleErrorCode(5888, callback);
                    return;
                }
            }
        }

        // -4 gives 4352 (reported 17), -1 and -2 give 2304 (reported 9), -3 gives 4096 (reported
        // 16); any other value, such as 0, continues.
        switch (errorCode) {
            case -4:
                handleErrorCode(4352, callback);
                return;
            case -2:
            case -1:
                handleErrorCode(2304, callback);
                return;
            case -3:
                handleErrorCode(4096, callback);
                return;
        }

        //设置打印模式
        int modelState;
        // Detong and B3 skip print mode; T2 turns its boolean into 0 or -1.
        if (printerType == 99 || printerType == 52993) {
            modelState = 0;
        } else if (printerType == 53249) {
            modelState = ((T2Driver) printerConnection).setPrintDirection(printDirection) ? 0 : -1;
        } else {
            modelState = setPrintMode2(printDirection);
        }
        // -2 gives 2304 (reported 9), -3 gives 7936 (reported 31), -1 gives 4608 (reported 18).
        switch (modelState) {
            case -2:
                handleErrorCode(2304, callback);
                return;
            case -3:
                handleErrorCode(7936, callback);
                return;
            case -1:
                handleErrorCode(4608, callback);
                return;
        }

        //设置打印浓度
        HeartbeatSwitch.getInstance().setEnabled(false);
        // degree stays 0 when expressMode is false, so density is left unchanged; the Detong and
        // B3 setters return nothing and also leave 0.
        int degree = 0;
        if (expressMode) {
            if (printerType == 99) {
                ((DetongPrintTask) printerConnection.getPrintHandler()).setDensity(densityLevel);
            } else if (printerType == 52993) {
                ((B3Driver) printerConnection).setDensity(densityLevel);
            } else if (printerType == 53249) {
                degree = ((T2PrintTask) printerConnection.getPrintHandler()).setDensity(densityLevel);
            } else {
                degree = printerConnection.getSettingWriter().setPrinterDensity(printerInfo.getPrinterHardwareVersion(),
                        densityLevel, connection.getOutputStream(), connection.getInputStream(), this.callback);
            }
        }
        // -4 and -3 report 19 and 30 with the current printState (1) but the job goes on; -1 and
        // -2 end it with 2304.
        switch (degree) {
            case -4:
                callback.onError(19, printState);
                break;
            case -3:
                callback.onError(30, printState);
                break;
            case -1:
            case -2:
                //设置浓度出错
                handleErrorCode(2304, callback);
                return;
        }

        // The protocol version decides below whether the driver pulls pages (2 and up) or the
        // queue pushes them.
        int result = printerConnection.getProtocolVersion();
        //设置打印颜色
        if (printerConnection.getPrintHandler() instanceof ColorPrintTask) {
            // A color outside colorSupport or not marked 1 falls back to single color: printColor
            // 9 with 8 entries becomes 0, and 1 becomes 0 when colorSupport[1] is 0.
            if (printColor >= colorSupport.length || colorSupport[printColor] != 1) {
                DebugLog.info("JCPrinter", "startJob", "不支持的颜色打印设置为单色打印color:" + printColor);
                printColor = 0;
            }
            ((ColorPrintTask) printerConnection.getPrintHandler()).setPrintColor(printColor);
        }
        //设置打印质量
        if (printerConnection.getPrintHandler() instanceof QualityPrintTask) {
            // The gap height is applied only when the query's state is 0; quality is set either
            // way.
            PaperInfo paperInfo = DataSend.getPrinterChinkHeight(getOutputStream(), getInputStream());
            if (paperInfo.state == 0) {
                ((QualityPrintTask) printerConnection.getPrintHandler()).setGapHeight(paperInfo.gapHeightPixel);
            }
            ((QualityPrintTask) printerConnection.getPrintHandler()).setPrintQuality(printQuality);
        }
        // waitDataCommitNew sends the job start itself after installing its data callback; on the
        // older path the push loop is started first and the job start sent afterwards.
        if (result >= 2) {
            printQueue.waitDataCommitNew();
        } else {
            printQueue.waitDataCommit();
            printQueue.startPrintJob();
        }
    }

    /**
     * 发送打印数据
     *
     * @param metaDatas    打印数据
     * @param printerInfos 打印属性
     * @param rfidData     RFID数据
     */
    public void commitData2(List<String> metaDatas,
                            List<String> printerInfos,
                            List<String> rfidData) {
        // Rows of the three lists correspond by index; rfidData may be empty but not null.
        DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData",
                "print size " + metaDatas.size());
        // Data is accepted while printing (1) or paused (2); the paused case is only logged.
        if (printState == 2) {
            DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "点击了pause正在提交数据");
        } else if (printState != 1) {
            return;
        }
        // Empty page lists are dropped without any callback.
        if (metaDatas.isEmpty() || printerInfos.isEmpty()) {
            return;
        }
        //校验传入数据完整性
        boolean invalid = false;
        // Both size checks run, so one call can report error 6 twice before returning.
        if (metaDatas.size()
                != printerInfos.size()) {
            if (printCallback != null) {
                printCallback.onError(6, 0);
            }
            invalid = true;
        }
        if (!rfidData.isEmpty() && metaDatas.size() != rfidData.size()) {
            if (printCallback != null) {
                printCallback.onError(6, 0);
            }
            invalid = true;
        }
        if (invalid) {
            return;
        }
        // commitDataArrays checks page and info lengths again and parses each info string.
        printQueue.commitDataArrays(metaDatas.toArray(new String[0]), printerInfos.toArray(new String[0]),
                rfidData.toArray(new String[0]));
    }

    /**
     * 发送打印图片数据
     */
    public void commitBitmapData(int labelType, Bitmap previews,
                                 float rotate, float scale,
                                 int contentWidth, int imageWidth, int imageHeight,
                                 int breakpointHeight, int dropCount,
                                 String printerInfos) {
        DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "");
        // Bitmaps are accepted only while printing or paused; other states drop them silently.
        if (printState == 2 || printState == 1) {
            if (previews == null) {
                return;
            }
            // The arguments are passed by position: rotate fills commitBitmapTask's scale and
            // scale fills its density.
            printQueue.commitBitmapTask(labelType, previews, rotate, scale, contentWidth, imageWidth, imageHeight, breakpointHeight, dropCount, printerInfos);
        }
    }

    /**
     * 结束打印
     */
    public boolean endPrint() {
        // printState becomes 0 in finally even if endPrintJob throws; endPrintJob sets it to 3
        // first, so observers can briefly see 3.
        try {
            if (printQueue == null) {
                return false;
            } else {
                return printQueue.endPrintJob();
            }
        } finally {
            printState = 0;
        }
    }

    /**
     * 取消打印
     */
    public boolean cancelPrint() {
        // Like endPrint, the state ends at 0 whatever cancelPrint returns or throws.
        try {
            if (printQueue == null) {
                return false;
            } else {
                return printQueue.cancelPrint();
            }
        } finally {
            printState = 0;
        }
    }

    /**
     * One queue per JCPrinter, reused for every job; waitDataCommit and waitDataCommitNew reset
     * its page count and deque.
     */
    public final PrintQueue printQueue = new PrintQueue();

    /**
     * Inner class, so it reads and writes the outer printState, printerConnection, executors and
     * printCallback. pageTasks is filled by the commit methods and drained by the feed loops, with
     * unfinished pages put back at its head; queueLock is the monitor the paused loop waits on and
     * that guards the buffer-free check; pageCount is the next page index, set to 1 per job;
     * needMoreData is true from a data request until the next commit.
     */
    public class PrintQueue {
        /**
         * 待发送的打印页队列
         */
        public final LinkedBlockingDeque<PagePrintTask> pageTasks = new LinkedBlockingDeque<PagePrintTask>();
        /**
         * 打印线程等待/唤醒使用的锁
         */
        public final Object queueLock = new Object();
        /**
         * 打印页码index
         */
        public final AtomicInteger pageCount;
        /**
         * 是否已请求app补充打印数据
         */
        public boolean needMoreData;

        /**
         * Forwards driver events to printCallback, which startJob sets, so the driver's progress
         * and buffer events reach the app; the two-argument onError is ignored.
         */
        public final PrintCallback queueCallback = new PrintCallback() {

            @Override
            public void onProgress(int pages, int current, HashMap<String, Object> param) {
                printCallback.onProgress(pages, current, param);
            }

            @Override
            public void onCancelJob(boolean b) {
                printCallback.onCancelJob(b);
            }

            @Override
            public void onBufferFree(int pages, int dotsPerLine) {
                printCallback.onBufferFree(pages, dotsPerLine);
            }

            @Override
            public void onError(int errorCode, int printState) {
            }

            // printState goes to 4 first so commitDataArrays stops adding pages. The app always
            // gets errorCode shifted right by 8 with state 3, for example 1540 becomes onError(6,
            // 3).
            @Override
            public void onError(int errorCode) {
                DebugLog.error(PrintQueue.class.getSimpleName(), "onError", "error code " + Integer.toHexString(errorCode));
                JCPrinter.this.printState = 4;
                if (PrinterCommands.ErrorCodes.isInterruptError(errorCode)) {
                    // PrintQueue.cancelPrint sends the cancel and leaves printState at 0.
                    PrintQueue.this.cancelPrint();
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Interrupt errors cancel the job above, so they report state 3
                            // (ended), as the other errors do.
                            printCallback.onError(errorCode >> 8, 3);
                        }
                    });
                } else {
                    // A busy error skips the cancel so the printer can be waited on, yet the state
                    // is still forced to 0 and the executor stopped below.
                    if (!PrinterCommands.ErrorCodes.isBusyError(errorCode)) {
                        //允许打印机忙碌继续等待打印
                        PrintQueue.this.cancelPrint();
                    }
                    // State 0 makes both feed loops return on their next check even when the
                    // cancel above was skipped.
                    JCPrinter.this.printState = 0;
                    if (printExecutor != null) {
                        printExecutor.shutdownNow();
                    }
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            printCallback.onError(errorCode >> 8, 3);
                        }
                    });
                }
            }
        };

        public PrintQueue() {
            pageCount = new AtomicInteger();
            // needMoreData starts false so the first needAppData call can request data.
            needMoreData = false;
        }

        /**
         * 开始向打印机发送打印参数
         */
        public void startPrintJob() {
            // Read once into a local so a concurrent disconnect cannot null it between the check
            // and the call; with no driver the app gets onError(23, 2).
            PrinterDriver conn = printerConnection;
            if (conn == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }
                return;
            }
            // queueCallback is passed so the driver's events go through the wrapper, which maps
            // errors to job state.
            conn.getPrintHandler().startJob(queueCallback, getInputStream(), getOutputStream());
        }

        /**
         * 添加打印数据到队列
         */
        public void commitDataArrays(String[] printDatas,
                                     String[] printInfos,
                                     String[] rfidDatas) {
            // printDatas, printInfos and rfidDatas correspond by index; a length mismatch between
            // the first two returns silently.
            DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "进入commitData " + printDatas);
            //校验传入数据完整性
            if (printDatas.length != printInfos.length) {
                return;
            }
            for (int i = 0; i < printDatas.length; i++) {
                // Checked before each page, so an error or end during a batch stops the rest while
                // pages already queued stay.
                if (printState == 4 || printState == 3 || printerConnection == null) {
                    break;
                }
                // Page data is built and a page index taken before the info is validated, so a
                // rejected page still consumes an index.
                Object dataSource = printerConnection.getPrintHandler().generatePageData(printDatas[i], printInfos[i], labelType);
                PagePrintTask printTask = new PagePrintTask(
                        pageCount.getAndAdd(1), dataSource, getPrintQuantity(printInfos[i]));
                try {
                    // The info must hold a printerImageProcessingInfo object with integer width
                    // and height; width is read only to require it. A missing field reports 1540
                    // (app sees 6) and drops the rest of the batch.
                    JSONObject jsonPrinterImageProcessingInfo = new JSONObject(printInfos[i]).getJSONObject("printerImageProcessingInfo");
                    jsonPrinterImageProcessingInfo.getInt("width");
                    printTask.height = jsonPrinterImageProcessingInfo.getInt("height");
                } catch (JSONException | NullPointerException e) {
                    // onError sets the state to 4 and, because 1540 is not a busy error in the
                    // usual path, cancels the job.
                    queueCallback.onError(1540);
                    return;
                }

                //写RFID数据
                if (isSupportWriteRfid() && rfidDatas.length != 0) {
                    // RFID bytes are attached only when the printer supports writing and rfidDatas
                    // is not empty; a bad string reports 1543 (app sees 6) and ends the batch.
                    try {
                        DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "epc: " + rfidDatas[i]);
                        printTask.rfidData = ByteUtil.convertRFIDStringToBytes(rfidDatas[i]);
                    } catch (NumberFormatException e) {
                        queueCallback.onError(1543);
                        return;
                    }
                }

                try {
                    DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "printTask is " + printTask);
                    //添加到队列
                    pageTasks.add(printTask);
                } catch (Exception e) {
                    DebugLog.debug(PrintQueue.class.getSimpleName(), "commitData", e);
                }
            }
            // Cleared after the batch so needAppData may ask for more data again.
            needMoreData = false;
        }

        public void commitBitmapTask(int labelType, Bitmap previews,
                                     float scale, float density,
                                     int contentWidth, int drawingWidth, int drawingHeight,
                                     int breakpointHeight, int dropCount,
                                     String printerInfos) {
            // A null bitmap is ignored; the page is always queued with quantity 1, and
            // printerInfos here carries the RFID string.
            if (previews == null) {
                return;
            }

            // Throws NullPointerException if the driver has already been cleared.
            Object dataSource = printerConnection.getPrintHandler().generatePageData(labelType, previews,
                    scale, density, contentWidth, drawingWidth, drawingHeight, breakpointHeight, dropCount);
            PagePrintTask printTask = new PagePrintTask(
                    pageCount.getAndAdd(1), dataSource, 1);
            // The page height comes from the parameter named density, which commitBitmapData fills
            // from its own scale argument.
            printTask.height = density;

            //写RFID数据
            if (isSupportWriteRfid() && printerInfos != null && printerInfos.length() != 0) {
                // A non-empty RFID string that cannot be parsed reports 1543 and the bitmap page
                // is not queued.
                try {
                    DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "epc: " + printerInfos);
                    printTask.rfidData = ByteUtil.convertRFIDStringToBytes(printerInfos);
                } catch (NumberFormatException e) {
                    queueCallback.onError(1543);
                    return;
                }
            }

            try {
                DebugLog.debug(JCPrinter.class.getSimpleName(), "commitData", "printTask is " + printTask);
                //添加到队列
                pageTasks.add(printTask);
            } catch (Exception e) {
                DebugLog.debug(PrintQueue.class.getSimpleName(), "commitData", e);
            }
            // Cleared so needAppData can request the next page.
            needMoreData = false;
        }

        public final int getPrintQuantity(String printInfo) {
            // A missing field or invalid JSON gives quantity 0.
            try {
                return new JSONObject(printInfo).getJSONObject("printerImageProcessingInfo").getInt("printQuantity");
            } catch (JSONException e) {
                return 0;
            }
        }

        public void waitDataCommitNew() {
            // Pull mode: the driver asks for pages through a NeedDataCallBack, and the app is
            // asked for data from a separate pool.
            DebugLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew", "start waitDataCommitNew");
            // Page numbering restarts at 1 and any pages left from an earlier job are discarded.
            pageCount.set(1);
            pageTasks.clear();
            needMoreData = false;
            // 关闭老打印线程
            try {
                // Old pools are stopped before new ones are made; any exception here is swallowed
                // so setup continues.
                if (printExecutor != null) {
                    synchronized (queueLock) {
                        // Wakes a feed loop waiting on queueLock before the interrupt reaches it.
                        queueLock.notifyAll();
                    }
                    appDataExecutor.shutdownNow();
                    printExecutor.shutdownNow();
                    // isShutdown is true as soon as shutdownNow has been called, so this loop does
                    // not wait for the old task to end; that task only receives an interrupt.
                    while (!printExecutor.isShutdown()) {
                        // 确保老线程一定被关闭
                        SystemClock.sleep(10);
                    }
                }
            } catch (Exception e) {
            }
            // Fresh pools named with a random UUID; the captured references below let a failing
            // task tell whether its pool is still current.
            printExecutor = ThreadUtil.getSingleThreadPool("PrintQueue-" + UUID.randomUUID());
            appDataExecutor = ThreadUtil.getSingleThreadPool("AppData-" + UUID.randomUUID());

            final StreamPrintTask outputConn;

            // A handler that is not a StreamPrintTask makes the method return before the job start
            // is sent, leaving printState at 1.
            try {
                outputConn = (StreamPrintTask) printerConnection.getPrintHandler();
            } catch (Exception e) {
                return;
            }

            // The callback is installed before startPrintJob and startSending, so requests that
            // arrive as soon as the job starts can be served.
            outputConn.setNeedDataCallBack(new NeedDataCallBack() {
                // Pages the driver hands back for resending; one list per job because a new
                // callback is created each time.
                public ArrayList<PagePrintTask> alreadyCommit = new ArrayList<>();

                @Override
                public synchronized void onError(ArrayList<PagePrintTask> alreadyCommit) {
                    // A page already in the list is not added again, and the list is kept in
                    // ascending page order, so indices 5, 3, 4 become 3, 4, 5.
                    if (alreadyCommit != null && alreadyCommit.size() > 0) {
                        for (PagePrintTask pagePrintTask : alreadyCommit) {
                            if (!this.alreadyCommit.contains(pagePrintTask)) {
                                this.alreadyCommit.add(pagePrintTask);

                                DebugLog.debug(PrintQueue.class.getSimpleName(), "need()  onError", "pagePrintTask:" + pagePrintTask.toString());
                            }
                        }
                        // 按页码排序
                        Collections.sort(this.alreadyCommit, new Comparator<PagePrintTask>() {
                            @Override
                            public int compare(PagePrintTask first, PagePrintTask second) {
                                return first.getPageIndex() < second.getPageIndex() ? -1 : 1;
                            }
                        });
                    }
                }

                //需要传递数据
                @Override
                public void need() {
                    // Each request runs as a task on the single-thread printExecutor, so requests
                    // are served one at a time in order.
                    printExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DebugLog.debug(PrintQueue.class.getSimpleName(), "need()", "pageTaskQueue.size:" + pageTasks.size() +
                                        "     alreadyCommit.size:" + alreadyCommit.size());
                                // Resent pages go first; otherwise up to five 2 s polls (10 s in
                                // all) wait for a new page, returning early if the job ends.
                                if (alreadyCommit.size() <= 0) {
                                    PagePrintTask pagePrintTask = null;
                                    for (int i = 0; i < 5; i++) {
                                        //如果取消了打印  直接返回  不再进行喂数据
                                        if (printState == 0 || printState == 3) {
                                            return;
                                        }
                                        pagePrintTask = pageTasks.poll(2, TimeUnit.SECONDS);
                                        if (pagePrintTask != null) {
                                            break;
                                        }
                                    }
                                    // If all five polls come back empty, sendPage receives null.
                                    outputConn.sendPage(pagePrintTask);
                                } else {
                                    // Takes the lowest page index, since onError keeps the list
                                    // sorted.
                                    PagePrintTask pagePrintTask = alreadyCommit.get(0);
                                    alreadyCommit.remove(0);
                                    outputConn.sendPage(pagePrintTask);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugLog.debug(PrintQueue.class.getSimpleName(), "need()", "error:" + e.getMessage());
                            }
                        }
                    });
                }

                //需要app添加数据
                @Override
                public void needAppData() {
                    // Captured so the catch block can tell whether appDataExecutor still holds
                    // this pool.
                    final ExecutorService appDataPool = appDataExecutor;
                    appDataPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs until interrupted or the state is 0 or 3. While a request
                                // is pending it waits in 1 ms steps; otherwise, with 4 or fewer
                                // pages queued, it sets needMoreData and calls onBufferFree, so 2
                                // queued pages trigger a request while 6 do not.
                                while (!Thread.currentThread().isInterrupted()) {
                                    if (needMoreData) {
                                        if (printState != 0 && printState != 3) {
                                            Thread.sleep(1);
                                            continue;
                                        }
                                        return;
                                    }

                                    if (printState == 0 || printState == 3) {
                                        return;
                                    }
                                    synchronized (queueLock) {
                                        if (pageTasks.size() <= MAX_CACHED_QUEUE_SIZE && printState != 3) {
                                            needMoreData = true;
                                            DebugLog.info("JCPrinter", "needAppData", "" + pageTasks.size());
                                            // Reports the next page index and the queue limit of 4
                                            // pages.
                                            printCallback.onBufferFree(pageCount.get(), MAX_CACHED_QUEUE_SIZE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Clearing the field on failure makes the next waitDataCommitNew
                                // skip shutting this executor down. A newer job's pool is kept.
                                if (appDataExecutor == appDataPool) {
                                    appDataExecutor = null;
                                }
                            }
                        }
                    });
                }
            });

            // Sends the job start after the data callback is in place.
            startPrintJob();

            DebugLog.info("JCPrinter", "waitDataCommitNew", "outputStrem:" +
                    outputConn.outputStream + "    outputStrem2:" + ((BasePrintTask) printerConnection.getPrintHandler()).outputStream);
            //开始向打印机写数据
            final ExecutorService printPool = printExecutor;
            printPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // startSending runs on the print thread until it returns or throws.
                        outputConn.startSending();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The field is cleared only if it still holds this job's pool, so a newer
                        // job's pool is kept.
                        if (printExecutor == printPool) {
                            printExecutor = null;
                        }
                        DebugLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew#run", "Exception:" + e.getMessage());
                    }
                    DebugLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommitNew#run", "exit print loop");
                }
            });
        }

        /**
         * 等待数据发送完全
         */
        public void waitDataCommit() {
            // Push mode for protocols below 2: this loop hands each page to the driver's
            // commitData itself; needMoreData and appDataExecutor are not used.
            DebugLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommit", "start waitDataCommit");
            pageCount.set(1);
            pageTasks.clear();
            // 强制关闭老线程
            if (printExecutor != null) {
                synchronized (queueLock) {
                    queueLock.notifyAll();
                }

                // shutdownNow interrupts the old loop, which then leaves through the catch or its
                // interrupt check.
                printExecutor.shutdownNow();
                while (!printExecutor.isShutdown()) {
                    // 确保老线程一定被关闭
                    SystemClock.sleep(10);
                }
            }
            // A fresh single-thread pool per job; printPool lets the catch compare it with the
            // field.
            printExecutor = ThreadUtil.getSingleThreadPool("PrintQueue-" + UUID.randomUUID());
            final ExecutorService printPool = printExecutor;
            printPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exits on interrupt, on state 0 or 3, or on an exception.
                        while (!Thread.currentThread().isInterrupted()) {
                            // Pause (state 2) blocks on queueLock until cancelPrint or a new job
                            // calls notify.
                            if (printState == 2) {
                                synchronized (queueLock) {
                                    // 暂停时等待通知
                                    queueLock.wait();
                                }
                            }

                            DebugLog.info("JCPrinter", "startJob", "判断printState：" + printState);

                            if (printState == 0 || printState == 3) {
                                break;
                            }

                            synchronized (queueLock) {
                                // With no flag here, each pass with 4 or fewer pages queued calls
                                // onBufferFree again, roughly every 2 s while the deque stays
                                // empty.
                                if (pageTasks.size() <= MAX_CACHED_QUEUE_SIZE && printState != 3) {
                                    printCallback.onBufferFree(pageCount.get(), MAX_CACHED_QUEUE_SIZE);
                                }
                            }

                            // A 2 s poll; null goes back to the top so pause and end are checked
                            // again.
                            PagePrintTask pagePrintTask = pageTasks.poll(2, TimeUnit.SECONDS);
                            if (pagePrintTask != null) {
                                // Pages already marked finished are skipped. A null from the 2 s
                                // poll inside this loop goes back to the top of the outer loop.
                                while (pagePrintTask != null && pagePrintTask.isFinished()) {
                                    pagePrintTask = pageTasks.poll(2, TimeUnit.SECONDS);
                                }
                                if (pagePrintTask == null) {
                                    continue;
                                }
                                // Versions are passed on every page; after the first query they
                                // come from the printerInfo cache.
                                printerConnection.getPrintHandler()
                                        .commitData(pagePrintTask, getSoftwareVersion(), getHardwareVersion());
                                DebugLog.debug(PrintQueue.class.getSimpleName(), "execute",
                                        "commitData finish    pagePrintTask.isFinish():" + pagePrintTask.isFinished() + "taskSize:" + pageTasks.size());
                                // An unfinished page goes back to the head so it is retried before
                                // newer pages.
                                if (!pagePrintTask.isFinished()) {
                                    //未发送完的放回队首
                                    pageTasks.addFirst(pagePrintTask);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (printExecutor == printPool) {
                            printExecutor = null;
                        }
                    }
                    DebugLog.debug(PrintQueue.class.getSimpleName(), "waitDataCommit#run", "exit print loop");
                }
            });
        }

        /**
         * With no driver the app gets onError(23, 2) and false, and printState is left for
         * endPrint to reset.
         */
        public boolean endPrintJob() {
            DebugLog.debug(PrintQueue.class.getSimpleName(), "endPrint", "begin");
            if (printerConnection == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }
                return false;
            }
            // The end command is sent before the state changes, so the feed loops may still be
            // running while it is sent.
            boolean endRtn = printerConnection.getPrintHandler()
                    .endJob(getOutputStream(), getInputStream(), queueCallback);
            // State 3 makes both feed loops exit and makes a later cancelPrint return true at
            // once.
            printState = 3;
            ExecutorService executor = printExecutor;
            if (executor != null) {
                executor.shutdownNow();
                while (!executor.isShutdown()) {
                    SystemClock.sleep(10);
                }
            }
            if (appDataExecutor != null) {
                appDataExecutor.shutdownNow();
            }
            // Both fields are cleared so the next job's setup skips shutting them down.
            appDataExecutor = null;
            printExecutor = null;
            DebugLog.debug(PrintQueue.class.getSimpleName(), "endPrint", "end");
            return endRtn;
        }

        public boolean cancelPrint() {
            DebugLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "begin");
            // A job that has already ended returns true without contacting the printer.
            if (printState == 3) {
                DebugLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "end");
                return true;
            }
            if (printerConnection == null) {
                if (printCallback != null) {
                    printCallback.onError(23, 2);
                }
                // With no driver the app gets both onError(23, 2) and onCancelJob(false).
                queueCallback.onCancelJob(false);
                return false;
            }
            // State 3 during the cancel stops both feed loops from sending more pages.
            printState = 3;
            boolean isCancelJob;
            try {
                try {
                    isCancelJob = printerConnection.getPrintHandler().
                            cancelJob(getOutputStream(), getInputStream(), queueCallback);
                } catch (PrinterException e) {
                    DebugLog.debug(JCPrinter.class.getSimpleName(), "cancelPrint", e);
                    isCancelJob = false;
                }
            } catch (Throwable e) {
                printState = 0;
                queueCallback.onCancelJob(false);
                throw e;
            }
            printState = 0;
            queueCallback.onCancelJob(isCancelJob);
            synchronized (queueLock) {
                // Wakes one loop waiting in pause so it sees state 0 and exits.
                queueLock.notify();
            }
            // appDataExecutor is left running; its loop returns on its own once it sees state 0.
            if (printExecutor != null) {
                printExecutor.shutdownNow();
                while (!printExecutor.isShutdown()) {
                    SystemClock.sleep(10);
                }
            }
            printExecutor = null;
            DebugLog.debug(PrintQueue.class.getSimpleName(), "cancelPrint", "end");
            return isCancelJob;
        }
    }

    /**
     * 关闭连接并且重置所有属性
     */
    public void close() {
        // Closing is chosen by printerType: Detong and T2 close without calling onDisConnect, B3
        // and generic printers call it.
        DebugLog.info("JCPrinter", "close", "外部调用");
        this.address = "";
        // Heartbeat stopped first so it does not probe a closing link.
        if (statusThread != null) {
            statusThread.setRunning(false);
            statusThread = null;
        }
        if (printerType == 99) {
            if (printerConnection == null) {
                resetFields();
                return;
            }
            DebugLog.info("JCPrinter", "close", "关闭德通打印机");
            try {
                // Throwables from the Detong SDK are swallowed; fields are reset either way.
                if (((DetongDriver) printerConnection).getPrinter().isPrinterOpened()) {
                    ((DetongDriver) printerConnection).getPrinter().closePrinter();
                }
            } catch (Throwable e) {
            }
            resetFields();
        } else if (printerType == 52993) {
            try {
                ((B3Driver) printerConnection).disconnect();
            } catch (Exception e) {
            }
            resetFields();
            callback.onDisConnect();
        } else if (printerType == 53249) {
            if (printerConnection == null) {
                resetFields();
                return;
            }
            DebugLog.info("JCPrinter", "close", "关闭新北洋打印机");
            // T2 closes its port directly; an IOException is only printed.
            if (((T2Driver) printerConnection).port != null) {
                try {
                    ((T2Driver) printerConnection).port.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            resetFields();
        } else {
            // Without a channel only the fields are reset and onDisConnect is called.
            if (connection == null) {
                resetFields();
                callback.onDisConnect();
                return;
            }
            // The channel is closed but the connection field keeps the closed object;
            // closeConnection, by contrast, sets it to null.
            if (connection.isConnected()) {
                connection.close();
            }
            if (printerConnection != null) {
                printerConnection = null;
            }
            resetFields();
            callback.onDisConnect();
        }
    }

    /**
     * 关闭TCP和BT连接
     * 重置所有属性
     */
    public final void closeConnection() {
        // Used by disconnectByType for generic printers and for type -1; stops the heartbeat,
        // closes and drops the channel and driver, then resets fields without any callback.
        if (statusThread != null) {
            statusThread.setRunning(false);
            statusThread = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (printerConnection != null) {
            printerConnection = null;
        }

        resetFields();
    }

    /**
     * 关闭新北洋蓝牙连接
     * 重置所有属性
     */
    public final void closeZConnection() {
        // Failures, including a null driver or one that is not a T2Driver, are swallowed; fields
        // are always reset while printerConnection keeps its value.
        try {
            ((T2Driver) printerConnection).disconnect();
        } catch (Throwable e) {
        }
        resetFields();
    }

    /**
     * 关闭A0蓝牙连接
     * 重置所有属性
     */
    public final void closeA0Connection() {
        // Same as closeZConnection, for B3: errors swallowed, fields always reset.
        try {
            ((B3Driver) printerConnection).disconnect();
        } catch (Throwable e) {
        }
        resetFields();
    }

    /**
     * 打印机忙碌或无响应时断开连接
     */
    public final void disconnectPrinter() {
        // connection must not be null. Only the cached printer info is cleared; printerType and
        // the driver stay, so checkPrinterConnect returns right after calling it.
        if (!connection.isConnected()) {
            return;
        }
        connection.close();
        printerInfo.refreshData();
        callback.onDisConnect();
    }

    /**
     * 根据类型断开连接
     */
    public final void disconnectByType() {
        // Must run while printerType still names the old printer, since it picks the closer from
        // it; type -1 goes to closeConnection.
        this.address = "";
        if (printerType == 99) {
            closeDeTongPrinter(true);
        } else if (printerType == 52993) {
            closeA0Connection();
        } else if (printerType == 53249) {
            closeZConnection();
        } else {
            closeConnection();
        }
    }

    /**
     * 关闭德佟打印机
     *
     * @param needPrivilege 是否先清除回调
     */
    public final void closeDeTongPrinter(boolean needPrivilege) {
        // With needPrivilege true the driver's callback is detached before closePrinter, so
        // closing sends nothing to the old callback.
        try {
            if (((DetongDriver) printerConnection).getPrinter().isPrinterOpened()) {
                if (needPrivilege) {
                    ((DetongDriver) printerConnection).setCallback(null);
                }
                ((DetongDriver) printerConnection).getPrinter().closePrinter();
            }
        } catch (Throwable e) {
        }
        // Runs even when the driver was null or closing threw.
        resetFields();
    }

    /**
     * 获取连接类型
     */
    public static int getConnection() {
        // 0 or 1 as last set by an open method; it does not show whether a link is live.
        return connectionType;
    }

    public final InputStream getInputStream() {
        // null without a channel; callers that use the stream without checking fail with an
        // exception instead.
        if (connection == null) {
            return null;
        }
        return connection.getInputStream();
    }

    public final OutputStream getOutputStream() {
        if (connection == null) {
            return null;
        }
        return connection.getOutputStream();
    }

    public float getHeadDensityValue() {

        // Detong, B3, T2, a missing driver or a handler that is not a BasePrintTask all give 8.
        if (printerType == 99) {
            if (printerConnection instanceof DetongDriver) {
                return ((DetongPrintTask) printerConnection.getPrintHandler()).getHeadDensity();
            } else {
                // 未获取到的时候设置默认值为8
                return 8;
            }
        } else if (printerType == 52993) {
            return 8;
        } else if (printerType == 53249) {
            return 8;
        } else {
            if (printerConnection != null && printerConnection.getPrintHandler() instanceof BasePrintTask) {
                return ((BasePrintTask) printerConnection.getPrintHandler()).getHeadDensity();
            }
            return 8;
        }
    }

    /**
     * 查询缝隙高度
     */
    public PaperInfo getPaperInfo() {
        // Detong, B3 and T2 get a default PaperInfo; an unconnected generic printer gets state -1.
        PaperInfo response = new PaperInfo();
        if (isSpecialPrinter()) {
            return response;
        }
        if (printerConnection == null || !isConnected2()) {
            response.state = -1;
            return response;
        }
        // config is set only for protocol 4 and up, so older printers and those with zero cut
        // height get the default PaperInfo without a query.
        if (config == null || config.cutHeight == 0) {
            return response;
        }
        // Heartbeat is off only for the gap query itself.
        HeartbeatSwitch.getInstance().setEnabled(false);
        response = DataSend.getPrinterChinkHeight(getOutputStream(), getInputStream());
        HeartbeatSwitch.getInstance().setEnabled(true);
        return response;
    }

    /**
     * 查询打印机硬件版本
     */
    public String getHardwareVersion() {
        // B3 always reports "-3"; any cached value other than "-1" or "-2" is returned without a
        // query.
        if (printerType == 52993) {
            return "-3";
        }
        if (!printerInfo.getPrinterHardwareVersion().equals("-1") &&
                !printerInfo.getPrinterHardwareVersion().equals("-2")) {
            return printerInfo.getPrinterHardwareVersion();
        }
        if (printerType == 99) {
            // Detong reads deviceVersion from the SDK; an empty version is stored as "-1" so the
            // next call asks again.
            if (checkPrinterConnection() != 0) {
                printerInfo.setPrinterHardwareVersion("-1");
            } else {
                if (printerConnection == null) {
                    return "-1";
                }
                String deviceVersion = ((DetongDriver) printerConnection).getPrinter().getPrinterInfo().deviceVersion;
                printerInfo.setPrinterHardwareVersion(TextUtils.isEmpty(deviceVersion) ? "-1" : deviceVersion);
            }
        } else {
            if (printerConnection == null || !isConnected2()) {
                printerInfo.setPrinterHardwareVersion("-1");
                return printerInfo.getPrinterHardwareVersion();
            } else {
                // The full info query fills every cached field; printers that answer -3 to it are
                // asked for the hardware version alone.
                HeartbeatSwitch.getInstance().setEnabled(false);
                PrinterInfo tempInfo = queryPrinterInfo();
                //判断是否过旧打印机
                boolean isOld = tempInfo.getIsSupportGetPrinterInfo() == -3;
                if (isOld) {
                    // Only the hardware version is replaced here; other cached fields keep their
                    // values.
                    printerInfo.setPrinterHardwareVersion(
                            printerConnection.getInfoReader().getPrinterHardWareVersion(connection.getOutputStream(), connection.getInputStream(), callback));
                } else {
                    printerInfo.setData(tempInfo);
                }
                HeartbeatSwitch.getInstance().setEnabled(true);
            }
        }
        return printerInfo.getPrinterHardwareVersion();
    }

    /**
     * 查询打印机软件版本
     */
    public String getSoftwareVersion() {
        // B3 always reports "-3".
        if (printerType == 52993) {
            return "-3";
        }

        // A cached value is kept only if it is known and either contains a dot or the hardware
        // version is "-3": "3.1" is reused while "3" is queried again.
        if (!printerInfo.getPrinterSoftwareVersion().equals("-1") &&
                !printerInfo.getPrinterSoftwareVersion().equals("-2") &&
                (printerInfo.getPrinterSoftwareVersion().contains(".") || printerInfo.getPrinterHardwareVersion().equals("-3"))) {
            return printerInfo.getPrinterSoftwareVersion();
        }
        if (printerType == 99) {
            if (checkPrinterConnection() != 0) {
                printerInfo.setPrinterSoftwareVersion("-1");
            } else {
                // Unlike the hardware path, no null check on the driver precedes this cast.
                String softwareVersion = ((DetongDriver) printerConnection).getPrinter().getPrinterInfo().softwareVersion;
                printerInfo.setPrinterSoftwareVersion(TextUtils.isEmpty(softwareVersion) ? "-1" : softwareVersion);
            }
        } else {
            if (printerConnection == null || !isConnected2()) {
                printerInfo.setPrinterSoftwareVersion("-1");
                return printerInfo.getPrinterSoftwareVersion();
            } else {
                HeartbeatSwitch.getInstance().setEnabled(false);
                // setData on the newer path also replaces the cached hardware version.
                PrinterInfo tempInfo = queryPrinterInfo();
                //判断是否过旧打印机
                boolean isOld = tempInfo.getIsSupportGetPrinterInfo() == -3;
                if (isOld) {
                    String tempVersion = printerConnection.getInfoReader().getPrinterSoftWareVersion(connection.getOutputStream(), connection.getInputStream(), callback);
                    // When the hardware version has a dot and the first answer is "-3", the
                    // software version is asked for once more.
                    if (printerInfo.getPrinterHardwareVersion().contains(".") && tempVersion.equals("-3")) {
                        tempVersion = printerConnection.getInfoReader().getPrinterSoftWareVersion(connection.getOutputStream(), connection.getInputStream(), callback);
                    }
                    printerInfo.setPrinterSoftwareVersion(tempVersion);
                } else {
                    printerInfo.setData(tempInfo);
                }
                HeartbeatSwitch.getInstance().setEnabled(true);
            }
        }
        return printerInfo.getPrinterSoftwareVersion();
    }

    /**
     * 查询打印机类型
     */
    public final int queryPrinterType(int connectionMode) {
        // Sends GET_PRINTER_TYPE and checks the reply for the command's header; no reply or no
        // header gives -1.
        OutputStream outputStream = connection.getOutputStream();
        InputStream inputStream = connection.getInputStream();
        byte[] command = PrinterCommands.GET_PRINTER_TYPE;
        byte[] data = DataCheck.parseContainHeadData(DataSend.printerTypeGetterInstructionSend(outputStream, inputStream, command, 8, callback,
                false), command);
        if (data == null) {
            return -1;
        }
        return DataCheck.checkPrinterType(data);
    }

    /**
     * 连接成功后校验打印机协议并初始化连接对象
     */
    public final int checkPrinterConnect(int connectionMode) {
        // Handshake order: protocol probe, type query, status data, driver creation, stream and
        // config parameters, heartbeat start. Any failure disconnects and returns -1, or -3 when
        // busy.
        try {
            // A dead channel sets the type back to -1 and reports the disconnect.
            if (!isConnected2()) {
                callback.onDisConnect();
                printerType = -1;
                return -1;
            }
            byte[] connectProtocol = DataSend.getConnectProtocol(connection.getOutputStream(), connection.getInputStream());
            int baseProtocol;
            int connectState;
            // Replies V0, V1 and V2 give base protocol 0, 1 and 2; a firmware-error reply still
            // connects (state -4) and calls onFirmErrors at the end; busy gives -3 and anything
            // else -1.
            if (DataCheck.isContainData(connectProtocol, PrinterCommands.CONNECT_PROTOCOL_V0)) {
                baseProtocol = 0;
                connectState = 0;
            } else if (DataCheck.isContainData(connectProtocol, PrinterCommands.CONNECT_PROTOCOL_V1)) {
                baseProtocol = 1;
                connectState = 0;
            } else if (DataCheck.isContainData(connectProtocol, PrinterCommands.CONNECT_PROTOCOL_V2)) {
                baseProtocol = 2;
                connectState = 0;
            } else if (DataCheck.isContainData(connectProtocol, PrinterCommands.CONNECT_FIRMWARE_ERROR)) {
                baseProtocol = 0;
                connectState = -4;
            } else if (DataCheck.isContainDataHead(connectProtocol, PrinterCommands.CONNECT_BUSY, 8)) {
                baseProtocol = 0;
                connectState = -3;
            } else {
                baseProtocol = 0;
                connectState = -1;
            }
            electricLevel = 4;
            // Busy (-3) and unknown (-1) replies both close the channel; only the return value
            // differs.
            if (connectState != 0 && connectState != -4) {
                if (connectState == -1) {
                    disconnectPrinter();
                    return -1;
                }
                DebugLog.info(JCPrinter.class.getSimpleName(), "checkPrinterConnect", "打印机忙碌-退出连接");
                disconnectPrinter();
                return -3;
            }
            // The value stored here is what createConnection dispatches on and may rewrite.
            printerType = queryPrinterType(connectionMode);
            if (printerType == -1) {
                disconnectPrinter();
                return -1;
            }
            // Below protocol 2 the status buffer stays 80 zero bytes and statusIndex -1, so no
            // status field is read.
            byte[] statusData = new byte[80];
            int statusIndex = -1;
            int protocolVersion = baseProtocol;
            if (baseProtocol >= 2) {
                statusData = DataSend.getPrinterStatusData(getOutputStream(), getInputStream());
                statusIndex = DataResloveUtil.getByteIndexOf(statusData, new byte[]{85, 85, -75});
                // The byte 3 after the status header is read as the block length; at least 13 is
                // needed before color and protocol fields are parsed. With the header at index 10,
                // byte 13 holding 15 allows parsing.
                if (statusIndex != -1 && statusData[statusIndex + 3] >= 13) {
                    if (ByteResolveUtil.resloveSupportColor(statusData, statusIndex) > 0) {
                        colorSupport[1] = 1;
                    }
                    protocolVersion = ByteResolveUtil.resloveProtocolVersion(statusData, statusIndex);
                    // A protocol value of 0 or less in the status data falls back to the
                    // handshake's base protocol.
                    if (protocolVersion <= 0) {
                        protocolVersion = baseProtocol;
                    }
                }
            }
            // Protocol 4 and up uses ConfigDriver, configured from the printer config read below;
            // earlier protocols use the type table.
            if (protocolVersion >= 4) {
                printerConnection = new ConfigDriver(protocolVersion);
            } else {
                printerConnection = createConnection(connectionMode, protocolVersion, callback);
            }
            // Unknown types leave createConnection returning null, which closes the link and
            // reports a disconnect.
            if (printerConnection == null) {
                disconnectByType();
                callback.onDisConnect();
                return -1;
            }
            if (protocolVersion >= 2) {
                try {
                    // Type 775 needs the software version before streaming parameters are set.
                    if (printerType == 775 && printerConnection instanceof Type775Driver) {
                        String softwareVersion = getSoftwareVersion();
                        ((Type775Driver) printerConnection).setSoftwareVersion(softwareVersion);
                    }
                    // A handler that is not a StreamPrintTask throws here; the catch at the end of
                    // this block only logs, and connecting goes on without packet parameters.
                    StreamPrintTask printTask = (StreamPrintTask) printerConnection.getPrintHandler();
                    // lengthIndex is computed before the statusIndex check. If the status header
                    // is missing, statusIndex is -1 and lengthIndex is 2, so statusLength is not a
                    // length; the blocks below then read nothing from statusData.
                    int lengthIndex = statusIndex + 3;
                    byte statusLength = statusData[lengthIndex];
                    if (statusIndex != -1) {
                        // Cache and packet sizes always come from the status block when it was
                        // found.
                        printTask.setCacheParams(ByteResolveUtil.resloveSingleColorMaxCacheSize(statusData, statusIndex),
                                ByteResolveUtil.reslovePacketSize(statusData, statusIndex));
                        // Send-packet length and interval are present only when the length byte is
                        // at least 10.
                        if (statusData[lengthIndex] >= 10) {
                            printTask.setPacketParams(ByteResolveUtil.resloveSendPacketLength(statusData, statusIndex),
                                    ByteResolveUtil.reslovePacketInterval(statusData, statusIndex));
                        }
                        // The double-color cache size is read only if colorSupport[1] was set from
                        // this same status block.
                        if (colorSupport[1] > 0) {
                            int doubleColorMaxCacheSize = ByteResolveUtil.resloveDoubleColorMaxCacheSize(statusData,
                                    statusIndex);
                            if (printerConnection.getPrintHandler() instanceof ColorPrintTask) {
                                ((ColorPrintTask) printerConnection.getPrintHandler()).setDoubleColorMaxCacheSize(doubleColorMaxCacheSize);
                            }
                        }
                    }
                    // Wi-Fi links read send-packet values from variable-length fields after offset
                    // 19. With statusIndex 0, byte 20 holding 4 and byte 25 holding 2, packetIndex
                    // is 19 + 4 + 1 + 2 = 26; packet length is (byte 28 << 8) + byte 29 and the
                    // interval is byte 30.
                    if (connectionMode == 1 && statusIndex != -1 && statusLength > 15) {
                        // WiFi连接时从状态数据的扩展字段读取发包参数
                        int extraIndex = statusIndex + 19;
                        byte extraFlag = statusData[extraIndex];
                        int lengthPos = statusIndex + 20;
                        int firstLength = ByteUtil.byte2int(statusData[lengthPos]);
                        int packetIndex = extraIndex + firstLength + 1 + ByteUtil.byte2int(statusData[lengthPos + firstLength + 1]);
                        printTask.setPacketParams((ByteUtil.byte2int(statusData[packetIndex + 2]) << 8) + ByteUtil.byte2int(statusData[packetIndex + 3]),
                                ByteUtil.byte2int(statusData[packetIndex + 4]));
                    }
                    // For protocol 4 and up a missing config header or unparsable config aborts
                    // the connection with -1.
                    if (protocolVersion >= 4) {
                        byte[] printerConfigData = DataSend.getPrinterConfigData(getOutputStream(), getInputStream());
                        int configIndex = DataResloveUtil.getByteIndexOf(printerConfigData, PrinterCommands.PRINTER_CONFIG_HEAD);
                        if (configIndex == -1) {
                            disconnectByType();
                            callback.onDisConnect();
                            return -1;
                        }
                        if (printerConnection instanceof ConfigDriver) {
                            ConfigBean bean = ByteResolveUtil.reslovePrinterConfig(printerConfigData, configIndex);
                            this.config = bean;
                            if (bean == null) {
                                disconnectByType();
                                callback.onDisConnect();
                                return -1;
                            }
                            // A config without electric data leaves electricLevel at the 4 set
                            // above.
                            int[] electric = bean.electric;
                            if (electric != null) {
                                electricLevel = electric[0];
                            }
                            ((ConfigDriver) printerConnection).setConfig(this.config);
                            // Color support may be extended by the config after the status-byte
                            // check.
                            ByteResolveUtil.resloveConfigColor(this.config, colorSupport);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.info("JCPrinter", "checkPrinterConnect", "set packet param error");
                }
            }
            // Cleared so versions and capabilities are queried afresh for the printer just
            // connected.
            printerInfo.refreshData();
            callback.onConnectSuccess(address, connectionType);
            // Protocol 3 and up always gets a heartbeat; older printers get one only when their
            // type is in startPrintDataFlow's list.
            if (protocolVersion >= 3) {
                startStatusThread(connection, callback, PrinterCommands.HEARTBEAT_V3, printerType, connectionMode, protocolVersion);
            } else {
                startPrintDataFlow(connectionMode, callback);
            }
            if (connectState == -4) {
                callback.onFirmErrors();
            }
            return 0;
        } catch (PrinterException e) {
            callback.onDisConnect();
            return -1;
        }
    }

    /**
     * 根据打印机类型创建连接对象
     */
    public final PrinterDriver createConnection(int connectionMode, int protocolByte, Callback callback) {
        // The exact type table is tried first; connectionMode and callback do not affect the
        // choice.
        switch (printerType) {
            case 256:
            case 257:
            case 258:
                return new Type256Driver(protocolByte);
            case 260:
            case 262:
                return new Type260Driver(protocolByte);
            case 272:
            case 273:
            case 274:
                return new Type272Driver(protocolByte);
            case 512:
            case 514:
            case 1536:
                return new Type512Driver(protocolByte);
            case 513:
                return new Type513Driver(protocolByte);
            case 768:
            case 769:
            case 770:
                return new Type768Driver(protocolByte);
            case 771:
            case 772:
            case 776:
                return new Type771Driver(protocolByte);
            case 775:
                return new Type775Driver(protocolByte);
            case 1025:
                return new Type1025Driver(protocolByte);
            case 1792:
                return new Type1792Driver(protocolByte);
            case 2049:
            case 2050:
            case 2051:
            case 2052:
                return new Type2049Driver(protocolByte);
            case 2304:
                return new Type2304Driver(protocolByte);
            case 2560:
                return new Type2560Driver(protocolByte);
            case 2816:
                return new Type2816Driver(protocolByte);
            case 3584:
                return new Type3584Driver(protocolByte);
            case 3840:
                return new Type3840Driver(protocolByte);
            case 4096:
                return new Type4096Driver(protocolByte);
            case 4352:
                return new Type4352Driver(protocolByte);
            case 4608:
                return new Type4608Driver(protocolByte);
            case 5120:
                return new Type5120Driver(protocolByte);
            default:
                break;
        }
        // No exact match: the low 8 bits are cleared and a default driver chosen by the high byte,
        // rewriting printerType. For example 774 becomes 768, giving type 775 at protocol 2 and up
        // or 771 below; 1026 becomes 1024, giving type 1025 and electricLevel 0.
        DebugLog.debug(PrintQueue.class.getSimpleName(), "conn", "走默认配置");

        // 按类型高位字节选择默认配置
        switch (printerType >> 8 << 8) {
            case 768:
                if (protocolByte >= 2) {
                    printerType = 775;
                    return new Type775Driver(protocolByte);
                }
                printerType = 771;
                return new Type771Driver(protocolByte);
            case 256:
                if (protocolByte >= 2) {
                    printerType = 260;
                    return new Type260Driver(protocolByte);
                }
                printerType = 256;
                return new Type256Driver(protocolByte);
            case 512:
            case 1536:
                printerType = 512;
                return new Type512Driver(protocolByte);
            case 1024:
                electricLevel = 0;
                printerType = 1025;
                return new Type1025Driver(protocolByte);
            case 1792:
                printerType = 1792;
                return new Type1792Driver(protocolByte);
            case 2048:
                printerType = 2049;
                return new Type2049Driver(protocolByte);
            case 2304:
                printerType = 2304;
                return new Type2304Driver(protocolByte);
            case 2560:
                printerType = 2560;
                return new Type2560Driver(protocolByte);
            // Types 4097 to 4351 reach this case and get a Type775Driver, while an exact 4096 got
            // Type4096Driver above.
            case 4096:
                printerType = 4096;
                return new Type775Driver(protocolByte);
            case 2816:
                printerType = 2816;
                return new Type2816Driver(protocolByte);
            case 4608:
                printerType = 4608;
                return new Type4608Driver(protocolByte);
            case 3584:
                printerType = 3584;
                return new Type3584Driver(protocolByte);
            case 5120:
                printerType = 5120;
                return new Type5120Driver(protocolByte);
            case 3840:
                printerType = 3840;
                return new Type3840Driver(protocolByte);
            case 4352:
                printerType = 4352;
                return new Type4352Driver(protocolByte);
            // An unlisted high byte returns null, which checkPrinterConnect treats as a failed
            // connection.
            default:
                return null;
        }
    }

    /**
     * 启动状态线程
     */
    public final void startStatusThread(PrinterChannel conn, Callback callback,
                                        byte[] order, int printerType, int connection, int protocol) {
        // The previous thread reference is dropped; only close and closeConnection call
        // setRunning(false).
        if (JCPrinter.statusThread != null) {
            statusThread = null;
        }
        //重置心跳状态
        PrinterCommands.heartStatus = new HeartStatus();
        // Here printerType is the parameter, and connection is the connection mode (0 or 1), not
        // the channel.
        statusThread = new StatusThread(conn, callback, order, printerType, connection, protocol);
        statusThread.setRunning(true);
        HeartbeatSwitch.getInstance().setEnabled(true);
        // The heartbeat is enabled before the thread is submitted, so it starts polling at once.
        ThreadUtil.getSingleThreadPool().execute(statusThread);
    }

    /**
     * 对已知类型的打印机开启心跳
     */
    public final void startPrintDataFlow(int connection, Callback callback) {
        // Only protocols below 3 reach this; a type not listed gets no heartbeat.
        switch (printerType) {
            case 256:
            case 257:
            case 258:
            case 260:
            case 262:
            case 272:
            case 273:
            case 274:
            case 512:
            case 513:
            case 514:
            case 768:
            case 769:
            case 770:
            case 771:
            case 772:
            case 774:
            case 775:
            case 776:
            case 1025:
            case 1536:
            case 1792:
            case 2049:
            case 2050:
            case 2051:
            case 2052:
            case 2304:
            case 2560:
            case 2816:
            case 3584:
            case 3840:
            case 4096:
            case 4352:
            case 4608:
            case 5120:
                // Uses the older HEARTBEAT command and protocol 0, unlike the HEARTBEAT_V3 start
                // in checkPrinterConnect.
                startStatusThread(this.connection, callback, PrinterCommands.HEARTBEAT, printerType, connection, 0);
                break;
            default:
                break;
        }
    }

    public void resetPrintState() {
        // Only the state changes; executors and queued pages are untouched.
        printState = 0;
    }

    public int checkPrinterConnection() {
        // 0 means live and -1 not: Detong asks the SDK state, B3 its driver state, generic
        // printers run a connect exchange and return its code.
        if (printerType == 99) {
            if (isPrinterReady()) {
                return 0;
            } else {
                return -1;
            }
        } else if (printerType == 52993) {
            if (isA0Status3()) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (isConnected2()) {
                return DataSend.printerConnectInstructionSend(connection.getOutputStream(), connection.getInputStream(), callback, false);
            }
            return -1;
        }
    }

    public final boolean isConnected2() {
        // Needs a channel that reports connected with both streams present.
        if (this.connection == null) {
            return false;
        } else if (!this.connection.isConnected() || this.connection.getOutputStream() == null || this.connection.getInputStream() == null) {
            DebugLog.info(JCPrinter.class.getSimpleName(), "isInitForConnectSuccess", "socket连接状态为未连接");
            return false;
        }
        // With an application the channel's own availability check decides; without one the
        // heartbeat's view decides, or whether Bluetooth is enabled when there is no heartbeat
        // thread.
        if (application != null) {
            return connection.isAvailable(application);
        }
        return (statusThread != null) ? statusThread.isConnected() : (BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * 是否支持写RFID
     */
    public boolean isSupportWriteRfid() {
        try {
            // Any exception, or no live connection, counts as no support.
            if (printerConnection != null && isConnected2()) {
                return printerConnection.getInfoReader().isPrinterSupportrWriteRfid();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否支持RFID
     */
    public boolean isSupportRfid() {
        if (printerConnection instanceof ConfigDriver) {
            // For config-driven printers, when rfidSupport is not empty, a '1' in either of the
            // first two characters of styleSupport means yes.
            if (config != null && !TextUtils.isEmpty(config.rfidSupport)) {
                return config.styleSupport.charAt(0) == '1' || config.styleSupport.charAt(1) == '1';
            }
            return false;
        }
        // These types need a hardware version number of at least 3.0.
        if (printerType == 512 || printerType == 514 || printerType == 513) {
            getHardwareVersion();
            return printerInfo.getPrinterHardwareVersionNumber() >= 3.0;
        }
        if (isType3Printer() || printerType == 2816 || printerType == 4608 || printerType == 4096) {
            // If printer info could be read (flag 0) its answer is used, otherwise support is
            // assumed.
            if (printerInfo.getIsSupportGetPrinterInfo() == 0) {
                return printerInfo.isSupportRfid();
            }
            return true;
        }
        // Types outside this list have no RFID.
        if (printerType != 1024 && printerType != 1792 && printerType != 3840 && printerType != 4352 && printerType != 3584
                && printerType != 5120 && printerType != 1025 && printerType != 2049 && printerType != 2050 && printerType != 2051
                && printerType != 2052 && printerType != 2304 && printerType != 2560 && printerType != 4864 && printerType != 4865
                && printerType != 272 && printerType != 273 && printerType != 274) {
            return false;
        }
        // The info is queried only when it was not read before, and only with a live connection.
        if (printerInfo.getIsSupportGetPrinterInfo() != 0) {
            if (printerConnection == null || !isConnected2()) {
                return false;
            }
            PrinterInfo info = queryPrinterInfo();
            printerInfo.setData(info);
        }
        if (printerInfo.getIsSupportGetPrinterInfo() == 0) {
            return printerInfo.isSupportRfid();
        }
        // Printers that cannot report info are assumed to support RFID, and the cache records it.
        printerInfo.setSupportRfid(true);
        return printerInfo.isSupportRfid();
    }

    /**
     * 判断是否是B段,TSPL固件打印机
     */
    public final boolean isType3Printer() {
        // Integer division: 775 / 256 is 3, true; 1025 / 256 is 4, false.
        return printerType / 256 == 3;
    }

    /**
     * 是否是德佟、B3或新北洋打印机
     */
    public final boolean isSpecialPrinter() {
        // These three types bypass the stream protocol and use their own drivers.
        return printerType == 99 || printerType == 52993 || printerType == 53249;
    }

    public final boolean isPrinterReady() {
        // No driver means not ready.
        if (printerConnection == null) {
            return false;
        }

        boolean ready = false;
        try {
            IDzPrinter.PrinterState tempState = ((DetongDriver) printerConnection).getPrinter().getPrinterState();
            if (tempState == null) {
                return false;
            }
            // Any state other than Disconnected or Connecting counts as ready; a null state or any
            // Throwable counts as not ready.
            if (!tempState.equals(IDzPrinter.PrinterState.Disconnected) && !tempState.equals(IDzPrinter.PrinterState.Connecting)) {
                ready = true;
            }
        } catch (Throwable ex) {
        }
        return ready;
    }

    public final boolean isA0Status3() {
        boolean bRtn = false;
        try {
            // A driver state of 3 counts as connected; a null or non-B3 driver throws and gives
            // false.
            bRtn = ((B3Driver) printerConnection).getState() == 3;
        } catch (Exception e) {
        }
        return bRtn;
    }

    /**
     * 获取已连接打印机的蓝牙名称
     */
    public String getDeviceName() {
        // "" when no printer is connected, since resetFields clears it.
        return deviceName;
    }

    public final PrinterInfo queryPrinterInfo() {
        // Needs both the driver and the channel; a null one throws.
        return printerConnection.getInfoReader().getPrinterInformation(connection.getOutputStream(), connection.getInputStream(), callback);
    }

    public final void handleErrorCode(int code, PrintCallback handler) {
        DebugLog.debug(JCPrinter.class.getSimpleName(), "handleErrorCode", code);
        // Setting the state to 0 lets a new job start; this is why startJob's busy-state rejection
        // only posts.
        printState = 0;
        postErrorCode(code, handler);
    }

    private void postErrorCode(int code, PrintCallback handler) {
        // Posted to the main thread; a null handler drops the error. The code is shifted right by
        // 8 and the state is always 3, so 2304 becomes onError(9, 3).
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onError(code >> 8, 3);
                }
            }
        });
    }

    /**
     * Unchecked, so it can pass through driver calls without declarations; cancelPrint and
     * checkPrinterConnect catch it.
     */
    public static class PrinterException extends RuntimeException {
        /**
         * The raw code given at construction; no message is set.
         */
        public int errorCode;

        public PrinterException(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
