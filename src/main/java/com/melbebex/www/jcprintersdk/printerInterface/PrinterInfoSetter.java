package com.melbebex.www.jcprintersdk.printerInterface;

import com.melbebex.www.jcprintersdk.callback.Callback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印机参数设置
 */
public interface PrinterInfoSetter {

    /**
     * 设置打印浓度
     */
    public int setPrinterDensity(String macAddress, int level, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 设置防拉浓度
     */
    public int setAntiLevel(int level, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 打印机蓝牙配网设置
     */
    public int setBluetoothDistributionNetwork(String ssid, String pwd, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 打印机重启
     */
    public int setPrinterReset(final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 面板按键设置
     */
    public int setKeyFunction(int keyLightPenetration, int keyboardTone, final OutputStream os, final InputStream is);

    /**
     * 蓝牙声音开关设置
     */
    public int setBluetoothVoice(int type, final OutputStream os, final InputStream is);

    /**
     * 设备音量设置
     */
    public int setDeviceVoice(int level, final OutputStream os, final InputStream is);

    /**
     * 打印机时间设置
     */
    public int setPrinterTime(int[] time, final OutputStream os, final InputStream is);

    /**
     * 打印机自动关机时间设置
     */
    public int setPrinterAutoShutDownTime(int time, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 定位校准
     */
    public int setPositioningCalibration(int position, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 打印速度设置
     */
    public int setPrinterSpeed(int speed, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 纸张类型设置
     */
    public int setLabelType(int dpi, String marginType, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 纸张材质设置
     */
    public int setLabelMaterial(int mode, final OutputStream os, final InputStream is, final Callback callback);

    /**
     * 打印机语言设置
     */
    public int setPrinterLanguage(int type, final OutputStream os, final InputStream is, Callback callback);

    /**
     * 打印音量设置
     */
    public int setVolumeLevel(int volumeLevel, final OutputStream os, final InputStream is, Callback callback);

    /**
     * 切换打印模式
     */
    public int setPrintMode(int mode, final OutputStream os, final InputStream is, Callback callback);

}
